/*
 * Declares device information as a Parcelable type; its shared CREATOR passes every unparcel and
 * array request to EQDeviceImp's creator and casts each result back to EQDevice.
 */
package com.v3d.zalveren.external.manager.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.EQDeviceImp;

/**
 * Device information interface<br/>
 * Add a parcelable creator to implementation
 */
public interface EQDevice extends Parcelable {
    Creator<EQDevice> CREATOR = new Creator<EQDevice>() {
        public EQDevice createFromParcel(Parcel in) {
            return (EQDevice) EQDeviceImp.CREATOR.createFromParcel(in);
        }

        public EQDevice[] newArray(int size) {
            return (EQDevice[]) EQDeviceImp.CREATOR.newArray(size);
        }
    };
}
