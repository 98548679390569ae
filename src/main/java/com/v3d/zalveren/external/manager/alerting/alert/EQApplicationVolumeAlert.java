package com.v3d.zalveren.external.manager.alerting.alert;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.ApplicationVolumeAlert;

public interface EQApplicationVolumeAlert extends EQAlert {
    /**
     * Reading is delegated to ApplicationVolumeAlert.CREATOR, and the result is cast to this
     * interface.
     */
    public static final Parcelable.Creator<EQApplicationVolumeAlert> CREATOR = new Parcelable.Creator<EQApplicationVolumeAlert>() {
        public EQApplicationVolumeAlert createFromParcel(Parcel parcel) {
            return (EQApplicationVolumeAlert) ApplicationVolumeAlert.CREATOR.createFromParcel(parcel);
        }

        // The array is typed ApplicationVolumeAlert, so other EQApplicationVolumeAlert implementations
        // cannot be stored.
        public ApplicationVolumeAlert[] newArray(int size) {
            return new ApplicationVolumeAlert[size];
        }
    };
}
