/*
 * Wi-Fi volume alert interface whose CREATOR hands each parcel to WiFiVolumeAlertImpl.CREATOR and
 * casts the object it returns; the parcel layout therefore has to match what WiFiVolumeAlertImpl
 * writes.
 */
package com.v3d.zalveren.external.manager.alerting.alert;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.WiFiVolumeAlertImpl;

public interface EQWiFiVolumeAlert extends EQAlert {
    public static final Parcelable.Creator<EQWiFiVolumeAlert> CREATOR = new Parcelable.Creator<EQWiFiVolumeAlert>() {
        public EQWiFiVolumeAlert createFromParcel(Parcel parcel) {
            return (EQWiFiVolumeAlert) WiFiVolumeAlertImpl.CREATOR.createFromParcel(parcel);
        }

        public WiFiVolumeAlertImpl[] newArray(int size) {
            return new WiFiVolumeAlertImpl[size];
        }
    };
}
