/*
 * Parcelable.Creator for Station: createFromParcel hands the parcel to Station's constructor, and
 * newArray returns an array of nulls of the asked size.
 */
package com.caltetia.yaya.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Station from a Parcel.
 */
class StationCreator implements Parcelable.Creator<Station> {

    @Override
    public Station createFromParcel(Parcel in) {
        return new Station(in);
    }

    @Override
    public Station[] newArray(int size) {
        return new Station[size];
    }
}
