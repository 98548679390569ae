package com.v3d.zalveren;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import alerting.volume.AlertAppsVolumeTable;

import com.v3d.zalveren.external.manager.alerting.alert.EQApplicationVolumeAlert;
import com.v3d.zalveren.external.manager.user.EQBillingPeriod;

import alerting.log.LogUtils;

import app.errors.CheckedFailureException;

import app.kpi2.AppDatabases;

import app.test.TestType;

/**
 * <p>
 * This alert is fired when an application data volume threshold is overtaken
 * </p>
 */
public class ApplicationVolumeAlert extends BaseAlert implements EQApplicationVolumeAlert {

    /**
     * Creates instances from a {@link Parcel}
     */
    public static final Parcelable.Creator<ApplicationVolumeAlert> CREATOR = new Parcelable.Creator<ApplicationVolumeAlert>() {

        @Override
        public ApplicationVolumeAlert createFromParcel(Parcel in) {
            return new ApplicationVolumeAlert(in);

        }

        @Override
        public ApplicationVolumeAlert[] newArray(int size) {
            return new ApplicationVolumeAlert[size];
        }
    };


    /**
     * Set the TestType to APPLICATIONS_STATISTICS and instanciate rules
     */
    public ApplicationVolumeAlert() {
        // The inherited fields hold rules by position, not by name: timeThresholdRule gets the
        // volume threshold, volumeRule the application and simRule the SIM rule. durationForPeriod
        // casts them back, so the assigned types must not change.
        type = TestType.APPLICATIONS_STATISTICS;

        timeThresholdRule = new VolumeThresholdRuleImpl();
        // Each rule is kept in its field and also added to rules.
        rules.add((VolumeThresholdRuleImpl)timeThresholdRule);

        durationRule = new PeriodRuleImpl();
        rules.add((PeriodRuleImpl)durationRule);

        volumeRule = new ApplicationRule();
        rules.add((ApplicationRule)volumeRule);

        percentageRule = new UseHistoricalDataRule();
        rules.add((UseHistoricalDataRule)percentageRule);

        activityRule = new ShowNotificationRuleImpl();
        rules.add((ShowNotificationRuleImpl)activityRule);

        simRule = new SimRuleImpl();
        rules.add((SimRuleImpl)simRule);

        // Try to instanciate cube of volume application
        initCube();
    }


    /**
     * Compute the ratio between the volume observed for the specified billing period and the threshold
     *
     * @param billingPeriod billing period to query
     * @return the ratio, 0 if there is no result
     */
    @Override
    public double durationForPeriod(EQBillingPeriod billingPeriod) {
        // Try to instanciate cube of volume application
        if(cube == null)
            initCube();

        // initCube only logs on failure, so cube can still be null here; the ratio is then 0.
        if(cube != null){
            // Get query
            Cursor cur = cube.queryCursorWithLimit(this, billingPeriod, (Integer)simRule.threshold);
            if(cur != null && !cur.isClosed() && cur.getCount() > 0){
                if(cur.moveToFirst()){
                    // Only the first row's RESULT column is used as the observed volume.
                    long observed = cur.getLong(cur.getColumnIndex("RESULT"));
                    cur.close();
                    VolumeThresholdRuleImpl rule = (VolumeThresholdRuleImpl)timeThresholdRule;
                    return rule.computeRatio(observed);
                }
            }
            if(cur != null && !cur.isClosed())
                cur.close();

        }
        // if we get here, there is no results so the percentage is 0
        return 0;
    }

    /**
     * Create our cube for this alert, use log if failed
     */
    public void initCube(){
        // A failure to get the cube is only logged. The alert is still built, and
        // durationForPeriod retries while cube is null.
        try {
            AppDatabases appDatabases = AppDatabases.getInstance();
            AlertAppsVolumeTable cube = appDatabases.alertingDatabase.getCube(AlertAppsVolumeTable.class);
            attachCube(cube);
        } catch (CheckedFailureException e) {
            LogUtils.logWarning("ALERTING_VOLUME_APPLICATION", "Can't be initialize cube Volume : " + e.getMessage());
        }
    }

    /**
     * Instantiate ApplicationVolumeAlert from {@link Parcel}
     * @param in
     */
    public ApplicationVolumeAlert(Parcel in) {
        // initCube is not called here; durationForPeriod attaches the cube on first use if it is
        // still null.
        super(in);
    }
}
