/*
 * Callbacks a scanner invokes for each found item and once when its scan ends.
 */
package com.spark.boost.clean.data.junk.base;

public interface JunkScanListener {

    public void onItemFound(JunkItem junkItem);

    public void onScanComplete(JunkType junkType);

}
