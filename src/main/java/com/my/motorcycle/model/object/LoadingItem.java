package com.my.motorcycle.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.my.motorcycle.model.IHolderItem;

/**
 * Placeholder row shown at the end of a paginated list while the next page loads. It carries no
 * data, so its parcel is empty.
 */
public class LoadingItem implements IHolderItem {

    public LoadingItem() {
    }

    public LoadingItem(Parcel in) {
    }

    public static final Parcelable.Creator<LoadingItem> CREATOR = new Parcelable.Creator<LoadingItem>() {
        @Override
        public LoadingItem createFromParcel(Parcel in) {
            return new LoadingItem(in);
        }

        @Override
        public LoadingItem[] newArray(int size) {
            return new LoadingItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
