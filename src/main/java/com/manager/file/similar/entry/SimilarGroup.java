/*
 * Wraps one group's item list, which stays null until setItems is called.
 */
package com.manager.file.similar.entry;

import java.util.List;

/**
 * 包含相似照片的一组照片
 */
public class SimilarGroup {

  public List<SimilarItem> getItems() {
    return items;
  }

    public void setItems(List<SimilarItem> items) {
        this.items = items;
    }

    List<SimilarItem> items;
}
