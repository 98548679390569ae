/*
 * Gives the cellular volume alert interface a Parcelable CREATOR that forwards to
 * CellularVolumeAlertImpl.CREATOR. The cast throws ClassCastException if that creator yields an
 * object not implementing this interface; newArray makes CellularVolumeAlertImpl arrays.
 */
package com.v3d.zalveren.external.manager.alerting.alert;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.CellularVolumeAlertImpl;

public interface EQCellularVolumeAlert extends EQAlert {
    public static final Parcelable.Creator<EQCellularVolumeAlert> CREATOR = new Parcelable.Creator<EQCellularVolumeAlert>() {
        public EQCellularVolumeAlert createFromParcel(Parcel parcel) {
            return (EQCellularVolumeAlert) CellularVolumeAlertImpl.CREATOR.createFromParcel(parcel);
        }

        public CellularVolumeAlertImpl[] newArray(int size) {
            return new CellularVolumeAlertImpl[size];
        }
    };
}
