/*
 * Boolean rule interface that rebuilds instances from a Parcel by calling
 * UseHistoricalDataRule.CREATOR and casting the result; the parcel format is whatever
 * UseHistoricalDataRule writes, and newArray returns UseHistoricalDataRule arrays of the given
 * size.
 */
package com.v3d.zalveren.external.manager.alerting.rule;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.UseHistoricalDataRule;

public interface EQUseHistoricalDataRule extends EQAlertRuleBase<Boolean> {
    public static final Parcelable.Creator<EQUseHistoricalDataRule> CREATOR = new Parcelable.Creator<EQUseHistoricalDataRule>() {
        public EQUseHistoricalDataRule createFromParcel(Parcel parcel) {
            return (EQUseHistoricalDataRule) UseHistoricalDataRule.CREATOR.createFromParcel(parcel);
        }

        public UseHistoricalDataRule[] newArray(int size) {
            return new UseHistoricalDataRule[size];
        }
    };
}
