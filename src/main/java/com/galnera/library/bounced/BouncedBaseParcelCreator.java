/*
 * Builds a fresh default BouncedBase without reading the parcel, and allocates typed BouncedBase
 * arrays of the requested size.
 */
package com.galnera.library.bounced;

import android.os.Parcel;
import android.os.Parcelable;

public final class BouncedBaseParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new BouncedBase();
    }

    @Override
    public final Object[] newArray(int size) {
        return new BouncedBase[size];
    }
}
