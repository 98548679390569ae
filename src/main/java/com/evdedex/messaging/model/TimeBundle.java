package com.evdedex.messaging.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A time to response split into whole days (a), hours (b) and minutes (c). */
public final class TimeBundle implements Parcelable {

    public final int a;
    public final int b;
    public final int c;

    public TimeBundle(final long millis) {
        final long minutes = millis / 60000;
        this.a = (int) (minutes / (24 * 60));
        this.b = (int) (minutes / 60 % 24);
        this.c = (int) (minutes % 60);
    }

    private TimeBundle(final Parcel parcel) {
        this.a = parcel.readInt();
        this.b = parcel.readInt();
        this.c = parcel.readInt();
    }

    public static final Creator<TimeBundle> CREATOR = new Creator<TimeBundle>() {
        @Override
        public TimeBundle createFromParcel(final Parcel parcel) {
            return new TimeBundle(parcel);
        }

        @Override
        public TimeBundle[] newArray(final int size) {
            return new TimeBundle[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        out.writeInt(a);
        out.writeInt(b);
        out.writeInt(c);
    }
}
