/*
 * Parcelable with no state: writeToParcel writes nothing, and CREATOR returns a new empty instance
 * without reading the parcel. The private constructor means instances come only from CREATOR.
 */
package com.mivorio.dev677622.app711836;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {

	public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {
		@Override
		public final AudioItem createFromParcel(Parcel parcel) {
			return new AudioItem();
		}

        @Override
        public final AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
	};

	/**
	 * Prevent instantiation
	 */
	private AudioItem() {

	}

	@Override
	public int describeContents() {
		return 0;
	}

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
    }

}
