/*
 * Unparcels no-coverage alerts by delegating to NoCoverageAlert.CREATOR, so the concrete class
 * decides the parcel format; callers reading through this interface's CREATOR get that object cast
 * to EQNoCoverageAlert.
 */
package com.v3d.zalveren.external.manager.alerting.alert;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.NoCoverageAlert;

public interface EQNoCoverageAlert extends EQAlert {
    public static final Parcelable.Creator<EQNoCoverageAlert> CREATOR = new Parcelable.Creator<EQNoCoverageAlert>() {
        public EQNoCoverageAlert createFromParcel(Parcel parcel) {
            return (EQNoCoverageAlert) NoCoverageAlert.CREATOR.createFromParcel(parcel);
        }

        public NoCoverageAlert[] newArray(int size) {
            return new NoCoverageAlert[size];
        }
    };
}
