/*
 * Threshold rule with a Long value. Its CREATOR relies on TimeThresholdRuleImpl.CREATOR to read
 * the parcel and casts the result, so reading through this interface follows
 * TimeThresholdRuleImpl's parcel layout; newArray allocates TimeThresholdRuleImpl arrays.
 */
package com.v3d.zalveren.external.manager.alerting.rule;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.TimeThresholdRuleImpl;

public interface EQTimeThresholdRule extends EQAlertRule<Long> {
    public static final Parcelable.Creator<EQTimeThresholdRule> CREATOR = new Parcelable.Creator<EQTimeThresholdRule>() {
        public EQTimeThresholdRule createFromParcel(Parcel parcel) {
            return (EQTimeThresholdRule) TimeThresholdRuleImpl.CREATOR.createFromParcel(parcel);
        }

        public TimeThresholdRuleImpl[] newArray(int size) {
            return new TimeThresholdRuleImpl[size];
        }
    };
}
