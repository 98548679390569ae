package com.v3d.zalveren;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.external.manager.alerting.rule.EQSimRule;

//Alert rule holding an integer SIM value
public class SimRuleImpl extends AbstractAlertRule<Integer> implements EQSimRule {
	// <editor-fold desc="Constructor">

	public SimRuleImpl() {
		super();
	}

	// Used when reading from a Parcel
	public SimRuleImpl(int unused) {
	}
	// </editor-fold>
	
	@Override
	public final int describeContents() {
		return 0;
	}
	
	@Override
	public final void writeToParcel(Parcel out, int flags) 
	{
		// A null threshold is written as 0, so after a parcel round trip it reads back as 0, not
		// null.
		out.writeInt(threshold != null ? (Integer) threshold : 0);
	}
	
	/** 
	 * Static helper in order to enable us to use parcelable
	 */
	public static final Parcelable.Creator<SimRuleImpl> CREATOR = new Parcelable.Creator<SimRuleImpl>() 
	{
		// Recreate object using parcelIn
		public SimRuleImpl createFromParcel(Parcel parcelIn) {
			// The int constructor skips the superclass set-up; threshold is filled straight from
			// the parcel.
			SimRuleImpl vcr = new SimRuleImpl(0);
			// A single int is read, matching the single writeInt in writeToParcel.
			vcr.threshold = parcelIn.readInt();
			// Return result
			return vcr;
		}
		// Helper
		public SimRuleImpl[] newArray(int size) {
			return new SimRuleImpl[size];
		}
	};
}
