package com.v3d.zalveren;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.external.manager.alerting.alert.EQNoCoverageAlert;
import com.v3d.zalveren.external.manager.user.EQBillingPeriod;

import app.test.TestType;

/**
 * <p>
 * This alert is fired when the device is no coverage during a certain delay
 * </p>
 */
public class NoCoverageAlert extends BaseAlert implements EQNoCoverageAlert {

    /**
     * Creates instances from a {@link Parcel}
     */
    public static final Parcelable.Creator<NoCoverageAlert> CREATOR = new Parcelable.Creator<NoCoverageAlert>() {

        @Override
        public NoCoverageAlert createFromParcel(Parcel in) {
            NoCoverageAlert noNoCoverageAlert = new NoCoverageAlert(in);
            // lastValue is reset to -1 after unparcelling, so the copy starts with no known
            // duration.
            noNoCoverageAlert.lastValue = -1;
            return noNoCoverageAlert;

        }

        @Override
        public NoCoverageAlert[] newArray(int size) {
            return new NoCoverageAlert[size];
        }
    };

    /**
     * Last no coverage duration
     */
    public long lastValue;

    /**
     * Set the TestType to NETSTAT and instanciate rules
     */
    public NoCoverageAlert() {
        // -1 means no no-coverage duration has been recorded yet. durationForPeriod returns 0
        // until a value of 0 or more is set.
        lastValue = -1;
        type = TestType.NETSTAT;

        // Only three rules are assigned. durationRule, volumeRule and percentageRule are not set
        // by this class.
        timeThresholdRule = new TimeThresholdRuleImpl();
        rules.add((TimeThresholdRuleImpl)timeThresholdRule);

        activityRule = new ShowNotificationRuleImpl();
        rules.add((ShowNotificationRuleImpl)activityRule);

        simRule = new SimRuleImpl();
        rules.add((SimRuleImpl)simRule);
    }




    /**
     * Compute the ratio between the last no coverage duration and the threshold
     *
     * @param billingPeriod billing period, not used
     * @return the ratio, 0 if there is no known duration
     */
    @Override
    public double durationForPeriod(EQBillingPeriod billingPeriod) {
        // billingPeriod is ignored; the ratio comes only from the last recorded duration.
        if(lastValue > -1){
            TimeThresholdRuleImpl thresholdRule = (TimeThresholdRuleImpl)timeThresholdRule;
            return thresholdRule.computeRatio(lastValue);
        }

        return 0;
    }




    /**
     * Instantiate NoCoverageAlert from {@link Parcel}
     * @param in
     */
    public NoCoverageAlert(Parcel in) {
        super(in);
    }
}
