/*
 * Alert for outgoing voice call duration: the no-arg constructor sets the VOICE type, creates its
 * rule objects and tries to attach the voice alerting cube. durationForPeriod queries that cube
 * for a billing period, reads the RESULT column of the first row and returns it as a ratio of the
 * time threshold, which also stores it as the rule's observed value. A Parcel constructor and
 * CREATOR rebuild the alert through BaseAlert's parcel reading.
 */
package com.v3d.zalveren;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.external.manager.alerting.alert.EQOutgoingCallDurationAlert;
import com.v3d.zalveren.external.manager.user.EQBillingPeriod;

import alerting.log.LogUtils;

import app.errors.CheckedFailureException;

import app.kpi2.AppDatabases;
import app.kpi2.CubeTable;
import app.kpi2.VoiceAlertCube;

import app.test.TestType;

public class VoiceCallDurationAlert extends BaseAlert implements EQOutgoingCallDurationAlert
{
    /**
     * Each rule is both kept in its own field and appended to rules; no volume rule is created
     * here, so volumeRule stays null.
     */
    public VoiceCallDurationAlert()
    {
        super();

        type = TestType.VOICE;
        timeThresholdRule = new TimeThresholdRuleImpl();
        rules.add(timeThresholdRule);
        durationRule = new PeriodRuleImpl();
        rules.add(durationRule);
        percentageRule = new UseHistoricalDataRule();
        rules.add(percentageRule);
        activityRule = new ShowNotificationRuleImpl();
        rules.add(activityRule);
        simRule = new SimRuleImpl();
        rules.add(simRule);
        // Try to initiate Cube if already existing
        initCube();
    }
    
    /** {@inheritDoc} */
    @Override
    public final double durationForPeriod(EQBillingPeriod withPeriod)
    {
		// The cube is looked up again here, since the constructor's attempt can fail and leave
		// cube null.
		if(cube == null){
			// Try to initiate Cube if already existing
			initCube();
		}
		if (cube != null)
        {
			Cursor voiceCursor = cube.queryCursorWithLimit(this, withPeriod, (Integer)simRule.threshold);
			// An empty or closed cursor skips this block, is closed below and the method returns
			// 0.0.
			if(voiceCursor != null && !voiceCursor.isClosed() && voiceCursor.getCount() > 0 && voiceCursor.moveToFirst()){
				long totalDuration = voiceCursor.getLong(voiceCursor.getColumnIndex("RESULT"));
				voiceCursor.close();
				// Worked example: RESULT 1800 with a threshold of 3600 gives 0.5; with a null or
				// non-positive threshold the ratio is 0.0.
				return ((TimeThresholdRuleImpl)timeThresholdRule).computeRatio(totalDuration);
			}
			if(voiceCursor != null){
				voiceCursor.close();
			}
        }
        return 0.0;
    }
	
	/**
	 * A failure to reach the cube is logged and swallowed, leaving cube null for a later retry in
	 * durationForPeriod.
	 */
	public final void initCube(){
		try{
			CubeTable cubeTable = AppDatabases.getInstance().alertingDatabase.getCube(VoiceAlertCube.class);
			attachCube(cubeTable);
		}catch(CheckedFailureException e){
			LogUtils.logWarning("ALERTING_VOICE", "Can't be initialize cube Voice : " + e.getMessage());
		}
	}
	
	public static final Parcelable.Creator<VoiceCallDurationAlert> CREATOR
    = new Parcelable.Creator<VoiceCallDurationAlert>() {
	// Recreate object using parcelIn
		public VoiceCallDurationAlert createFromParcel(Parcel parcelIn) {
			return new VoiceCallDurationAlert(parcelIn);
		}
		// Helper
		public VoiceCallDurationAlert[] newArray(int size) {
			return new VoiceCallDurationAlert[size];
		}
	};
	
	/**
	 * All fields and rules come from BaseAlert's Parcel constructor, which reads values in the
	 * order writeToParcel wrote them.
	 */
	public VoiceCallDurationAlert(Parcel parcelIn){
		super(parcelIn);
	}
}
