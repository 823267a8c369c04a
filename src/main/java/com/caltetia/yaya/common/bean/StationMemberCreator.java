/*
 * Package-private Parcelable.Creator for StationMember; createFromParcel leaves the field reading
 * to the StationMember(Parcel) constructor, and newArray returns size null slots.
 */
package com.caltetia.yaya.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a StationMember from a Parcel.
 */
class StationMemberCreator implements Parcelable.Creator<StationMember> {

    @Override
    public StationMember createFromParcel(Parcel in) {
        return new StationMember(in);
    }

    @Override
    public StationMember[] newArray(int size) {
        return new StationMember[size];
    }
}
