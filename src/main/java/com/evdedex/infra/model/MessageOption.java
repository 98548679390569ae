/*
 * Carries one message option (value, display text, JSON items, style) and lets Android pass it as
 * a Parcel; writeToParcel and CREATOR must keep the same field order: value, text, items as a JSON
 * string, then style.
 */
package com.evdedex.infra.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

import app.errors.ErrorCode;

import app.common.Log2;
import app.common.Logger;

public final class MessageOption implements Parcelable {
    public String value;
    public String text;
    public JSONArray items;
    public QuickReplyStyle style;

    /**
     * A null text throws NullPointerException from trim, and text made only of whitespace is
     * replaced by value.
     */
    public MessageOption(String value, String text, JSONArray items, QuickReplyStyle style) {
        this.value = value;
        // A blank text falls back to the value
        if (text.trim().length() == 0) {
            this.text = value;
        } else {
            this.text = text;
        }
        this.items = items;
        this.style = style;
    }

    public static final Creator CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            MessageOption m = new MessageOption();
            m.value = parcel.readString();
            m.text = parcel.readString();
            String json = parcel.readString();
            // An empty string is how writeToParcel encodes null items, so items stays null here.
            if (!TextUtils.isEmpty(json)) {
                try {
                    m.items = new JSONArray(json);
                } catch (JSONException e) {
                    Logger l = Log2.logger;
                    // On a parse failure items stays null and the option is still returned.
                    Log2.error("MessageOption", ErrorCode.ERR_00000043, "Failed to parse JSON.", e);
                }
            }
            m.style = parcel.readParcelable(QuickReplyStyle.class.getClassLoader());
            return m;
        }

        @Override
        public Object[] newArray(int i) {
            return new MessageOption[i];
        }
    };

    public MessageOption() {
    }


    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(value);
        out.writeString(text);
        // Writing "" instead of null lets the reader's isEmpty check restore null items.
        out.writeString(items == null ? "" : items.toString());
        out.writeParcelable(style, flags);

    }
}
