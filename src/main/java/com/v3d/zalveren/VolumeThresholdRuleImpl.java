package com.v3d.zalveren;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.external.manager.alerting.rule.EQVolumeThresholdRule;

//Common representation for a volume alert rule which can take any kind of Number value
public class VolumeThresholdRuleImpl extends NumericAlertRule<Long> implements	EQVolumeThresholdRule
{
	// <editor-fold desc="Constructor">
	public VolumeThresholdRuleImpl()
	{
		super();
		// observed starts at 0 so that writeToParcel can unbox it as a Long before any ratio has
		// been computed.
		observed = 0L;
	}

	// Leaves the fields unset; used when reading from a Parcel
	public VolumeThresholdRuleImpl(int unused)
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
		// The observed value is recorded even when no usable threshold exists.
		observed = inNumber;
        // threshold must be a Long, or ClassCastException is thrown. A null or non-positive
        // threshold gives 0, which also avoids dividing by zero.
        if ((threshold != null) && ((Long) threshold > 0L))
        {
            // observed is widened to double before dividing: 1536 against a threshold of 1024
            // gives 1.5.
            return (double) (Long) observed / (Long) threshold;
        }
        else
        {
            return 0.0;
        }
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
	 * Prepare object for Binder transaction
	 */
	@Override
	public final void writeToParcel(Parcel out, int flags) 
	{
		// Field order (count, threshold, observed) must stay in step with createFromParcel.
		out.writeInt(count);
		// There is no Parcelable.writeNumber or writeLong allowing a null value
		// Thus we do the following trick
		out.writeLong(threshold == null ? -1L : (Long) threshold);
		out.writeLong((Long) observed);
	}
	
	/**
	 * Static helper to enable us to use parcelables
	 */
	public static final Parcelable.Creator<VolumeThresholdRuleImpl > CREATOR
			= new Parcelable.Creator<VolumeThresholdRuleImpl>() {
		// Recreate object using parcelIn
		public VolumeThresholdRuleImpl createFromParcel(Parcel parcelIn) {
			VolumeThresholdRuleImpl vtr = new VolumeThresholdRuleImpl(0);
			vtr.count = parcelIn.readInt();
			long t = parcelIn.readLong();
			// -1 stands for a null threshold, so a real threshold of -1 cannot survive a round
			// trip.
			vtr.threshold = t == -1L ? null : t;
			vtr.observed = parcelIn.readLong();
			// Return result
			return vtr;
		}
		// Helper
		public VolumeThresholdRuleImpl[] newArray(int size) {
			return new VolumeThresholdRuleImpl[size];
		}
	};
	// </editor-fold>
	
	public int count;
}
