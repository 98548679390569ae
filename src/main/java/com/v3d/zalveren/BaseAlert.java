package com.v3d.zalveren;

import android.os.Parcel;

import com.v3d.zalveren.external.manager.alerting.alert.EQAlert;
import com.v3d.zalveren.external.manager.user.EQBillingPeriod;

import java.util.ArrayList;

import parcel.ParcelUtils;

import app.kpi2.CubeTable;
import app.kpi2.CursorQueryProvider;

import app.test.TestType;

//Base class for implementation of EQAlert
public abstract class BaseAlert implements EQAlert
{
	
	// <editor-fold desc="Constructor">
	/**
	 * Create a new BaseAlert
	 */
	public BaseAlert() 
	{
		super();
		// rules starts empty; subclasses add their typed rules to it.
		rules = new ArrayList<AbstractAlertRule>();
		active = true;
		// -1 is the starting timeout, also used by the Parcel constructor until the real value is
		// read.
		timeout = -1L;
	}
	// </editor-fold>
	
	/**
	 * Attach internal cube of data for this alert
	 * 
	 * @param inCube a Cube table of data. If this cube can not connect to our cube Definition we ignore it.
	 */
	public final void attachCube(CubeTable inCube) 
	{
		// A cube that is not a CursorQueryProvider is ignored and any cube already attached is
		// kept.
		if (inCube instanceof CursorQueryProvider) 
		{
			cube = (CursorQueryProvider)inCube;
		}
	}
	
	/**
	 * Compute the duration for a period
	 * 
	 * @param input period
	 * @return durationForPeriod
	 */
	public abstract double durationForPeriod(EQBillingPeriod input);
	
	/**
	 * Returns whether the alert generates a notification whenever the threshold is reached
	 * @return {@code true} if the rule is active and a notification will be generated otherwise {@code false}
	 */
	public final boolean isActivityRuleActive()
	{
		// Needs the alert to be active and the activity rule's threshold to be a Boolean true. A
		// missing rule or a null threshold counts as false, and a non-Boolean threshold throws
		// ClassCastException.
		return active && (activityRule!= null && activityRule.threshold != null && (Boolean) activityRule.threshold);
	}
	
	// <editor-fold desc="Parcelable">
	/**
	 * No file descriptor
	 */
	@Override
	public final int describeContents() 
	{
		return 0;
	}
	/**
	 * Create alert from a Parcel (Binder transaction object)
	 * @param parcelIn the parcel
	 */
	public BaseAlert(Parcel parcelIn) 
	{
		active = true;
		timeout = -1L;
		// -1 marks a null type, matching writeToParcel.
		int s = parcelIn.readInt();
		type = s == -1 ? null : TestType.fromCode(s);
		name = parcelIn.readString();
		value = parcelIn.readDouble();
		startTime = parcelIn.readLong();
		endTime = parcelIn.readLong();
		valid = parcelIn.readByte() != 0;
		// Reads must follow exactly the order used in writeToParcel. The rules are read in the
		// order time, duration, volume, percentage, activity, sim.
		timeThresholdRule = ParcelUtils.readParcelable(parcelIn, getClass().getClassLoader(), NumericAlertRule.class);
		durationRule = ParcelUtils.readParcelable(parcelIn, getClass().getClassLoader(), PeriodRuleImpl.class);
		volumeRule = ParcelUtils.readParcelable(parcelIn, getClass().getClassLoader(), ApplicationRule.class);
		percentageRule = ParcelUtils.readParcelable(parcelIn, getClass().getClassLoader(), UseHistoricalDataRule.class);
		activityRule = ParcelUtils.readParcelable(parcelIn, getClass().getClassLoader(), ShowNotificationRuleImpl.class);
		simRule = ParcelUtils.readParcelable(parcelIn, getClass().getClassLoader(), SimRuleImpl.class);
		// rules is not parcelled. It is rebuilt from whichever typed rules were read back
		// non-null, in this order, and may therefore differ from the order the constructor of the
		// sending object used. cube is not parcelled either and stays null.
		rules  = new ArrayList<AbstractAlertRule>();
		if(timeThresholdRule != null)
		{
			rules.add(timeThresholdRule);
		}
		if(durationRule != null)
		{
			rules.add(durationRule);
		}
		if(simRule != null)
		{
			rules.add(simRule);
		}
		if(volumeRule != null)
		{
			rules.add(volumeRule);
		}
		if(percentageRule != null)
		{
			rules.add(percentageRule);
		}
		if(activityRule != null)
		{
			rules.add(activityRule);
		}
		// active and timeout come after the rules because they were written last.
		active = parcelIn.readByte() != 0;
		timeout = parcelIn.readLong();
	}
	/**
	 * Prepare object for Binder transaction
	 */
	@Override
	public final void writeToParcel(Parcel out, int flags) 
	{
		// Every field written here must be read back in the same position by the Parcel
		// constructor.
		out.writeInt(type == null ? -1 : type.code);
		out.writeString(name);
		out.writeDouble(value);
		out.writeLong(startTime);
		out.writeLong(endTime);
		out.writeByte((byte) (valid? 1: 0));
		out.writeParcelable(timeThresholdRule, 0);
		out.writeParcelable(durationRule, 0);
		out.writeParcelable(volumeRule, 0);
		out.writeParcelable(percentageRule, 0);
		out.writeParcelable(activityRule, 0);
		out.writeParcelable(simRule, 0);
		out.writeByte((byte) (active ? 1 : 0));
		out.writeLong(timeout);
	}
	
	// </editor-fold>
	
	/**
	 * Type of test
	 */
	public TestType type;
	
	/** 
	 * Name of the alert
	 */
	public String name;
	
	/**
	 * Current value for EQAlert
	 */
	public double value;
	
	/**
	 * Start time for the value
	 */
	public long startTime;
	
	/**
	 * End time for the value
	 */
	public long endTime;
	
	/**
	 * Is this alert valid or not
	 */
	public boolean valid;
	
	/**
	 * Is this alert active or not
	 */
	public boolean active;
	
	/**
	 * Timeout of this alert
	 */
	public long timeout;
	
	/** internal cube of data */
	public CursorQueryProvider cube;
	
	/**
	 * List of rules defined for this alert
	 */
	public ArrayList<AbstractAlertRule> rules;
	
	/**
	 * Time threshold rule for this alert
	 */
	public NumericAlertRule timeThresholdRule ;

	/**
	 * Duration rule for this alert
	 */
	public PeriodRuleImpl durationRule;
	
	/**
	 * Volume rule for this alert
	 */
	public ApplicationRule volumeRule;
	
	/**
	 * Percentage threshold rule for this alert
	 */
	public UseHistoricalDataRule percentageRule;
	
	/**
	 * Activity rule for this alert
	 */
	public ShowNotificationRuleImpl activityRule;

	/**
	 * Sim rule for this alert
	 */
	public SimRuleImpl simRule;

}
