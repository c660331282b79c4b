/*
 * Describes one media file for similarity scanning: its MediaStore id used to fetch the thumbnail,
 * its path, size, selection flag and fingerprint.
 */
package com.manager.file.similar.entry;

public class SimilarItem{
  private long mediaId;

  public long getHash() {
    return hash;
  }

  public long getMediaId() {
    return mediaId;
  }

  public String getPath() {
    return path;
  }

  public long getSize() {
    return size;
  }

  public boolean isSelected() {
    return selected;
  }

  public void setHash(long hash) {
    this.hash = hash;
  }

  public void setMediaId(long mediaId) {
    this.mediaId = mediaId;
  }

  public void setMimeType(String mimeType) {

  }

  public void setPath(String mediaPath) {
    this.path = mediaPath;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public void setSize(long size) {
    this.size = size;
  }

  public void setTitle(String title) {

  }

  private String path;
  private long size;
  /**
   * Set by the marking methods in DuplicateSelector and read by collectSelectedPaths.
   */
  private boolean selected;
  /**
   * Written by SimilarPhotoGrouper; zero until setHash is called.
   */
  private long hash;
}
