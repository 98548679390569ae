package com.v3d.zalveren;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.external.manager.alerting.alert.EQBatteryAlert;
import com.v3d.zalveren.external.manager.user.EQBillingPeriod;

import alerting.log.LogUtils;

import app.errors.CheckedFailureException;

import app.kpi2.BatteryAlertTable;
import app.kpi2.AppDatabases;

import app.test.TestType;

/**
 * <p>
 * This alert is fired when device battery percentage is below a threshold.
 * </p>
 */
public class BatteryAlert extends BaseAlert implements EQBatteryAlert {

    /**
     * Creates instances from a {@link Parcel}
     */
    public static final Parcelable.Creator<BatteryAlert> CREATOR = new Parcelable.Creator<BatteryAlert>() {

        @Override
        public BatteryAlert createFromParcel(Parcel in) {
            return new BatteryAlert(in);

        }

        @Override
        public BatteryAlert[] newArray(int size) {
            return new BatteryAlert[size];
        }
    };


    /**
     * Set the TestType to TBM_BATTERY and instanciate rules
     */
    public BatteryAlert() {
        // timeThresholdRule holds the percentage threshold, and durationForPeriod casts it back to
        // PercentageThresholdRuleImpl. No SIM, period or application rule is assigned, so the
        // query below takes no SIM limit.
        type = TestType.TBM_BATTERY;

        timeThresholdRule = new PercentageThresholdRuleImpl();
        rules.add((PercentageThresholdRuleImpl)timeThresholdRule);

        percentageRule = new UseHistoricalDataRule();
        rules.add((UseHistoricalDataRule)percentageRule);

        activityRule = new ShowNotificationRuleImpl();
        rules.add((ShowNotificationRuleImpl)activityRule);

        // Initialize cube, use it later to determine ratio.
        initCube();
    }


    @Override
    public double durationForPeriod(EQBillingPeriod billingPeriod) {
        // Try to instanciate cube of battery
        if(cube == null)
            initCube();

        if(cube != null){
            // Get query
            Cursor cur = cube.queryCursor(this, billingPeriod);
            if(cur != null && !cur.isClosed() && cur.getCount() > 0){
                if(cur.moveToFirst()){
                    // The first row's RESULT column is read as a double average.
                    double average = cur.getDouble(cur.getColumnIndex("RESULT"));
                    cur.close();
                    PercentageThresholdRuleImpl rule = (PercentageThresholdRuleImpl)timeThresholdRule;
                    rule.observed = average; // store observed average, treat it as an observation.
                    double percentage;
                    // A null or non-positive threshold gives 0 instead of a division. E.g. an
                    // average of 15 with a threshold of 20 gives 0.75.
                    if (rule.threshold != null && (Double) rule.threshold > 0) {
                        percentage = (Double) rule.observed / (Double) rule.threshold;
                    } else {
                        percentage = 0;
                    }
                    // Only a positive ratio is returned; zero or below falls through to the final
                    // 0.
                    if (percentage > 0)
                        return percentage;
                }
            }
            if (cur != null && !cur.isClosed())
                cur.close();
        }

        // If we get here, there is no results so the percentage is 0
        return 0;
    }


    /**
     * Create our cube for this alert, use log if failed.
     */
    public void initCube(){
        // A failure to get the cube is only logged. The alert is still built, and
        // durationForPeriod retries while cube is null.
        try {
            AppDatabases appDatabases = AppDatabases.getInstance();
            BatteryAlertTable batteryTable = appDatabases.alertingDatabase.getCube(BatteryAlertTable.class);
            attachCube(batteryTable);
        } catch (CheckedFailureException e) {
            LogUtils.logWarning("ALERTING_BATTERY", "Can't be initialize cube Battery : " + e.getMessage());
        }
    }


    /**
     * Instantiate BatteryAlert from {@link Parcel}
     * @param in
     */
    public BatteryAlert(Parcel in) {
        // initCube is not called here; durationForPeriod attaches the cube on first use if it is
        // still null.
        super(in);
    }
}
