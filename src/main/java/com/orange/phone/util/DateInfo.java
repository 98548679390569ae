/*
 * Holds two display strings and a time zone, and can be passed through a Parcel. toString shows
 * both strings with the current time, formatted as a short time in that zone. writeToParcel and
 * createFromParcel move the fields in the same fixed order: primary text, secondary text, then the
 * zone as a Serializable.
 */
package com.orange.phone.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateInfo
		implements Parcelable {

	public String primaryText;
	public String secondaryText;

	public TimeZone timeZone;
	
	@Override
	public String toString(){
		StringBuilder s = new StringBuilder();
		s.append("C: ").append(primaryText).append(" / ").append(secondaryText).append(" D: ");
		if (timeZone != null) {
			// getTime returns the current instant no matter which calendar zone is used; only
			// df.setTimeZone decides the zone shown.
			Date utcDate = Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTime();
			DateFormat df = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault());
			df.setTimeZone(timeZone);
			s.append(df.format(utcDate));
		} else {
			// StringBuilder appends the text "null" here.
			s.append((String) null);
		}
		return s.toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(primaryText);
		dest.writeString(secondaryText);
		// The zone goes last, and createFromParcel must read it last too.
		dest.writeSerializable(timeZone);
	}
	
	public static final Parcelable.Creator<DateInfo> CREATOR = new Parcelable.Creator<DateInfo>() {

		@Override
		public DateInfo createFromParcel(Parcel source) {
			// Reads the fields in exactly the order writeToParcel wrote them; any change of order
			// must be made in both places.
			DateInfo dateInfo = new DateInfo();

			dateInfo.primaryText = source.readString();
			dateInfo.secondaryText = source.readString();
			dateInfo.timeZone = (TimeZone) source.readSerializable();
			return dateInfo;
		}

		@Override
		public DateInfo[] newArray(int size) {
			return new DateInfo[size];
		}
	};
}
