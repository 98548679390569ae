package com.v3d.zalveren;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import alerting.volume.AlertAppsVolumeTable;

import com.v3d.zalveren.external.manager.alerting.alert.EQWiFiVolumeAlert;
import com.v3d.zalveren.external.manager.user.EQBillingPeriod;

import alerting.log.LogUtils;

import app.errors.CheckedFailureException;

import app.kpi2.AppDatabases;

import app.test.TestType;

/**
 * <p>
 * This alert is fired when the data volume threshold is overtaken on Wi-Fi
 * </p>
 */
public class WiFiVolumeAlertImpl extends BaseAlert implements EQWiFiVolumeAlert {

    /**
     * Creates instances from a {@link Parcel}
     */
    public static final Parcelable.Creator<WiFiVolumeAlertImpl> CREATOR = new Parcelable.Creator<WiFiVolumeAlertImpl>() {

        @Override
        public WiFiVolumeAlertImpl createFromParcel(Parcel in) {
            return new WiFiVolumeAlertImpl(in);

        }

        @Override
        public WiFiVolumeAlertImpl[] newArray(int size) {
            return new WiFiVolumeAlertImpl[size];
        }
    };


    /**
     * Set the TestType to APPLICATIONS_STATISTICS and instanciate rules
     */
    public WiFiVolumeAlertImpl() {
        // Same rules as the cellular alert but no SIM slot: AlertManager stores none for Wi-Fi.
        type = TestType.APPLICATIONS_STATISTICS;

        timeThresholdRule = new VolumeThresholdRuleImpl();
        // Each rule is kept in its field and also added to rules.
        rules.add((VolumeThresholdRuleImpl)timeThresholdRule);

        durationRule = new PeriodRuleImpl();
        rules.add((PeriodRuleImpl)durationRule);

        percentageRule = new UseHistoricalDataRule();
        rules.add((UseHistoricalDataRule)percentageRule);

        activityRule = new ShowNotificationRuleImpl();
        rules.add((ShowNotificationRuleImpl)activityRule);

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
            Cursor cur = cube.queryCursor(this, billingPeriod);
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

        // If we get here, there is no results so the percentage is 0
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
            LogUtils.logWarning("ALERTING_VOLUME_WIFI", "Can't be initialize cube Volume : " + e.getMessage());
        }
    }

    /**
     * Instantiate WiFiVolumeAlertImpl from {@link Parcel}
     * @param in
     */
    public WiFiVolumeAlertImpl(Parcel in) {
        // initCube is not called here; durationForPeriod attaches the cube on first use if it is
        // still null.
        super(in);
    }
}
