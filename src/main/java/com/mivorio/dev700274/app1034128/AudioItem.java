/*
 * A Parcelable that carries no fields: writing adds nothing to the parcel, and reading builds a
 * fresh instance through the private constructor, so outside code gets instances only via CREATOR.
 */
package com.mivorio.dev700274.app1034128;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {

    /** The CREATOR field that generates instances of the parcelable class. */
    public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {

        @Override
        public final AudioItem createFromParcel(Parcel parcel) {
            // Reads nothing, matching writeToParcel, so the parcel position is left unchanged.
            return new AudioItem();
        }

        @Override
        public final AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }

    };

    private AudioItem() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
    }

}
