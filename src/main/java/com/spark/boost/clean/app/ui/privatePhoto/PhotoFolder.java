package com.spark.boost.clean.app.ui.privatePhoto;

import java.util.ArrayList;
import java.util.List;

public class PhotoFolder {
    public String path;
    public List<MediaFile> files = new ArrayList<>();

    public PhotoFolder(String path) {
        this.path = path;
    }
}
