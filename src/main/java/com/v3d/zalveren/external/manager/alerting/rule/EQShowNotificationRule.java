/*
 * Boolean rule interface whose CREATOR forwards to ShowNotificationRuleImpl.CREATOR, which reads
 * one int and treats only 1 as true; the result is cast to this interface and newArray allocates
 * ShowNotificationRuleImpl arrays.
 */
package com.v3d.zalveren.external.manager.alerting.rule;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.ShowNotificationRuleImpl;

public interface EQShowNotificationRule extends EQAlertRuleBase<Boolean> {
    public static final Parcelable.Creator<EQShowNotificationRule> CREATOR = new Parcelable.Creator<EQShowNotificationRule>() {
        public EQShowNotificationRule createFromParcel(Parcel parcel) {
            return (EQShowNotificationRule) ShowNotificationRuleImpl.CREATOR.createFromParcel(parcel);
        }

        public ShowNotificationRuleImpl[] newArray(int size) {
            return new ShowNotificationRuleImpl[size];
        }
    };
}
