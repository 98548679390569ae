package com.v3d.zalveren;

import android.os.Parcel;

import com.v3d.zalveren.external.manager.device.EQDevice;

/**
 * The device information handed across processes (device_information_manager): the number of SIM
 * slots and the number of SIMs present, each possibly unknown (null).
 */
public class EQDeviceImp implements EQDevice {
    public final Integer numberOfSimSlot;
    private final Integer currentSimCount;

    public EQDeviceImp(Integer numberOfSimSlot, Integer currentSimCount) {
        this.numberOfSimSlot = numberOfSimSlot;
        this.currentSimCount = currentSimCount;
    }

    public EQDeviceImp(Parcel in) {
        this((Integer) in.readValue(Integer.class.getClassLoader()), (Integer) in.readValue(Integer.class.getClassLoader()));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(numberOfSimSlot);
        dest.writeValue(currentSimCount);
    }

    public static final Creator<EQDeviceImp> CREATOR = new Creator<EQDeviceImp>() {
        @Override
        public EQDeviceImp createFromParcel(Parcel in) {
            return new EQDeviceImp(in);
        }

        @Override
        public EQDeviceImp[] newArray(int size) {
            return new EQDeviceImp[size];
        }
    };
}
