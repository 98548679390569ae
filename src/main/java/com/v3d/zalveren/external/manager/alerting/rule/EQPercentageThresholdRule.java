/*
 * Threshold rule with a Double value whose parcel creator delegates to
 * PercentageThresholdRuleImpl.CREATOR and casts the result back to the interface. Changing that
 * class's parcel layout changes what this creator reads; newArray returns
 * PercentageThresholdRuleImpl arrays.
 */
package com.v3d.zalveren.external.manager.alerting.rule;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.PercentageThresholdRuleImpl;

public interface EQPercentageThresholdRule extends EQAlertRule<Double> {
    public static final Parcelable.Creator<EQPercentageThresholdRule> CREATOR = new Parcelable.Creator<EQPercentageThresholdRule>() {
        public EQPercentageThresholdRule createFromParcel(Parcel parcel) {
            return (EQPercentageThresholdRule) PercentageThresholdRuleImpl.CREATOR.createFromParcel(parcel);
        }

        public PercentageThresholdRuleImpl[] newArray(int size) {
            return new PercentageThresholdRuleImpl[size];
        }
    };
}
