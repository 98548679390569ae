/*
 * An alert interface whose CREATOR hands reading to BatteryAlert.CREATOR and casts the result, so
 * a parcel of this type must hold what BatteryAlert writes; arrays are created as BatteryAlert[].
 */
package com.v3d.zalveren.external.manager.alerting.alert;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.BatteryAlert;

public interface EQBatteryAlert extends EQAlert {
    public static final Parcelable.Creator<EQBatteryAlert> CREATOR = new Parcelable.Creator<EQBatteryAlert>() {
        public EQBatteryAlert createFromParcel(Parcel parcel) {
            return (EQBatteryAlert) BatteryAlert.CREATOR.createFromParcel(parcel);
        }

        public BatteryAlert[] newArray(int size) {
            return new BatteryAlert[size];
        }
    };
}
