package com.v3d.zalveren;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.external.manager.alerting.rule.EQPeriodRule;

import rules.RulePeriod;

/**
 * Alert rule whose RulePeriod threshold travels through a Parcel as its ordinal (-1 for none).
 */
public class PeriodRuleImpl extends AbstractAlertRule<RulePeriod> implements EQPeriodRule {
    public static final Parcelable.Creator<PeriodRuleImpl> CREATOR = new Parcelable.Creator<PeriodRuleImpl>() {
        @Override
        public final PeriodRuleImpl createFromParcel(Parcel in) {
            PeriodRuleImpl rule = new PeriodRuleImpl();
            int ordinal = in.readInt();
            rule.threshold = ordinal < 0 ? null : RulePeriod.values()[ordinal];
            return rule;
        }

        @Override
        public final PeriodRuleImpl[] newArray(int size) {
            return new PeriodRuleImpl[size];
        }
    };

    public PeriodRuleImpl() {
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.threshold == null ? -1 : ((RulePeriod) this.threshold).ordinal());
    }

    @Override
    public final int describeContents() {
        return 0;
    }
}
