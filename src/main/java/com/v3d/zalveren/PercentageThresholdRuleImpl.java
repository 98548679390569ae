package com.v3d.zalveren;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.external.manager.alerting.rule.EQPercentageThresholdRule;

//Common representation for a percentage alert rule which can take any kind of Number value
public class PercentageThresholdRuleImpl extends NumericAlertRule<Double> implements EQPercentageThresholdRule {
	// <editor-fold desc="Constructor">

	public PercentageThresholdRuleImpl()
	{
		super();
		// observed starts at 0.0 so that writeToParcel can unbox it as a Double.
		observed = 0.0;
	}

	// Leaves the fields unset; used when reading from a Parcel
	public PercentageThresholdRuleImpl(int unused)
	{
	}

	// </editor-fold>

	// <editor-fold desc="Parcelable">
	/**
	 * No file descriptor
	 */
	@Override
	public final int describeContents() {
		return 0;
	}

	/**
	 * Prepare object for Binder transaction
	 */
	@Override
	public final void writeToParcel(Parcel out, int flags)
	{
		// There is no Parcelable.writeNumber or writeDouble allowing a null value
		// Thus we do the following trick
		out.writeDouble(threshold == null ? -1.0d : (Double) threshold);
		// threshold and observed must both be Doubles, or writing them throws ClassCastException.
		// The order here must match createFromParcel.
		out.writeDouble((Double) observed);
	}

	/**
	 * Static helper to enable us to use parcels
	 */
	public static final Parcelable.Creator<PercentageThresholdRuleImpl> CREATOR
	 = new Parcelable.Creator<PercentageThresholdRuleImpl>()
	{
		// Recreate object using parcelIn
		public PercentageThresholdRuleImpl createFromParcel(Parcel parcelIn) {
			PercentageThresholdRuleImpl vtr = new PercentageThresholdRuleImpl(0);
			double t = parcelIn.readDouble();
			// -1.0 is read back as a null threshold, so a stored threshold of exactly -1.0 becomes
			// null.
			vtr.threshold = t == -1.0d ? null : t;
			vtr.observed = parcelIn.readDouble();
			// Return result
			return vtr;
		}
		// Helper
		public PercentageThresholdRuleImpl[] newArray(int size) {
			return new PercentageThresholdRuleImpl[size];
		}
	};
	// </editor-fold>

}
