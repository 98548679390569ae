package com.v3d.zalveren;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.external.manager.alerting.rule.EQTimeThresholdRule;

//Common representation for a time alert rule which can take any kind of Number value
public class TimeThresholdRuleImpl extends NumericAlertRule<Long> implements EQTimeThresholdRule {
	// <editor-fold desc="Constructor">

	public TimeThresholdRuleImpl()
	{
		super();
		// observed starts at 0 so that writeToParcel can unbox it before computeRatio is ever
		// called.
		observed = 0L;
	}

	// Leaves the fields unset; used when reading from a Parcel
	public TimeThresholdRuleImpl(int unused)
	{
	}

	// </editor-fold>
	
	/**
	 * Stores the observed value and computes its ratio to the threshold
	 * @param inNumber an observed value
	 * @return the ratio, or 0 when no positive threshold is set
	 */
	public final double computeRatio(Long inNumber)
	{
		// observed is stored before the threshold check, so it is kept even when the ratio comes
		// back as 0.
		observed = inNumber;
        // threshold must be a Long; any other Number type throws ClassCastException here. A null,
        // zero or negative threshold gives 0 rather than dividing by it.
        if ((threshold != null) && ((Long) threshold > 0L))
        {
            // Widening to double first avoids integer division: 450 observed against a threshold
            // of 900 gives 0.5, not 0.
            return (double) (Long) observed / (Long) threshold;
        }
        else
        {
            return 0.0;
        }
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel out, int flags) {
		// The write order (count, threshold, observed) must match the read order in CREATOR.
		out.writeInt(count);
		// There is no Parcelable.writeNumber or writeLong allowing a null value
		// Thus we do the following trick
		out.writeLong(threshold == null ? -1L : (Long) threshold);
		// Fails if observed is null or not a Long, which the no-arg constructor and computeRatio
		// both rule out.
		out.writeLong((Long) observed);
	}
	
	/**
	 * Static helper to enable us to use parcelables
	 */
	public static final Parcelable.Creator<TimeThresholdRuleImpl > CREATOR
			= new Parcelable.Creator<TimeThresholdRuleImpl>() {
		// Recreate object using parcelIn
		public TimeThresholdRuleImpl createFromParcel(Parcel parcelIn) {
			// The int constructor leaves observed unset; every field is filled from the parcel
			// below.
			TimeThresholdRuleImpl vtr = new TimeThresholdRuleImpl(0);
			vtr.count = parcelIn.readInt();
			long t = parcelIn.readLong();
			// -1 is reserved to mean null, so a stored threshold of exactly -1 also comes back as
			// null.
			vtr.threshold = t == -1L ? null : t;
			vtr.observed = parcelIn.readLong();
			// Return result
			return vtr;
		}
		// Helper
		public TimeThresholdRuleImpl[] newArray(int size) {
			return new TimeThresholdRuleImpl[size];
		}
	};

	public int count;

}
