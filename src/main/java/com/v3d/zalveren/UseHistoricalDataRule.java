/*
 * Boolean alert rule made Parcelable by writing its threshold as a single int. writeToParcel and
 * the CREATOR must agree on this one-int layout.
 */
package com.v3d.zalveren;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.external.manager.alerting.rule.EQUseHistoricalDataRule;

/**
 * Rule allowing to determine whether the manager should use historical data to compute the ratio
 */
public class UseHistoricalDataRule extends AbstractAlertRule<Boolean> implements EQUseHistoricalDataRule {
    public static final Creator<UseHistoricalDataRule> CREATOR = new Creator<UseHistoricalDataRule>() {
        @Override
        public UseHistoricalDataRule createFromParcel(Parcel in) {
            UseHistoricalDataRule rule = new UseHistoricalDataRule(0);
            // Only exactly 1 reads as true. Any other int, including the 0 that writeToParcel
            // writes for a null threshold, reads as false, so a null threshold comes back as
            // false.
            rule.threshold = (in.readInt() == 1);
            return rule;
        }

        @Override
        public UseHistoricalDataRule[] newArray(int size) {
            return new UseHistoricalDataRule[size];
        }
    };

    public UseHistoricalDataRule() {}

    // The parameter is not used
    public UseHistoricalDataRule(int ignored) {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(threshold != null && (Boolean) threshold ? 1 : 0);
    }
}
