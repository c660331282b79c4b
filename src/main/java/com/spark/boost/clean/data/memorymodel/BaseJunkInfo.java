/*
 * Abstract Parcelable base for memory-model entries. setSelected and writeToParcel do nothing
 * here, so no selection state is kept and nothing is written to a Parcel.
 */
package com.spark.boost.clean.data.memorymodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.spark.boost.clean.data.junk.base.JunkType;

public abstract class BaseJunkInfo implements Parcelable
{

    public BaseJunkInfo()
    {
        JunkType type = JunkType.APP_CACHE;
    }

    public void setSelected(boolean isSelected)
    {
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {

    }
}
