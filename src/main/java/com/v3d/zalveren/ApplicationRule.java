/*
 * Alert rule whose threshold is an ApplicationInfo, made Parcelable by writing only that
 * threshold. The CREATOR builds an instance through the int constructor and reads the threshold
 * back with the ApplicationInfo class loader. writeToParcel and createFromParcel must stay in
 * step.
 */
package com.v3d.zalveren;

import android.content.pm.ApplicationInfo;
import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.external.manager.alerting.rule.EQApplicationRule;

import parcel.ParcelUtils;

/**
 * Rule allowing to set the application to target
 */
public class ApplicationRule extends AbstractAlertRule<ApplicationInfo> implements EQApplicationRule {
    public static final Creator<ApplicationRule> CREATOR = new Creator<ApplicationRule>() {
        @Override
        public ApplicationRule createFromParcel(Parcel in) {
            ApplicationRule rule = new ApplicationRule(0);
            rule.threshold = ParcelUtils.readParcelable(in, ApplicationInfo.class.getClassLoader(), ApplicationInfo.class);
            return rule;
        }

        @Override
        public ApplicationRule[] newArray(int size) {
            return new ApplicationRule[size];
        }
    };

    public ApplicationRule() {}

    // The parameter is not used
    public ApplicationRule(int ignored) {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the threshold is written here, so the receiving side rebuilds nothing else from the
        // parcel.
        dest.writeParcelable((Parcelable) threshold, 0);
    }
}
