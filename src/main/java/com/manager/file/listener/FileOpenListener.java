/*
 * Opens a file in another app by type: each method passes the path and one fixed MIME type to
 * FileOpener.openFile, using the view only for its context, and the system picks the viewer.
 */
package com.manager.file.listener;

import android.view.View;

import com.manager.file.util.FileOpener;

/**
 * Opens a file of each type with the app the system picks for it.
 */
public class FileOpenListener {

    public void openAudio(String path, View view) {
        FileOpener.openFile(view.getContext(), path, "audio/*");
    }

    public void openImage(String path, View view) {
        FileOpener.openFile(view.getContext(), path, "image/*");
    }

    public void openVideo(String path, View view) {
        FileOpener.openFile(view.getContext(), path, "video/*");
    }

    public void openTxt(String path, View view) {
        FileOpener.openFile(view.getContext(), path, "text/plain");
    }

    public void openPdf(String path, View view) {
        FileOpener.openFile(view.getContext(), path, "application/pdf");
    }

    public void openWord(String path, View view) {
        FileOpener.openFile(view.getContext(), path, "application/msword");
    }

    public void openExcel(String path, View view) {
        FileOpener.openFile(view.getContext(), path, "application/vnd.ms-excel");
    }

    public void openPpt(String path, View view) {
        FileOpener.openFile(view.getContext(), path, "application/vnd.ms-powerpoint");
    }

    public void openZip(String path, View view) {
        FileOpener.openFile(view.getContext(), path, "application/zip");
    }

    public void openOther(String path, View view) {
        FileOpener.openFile(view.getContext(), path, "*/*");
    }
}
