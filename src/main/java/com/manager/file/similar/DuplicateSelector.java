/*
 * Builds a deletion plan for groups of similar photos in which the largest file of each group is
 * the one kept. indexOfLargest picks the file to keep. markRedundant and markAllButLargest flag
 * the other files, filterGroups rebuilds the groups once selected paths are dropped, and
 * collectSelectedPaths gathers the flagged paths. These methods change the SimilarItem and
 * SimilarGroup objects passed in. The index lists stored in ScanResult are positions inside each
 * group's item list as it stood when they were built.
 */
package com.manager.file.similar;

import com.manager.file.similar.entry.ScanResult;
import com.manager.file.similar.entry.SimilarGroup;
import com.manager.file.similar.entry.SimilarItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DuplicateSelector {

    /**
     * Returns the position of the item with the greatest size. Because the comparison is strict, a
     * tie goes to the first item: sizes [300, 500, 500] give 1. An empty list throws from get(0),
     * so callers must pass non-empty groups.
     */
    public static int indexOfLargest(List<SimilarItem> items) {
        int index = 0;
        long size = items.get(0).getSize();
        for (int i = 0; i < items.size(); i++) {
            if(items.get(i).getSize() > size) {
                size = items.get(i).getSize();
                index = i;
            }
        }
        return index;
    }

    /**
     * Walks groups and then items in order, adding the path of each item whose selected flag is
     * set. A path selected twice is added twice.
     */
    public static List<String> collectSelectedPaths(List<SimilarGroup> groups) {
        List<String> selectedPaths = new ArrayList<>();
        for(int i = 0; i < groups.size(); i++) {
            List<SimilarItem> group = groups.get(i).getItems();
            for(int j = 0; j < group.size(); j++){
                SimilarItem imagem = group.get(j);
                if(imagem.isSelected()){
                    selectedPaths.add(imagem.getPath());
                }
            }
        }
        return selectedPaths;
    }

    /**
     * Flags every item except each group's largest as selected, stores their positions under the
     * group's index and adds their sizes to the total. Sizes [300, 500, 200] keep index 1, store
     * [0, 2] and add 500. The largest item's flag is left as it was, and the ScanResult passed in
     * is filled and returned.
     */
    public static ScanResult markRedundant(ScanResult duplicates, List<SimilarGroup> images) {
        HashMap<Integer, List<Integer> > indexes = new HashMap<>();
        long totalSize = 0L;
        for(int i = 0; i < images.size(); i++) {
            List<SimilarItem> group = images.get(i).getItems();
            List<Integer> largestIndexOfGroup = new ArrayList<>();
            int index = indexOfLargest(group);
            for(int j = 0; j < group.size(); j++){
                SimilarItem image = group.get(j);
                if(j != index){
                    image.setSelected(true);
                    largestIndexOfGroup.add(j);
                    totalSize += image.getSize();
                }
            }
            indexes.put(i, largestIndexOfGroup);
        }
        duplicates.setRedundantIndexes(indexes);
        duplicates.setGroups(images);
        duplicates.setTotalSize(totalSize);
        return duplicates;
    }

    /**
     * Drops items whose path is in selectedPaths and removes groups left empty, then stores for
     * each remaining group, under its new position, the indexes of all but its largest item. An
     * empty selection returns duplicates unchanged, and the total size is not updated here.
     */
    public static ScanResult filterGroups(List<String> selectedPaths, List<SimilarGroup> images, ScanResult duplicates) {
        if(selectedPaths.size() == 0)return duplicates;
        HashMap<Integer, List<Integer> > indexes = new HashMap<>();
        List<SimilarGroup> temp = new ArrayList<>();
        for(int i = 0; i < images.size(); i++) {
            List<SimilarItem> group = new ArrayList<>();
            SimilarGroup result = images.get(i);
            List<SimilarItem> resultGrouping = result.getItems();
            List<Integer> largestIndexOfGroup = new ArrayList<>();
            for(int j = 0; j < resultGrouping.size(); j++){
                SimilarItem image = resultGrouping.get(j);
                if(!selectedPaths.contains(image.getPath())){
                    group.add(image);
                }
            }
            // Keys come from temp.size(), so surviving groups are renumbered without gaps. If the
            // second of three groups is emptied, the third is stored under key 1.
            if(group.size() > 0){
                int index = indexOfLargest(group);
                for(int j = 0; j < group.size(); j++){
                    if(j != index){
                        largestIndexOfGroup.add(j);
                    }
                }
                // The existing SimilarGroup object is reused, so the list reached through images
                // also sees the filtered items.
                result.setItems(group);
                indexes.put(temp.size(), largestIndexOfGroup);
                temp.add(result);
            }

        }
        duplicates.setRedundantIndexes(indexes);
        duplicates.setGroups(temp);
        return duplicates;
    }

    /**
     * Overwrites every item's selected flag: false for each group's largest item and true for the
     * rest. No indexes or total size are produced.
     */
    public static List<SimilarGroup> markAllButLargest(List<SimilarGroup> images) {
        for(int i = 0; i < images.size(); i++) {
            List<SimilarItem> group = images.get(i).getItems();
            int index = indexOfLargest(group);
            for(int j = 0; j < group.size(); j++){
                SimilarItem image = group.get(j);
                image.setSelected(j != index);
            }
        }
        return images;
    }
}
