package com.v3d.zalveren.external.manager.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The user's billing period: it starts every week or every month on startDay (day of week or day
 * of month). Handed between processes as a Parcelable and saved to a file as a Serializable.
 */
public class EQBillingPeriod implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;

    /** Period kinds, read by ordinal. */
    public enum Type { WEEKLY, MONTHLY }

    public final Type type;
    public final short startDay;

    public EQBillingPeriod(Type type, short startDay) {
        this.type = type;
        this.startDay = startDay;
    }

    protected EQBillingPeriod(Parcel in) {
        this(Type.values()[in.readInt()], (short) in.readInt());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type.ordinal());
        dest.writeInt(startDay);
    }

    public static final Creator<EQBillingPeriod> CREATOR = new Creator<EQBillingPeriod>() {
        @Override
        public EQBillingPeriod createFromParcel(Parcel in) {
            return new EQBillingPeriod(in);
        }

        @Override
        public EQBillingPeriod[] newArray(int size) {
            return new EQBillingPeriod[size];
        }
    };
}
