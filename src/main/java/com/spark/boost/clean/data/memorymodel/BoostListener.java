/*
 * Callbacks for a boost run: start, progress as a count out of a total, and finish.
 */
package com.spark.boost.clean.data.memorymodel;

public interface BoostListener
{

    void onBoostStart();

    void onBoostProgress(int progress, int total);

    void onBoostInProgress(int progress,int total);

    void onBoostFinished();

}
