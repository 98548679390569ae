/*
 * Long-valued threshold rule whose parcel creator passes straight through: createFromParcel calls
 * VolumeThresholdRuleImpl.CREATOR and casts to this interface, and newArray allocates
 * VolumeThresholdRuleImpl arrays of the requested size.
 */
package com.v3d.zalveren.external.manager.alerting.rule;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.VolumeThresholdRuleImpl;

public interface EQVolumeThresholdRule extends EQAlertRule<Long> {
    public static final Parcelable.Creator<EQVolumeThresholdRule> CREATOR = new Parcelable.Creator<EQVolumeThresholdRule>() {
        public EQVolumeThresholdRule createFromParcel(Parcel parcel) {
            return (EQVolumeThresholdRule) VolumeThresholdRuleImpl.CREATOR.createFromParcel(parcel);
        }

        public VolumeThresholdRuleImpl[] newArray(int size) {
            return new VolumeThresholdRuleImpl[size];
        }
    };
}
