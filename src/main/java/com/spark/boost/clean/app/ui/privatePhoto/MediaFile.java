package com.spark.boost.clean.app.ui.privatePhoto;

/**
 * A photo or video file, equal to another with the same path.
 */
public class MediaFile {
    public String path;

    public MediaFile(String path) {
        this.path = path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MediaFile && path.equals(((MediaFile) o).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
