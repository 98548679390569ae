package com.evdedex.infra.model;

import android.os.Parcel;
import android.os.Parcelable;

/** The style a quick-reply option of a welcome message comes with (its "style" JSON object). */
public final class QuickReplyStyle implements Parcelable {

    public final String json;

    public QuickReplyStyle(final String json) {
        this.json = json;
    }

    public static final Creator<QuickReplyStyle> CREATOR = new Creator<QuickReplyStyle>() {
        @Override
        public QuickReplyStyle createFromParcel(final Parcel parcel) {
            return new QuickReplyStyle(parcel.readString());
        }

        @Override
        public QuickReplyStyle[] newArray(final int size) {
            return new QuickReplyStyle[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        out.writeString(json);
    }
}
