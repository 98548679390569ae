/*
 * Rule over an Integer value; CREATOR passes parcels to SimRuleImpl.CREATOR and casts the object
 * back, and newArray creates SimRuleImpl arrays of the requested size.
 */
package com.v3d.zalveren.external.manager.alerting.rule;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.SimRuleImpl;

public interface EQSimRule extends EQAlertRuleBase<Integer> {
    public static final Parcelable.Creator<EQSimRule> CREATOR = new Parcelable.Creator<EQSimRule>() {
        public EQSimRule createFromParcel(Parcel parcel) {
            return (EQSimRule) SimRuleImpl.CREATOR.createFromParcel(parcel);
        }

        public SimRuleImpl[] newArray(int size) {
            return new SimRuleImpl[size];
        }
    };
}
