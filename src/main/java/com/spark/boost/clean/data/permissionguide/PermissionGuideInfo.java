/*
 * Carries one permission-guide page, a page index and three resource ids, across Android Parcel
 * boundaries. writeToParcel and the Parcel constructor use the same field order.
 */
package com.spark.boost.clean.data.permissionguide;

import android.os.Parcel;
import android.os.Parcelable;

import com.spark.boost.clean.StringDecryptor;

public class PermissionGuideInfo implements Parcelable {

    public int pageIndex;
    public int titleResId;
    public int descriptionResId;
    public int iconResId;

    /**
     * Reads the fields in the order writeToParcel writes them; reordering either side would swap
     * values.
     */
    protected PermissionGuideInfo(Parcel in) {
        pageIndex = in.readInt();
        titleResId = in.readInt();
        descriptionResId = in.readInt();
        iconResId = in.readInt();
    }

    @Override
    public String toString() {
        // Interleaves the four values with strings from StringDecryptor.
        return StringDecryptor.decrypt("")
                + pageIndex
                + StringDecryptor.decrypt("")
                + titleResId
                + StringDecryptor.decrypt("")
                + descriptionResId
                + StringDecryptor.decrypt("")
                + iconResId;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pageIndex);
        dest.writeInt(titleResId);
        dest.writeInt(descriptionResId);
        dest.writeInt(iconResId);
    }

    /**
     * Parcelable requires this static CREATOR field, which rebuilds single objects and arrays from
     * a Parcel.
     */
    public static final Creator<PermissionGuideInfo> CREATOR = new Creator<PermissionGuideInfo>() {
        @Override
        public PermissionGuideInfo createFromParcel(Parcel in) {
            return new PermissionGuideInfo(in);
        }

        @Override
        public PermissionGuideInfo[] newArray(int size) {
            return new PermissionGuideInfo[size];
        }
    };
}
