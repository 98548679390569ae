/*
 * Carries a boolean alert rule through a Parcel as one int. writeToParcel writes 1 only for a
 * non-null true threshold and 0 otherwise, and CREATOR turns that int back into a Boolean, so a
 * null threshold comes back as false.
 */
package com.v3d.zalveren;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.external.manager.alerting.rule.EQShowNotificationRule;

public class ShowNotificationRuleImpl extends AbstractAlertRule<Boolean> implements EQShowNotificationRule {
    public static final Parcelable.Creator<ShowNotificationRuleImpl> CREATOR = new Parcelable.Creator<ShowNotificationRuleImpl>() {
        @Override
        public final ShowNotificationRuleImpl createFromParcel(Parcel in) {
            ShowNotificationRuleImpl rule = new ShowNotificationRuleImpl(0);
            // Only 1 gives true; any other int, including 0, gives false.
            rule.threshold = in.readInt() == 1;
            return rule;
        }

        @Override
        public final ShowNotificationRuleImpl[] newArray(int size) {
            return new ShowNotificationRuleImpl[size];
        }
    };

    public ShowNotificationRuleImpl() {
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        boolean show = true;
        // Null and false both take this branch, so the parcel never holds a null marker.
        if (this.threshold == null || !((Boolean) this.threshold).booleanValue()) {
            show = false;
        }
        dest.writeInt(show ? 1 : 0);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public ShowNotificationRuleImpl(int ignored) {
    }
}
