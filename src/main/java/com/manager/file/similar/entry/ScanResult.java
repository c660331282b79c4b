/*
 * Carries the outcome of a duplicate scan, filled by DuplicateSelector: the groups, lists of item
 * positions for each group, and a summed size. Getters return the stored objects themselves, so a
 * caller changing them changes this result.
 */
package com.manager.file.similar.entry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 扫描出的相似照片的Group
 */
public class ScanResult {
    // 扫描出的相似照片Goup
    private List<SimilarGroup> groups = new ArrayList<>();

    // key == groupId, value == groupId中的多个照片的下标
    // 通过下标确定是否是选中的照片
    private HashMap<Integer, List<Integer>> redundantIndexes = new HashMap<>();

    // 所有组中选中部分总大小
    private long totalSize;

    public List<SimilarGroup> getGroups() {
        return groups;
    }

    public HashMap<Integer, List<Integer>> getRedundantIndexes() {
        return redundantIndexes;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setGroups(List<SimilarGroup> groups) {
        this.groups = groups;
    }

    /**
     * Keys must match positions in groups, so set this together with setGroups.
     */
    public void setRedundantIndexes(HashMap<Integer, List<Integer>> redundantIndexes) {
        this.redundantIndexes = redundantIndexes;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
