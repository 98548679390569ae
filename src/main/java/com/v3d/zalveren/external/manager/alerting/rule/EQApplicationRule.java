/*
 * A rule interface over ApplicationInfo values that reads itself from a Parcel by forwarding to
 * ApplicationRule.CREATOR and casting; ApplicationRule is the only concrete type this creator
 * builds, and newArray allocates ApplicationRule arrays.
 */
package com.v3d.zalveren.external.manager.alerting.rule;

import android.content.pm.ApplicationInfo;
import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.ApplicationRule;

public interface EQApplicationRule extends EQAlertRuleBase<ApplicationInfo> {
    public static final Parcelable.Creator<EQApplicationRule> CREATOR = new Parcelable.Creator<EQApplicationRule>() {
        public EQApplicationRule createFromParcel(Parcel parcel) {
            return (EQApplicationRule) ApplicationRule.CREATOR.createFromParcel(parcel);
        }

        public ApplicationRule[] newArray(int size) {
            return new ApplicationRule[size];
        }
    };
}
