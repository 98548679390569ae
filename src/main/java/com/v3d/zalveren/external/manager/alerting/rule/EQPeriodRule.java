/*
 * Rule holding a RulePeriod value; its CREATOR defers to PeriodRuleImpl.CREATOR and casts, so
 * unparcelling through the interface uses PeriodRuleImpl's reading of the data, and arrays are
 * PeriodRuleImpl[].
 */
package com.v3d.zalveren.external.manager.alerting.rule;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.PeriodRuleImpl;

import rules.RulePeriod;

public interface EQPeriodRule extends EQAlertRuleBase<RulePeriod> {
    public static final Parcelable.Creator<EQPeriodRule> CREATOR = new Parcelable.Creator<EQPeriodRule>() {
        public EQPeriodRule createFromParcel(Parcel parcel) {
            return (EQPeriodRule) PeriodRuleImpl.CREATOR.createFromParcel(parcel);
        }

        public PeriodRuleImpl[] newArray(int size) {
            return new PeriodRuleImpl[size];
        }
    };
}
