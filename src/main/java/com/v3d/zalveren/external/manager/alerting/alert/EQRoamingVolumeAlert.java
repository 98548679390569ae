/*
 * Lets code unparcel a roaming volume alert through the interface type: CREATOR forwards to
 * RoamingVolumeAlert.CREATOR and casts, and newArray allocates RoamingVolumeAlert arrays, so only
 * that class's parcel format is understood here.
 */
package com.v3d.zalveren.external.manager.alerting.alert;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.RoamingVolumeAlert;

public interface EQRoamingVolumeAlert extends EQAlert {
    public static final Parcelable.Creator<EQRoamingVolumeAlert> CREATOR = new Parcelable.Creator<EQRoamingVolumeAlert>() {
        public EQRoamingVolumeAlert createFromParcel(Parcel parcel) {
            return (EQRoamingVolumeAlert) RoamingVolumeAlert.CREATOR.createFromParcel(parcel);
        }

        public RoamingVolumeAlert[] newArray(int size) {
            return new RoamingVolumeAlert[size];
        }
    };
}
