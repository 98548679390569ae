/*
 * Carries one conversation event across Android process boundaries as a Parcelable: a text payload
 * plus a ChatStateEvent. writeToParcel writes the payload first and then the event's ordinal, and
 * CREATOR reads them back in that same order.
 */
package com.evdedex.api.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import model.ChatStateEvent;

public class LPConversationData implements Parcelable {
    public ChatStateEvent type;
    public String payload;

    public LPConversationData() {
    }

    public LPConversationData(String payload) {
        this.payload = payload;
    }

    public static final Creator<LPConversationData> CREATOR = new Creator<LPConversationData>() {
        @Override
        public final LPConversationData createFromParcel(Parcel source) {
            LPConversationData data = new LPConversationData();
            data.payload = source.readString();
            // The event travels as its enum ordinal, so the ChatStateEvent constants must stay in
            // the same order on both the writing and the reading side.
            data.type = ChatStateEvent.values()[source.readInt()];
            return data;
        }

        @Override
        public final LPConversationData[] newArray(int size) {
            return new LPConversationData[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.writeString(payload);
        // type must be set before parcelling, because its ordinal is written here.
        out.writeInt(type.ordinal());
    }
}
