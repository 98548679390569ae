/*
 * Bundles the settings for a messaging conversation screen and moves them through a Parcel: active
 * flag, optional CampaignInfo, a day limit with its RetentionMode, the ConversationEndState to
 * show, and a welcome message. The fields start with defaults, and writeToParcel and CREATOR
 * encode them in one fixed order. Both enums travel as ordinals, and the nested objects go through
 * writeParcelable and readParcelable.
 */
package com.evdedex.infra;

import android.os.Parcel;
import android.os.Parcelable;

import com.evdedex.infra.model.LPWelcomeMessage;

import app.broadcast2.RetentionMode;
import app.broadcast2.ConversationEndState;

/**
 * Messaging Conversation View Params
 */
public class ConversationViewParams implements Parcelable {
    public boolean isActive = false;
    public CampaignInfo campaignInfo;
    /**
     * Starts at -1 and keeps that value unless a caller assigns a limit.
     */
    public int maxDays = -1;
    public RetentionMode maxDaysType = RetentionMode.startConversationDate;
    public ConversationEndState stateToDisplay = ConversationEndState.ALL;
    public LPWelcomeMessage welcomeMessage;

    public ConversationViewParams() {
        // Each instance made with this constructor begins with a welcome message built from null
        // instead of a null field.
        welcomeMessage = new LPWelcomeMessage(null);
    }

    /**
     * Used when restoring from a Parcel; leaves the welcome message unset.
     */
    public ConversationViewParams(int i) {}

    @Override
    public final String toString() {
        // Only the display state and the two day settings appear here; the other fields are left
        // out.
        return  "State To Display = " + stateToDisplay.name() + ", " +
                "Max Days = " + maxDays + ", " +
                "Max Days Type = " + maxDaysType.name();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The boolean goes out as one byte, 1 or 0.
        dest.writeByte((byte) (isActive ? 1 : 0));
        dest.writeParcelable(campaignInfo, flags);
        dest.writeInt(maxDays);
        // Enums are stored by ordinal, so reordering RetentionMode or ConversationEndState changes
        // what existing parcels decode to.
        dest.writeInt(maxDaysType.ordinal());
        dest.writeInt(stateToDisplay.ordinal());
        dest.writeParcelable(welcomeMessage, flags);
    }

    public static final Creator<ConversationViewParams> CREATOR = new Creator<ConversationViewParams>() {
        @Override
        public final ConversationViewParams createFromParcel(Parcel source) {
            // The int constructor skips creating a welcome message, since one is read from the
            // parcel below.
            ConversationViewParams params = new ConversationViewParams(0);
            // Any nonzero byte restores true.
            params.isActive = (source.readByte() != 0);
            // writeParcelable can store null, so campaignInfo may be null after this read.
            params.campaignInfo = source.readParcelable(CampaignInfo.class.getClassLoader());
            params.maxDays = source.readInt();
            params.maxDaysType = RetentionMode.values()[source.readInt()];
            params.stateToDisplay = ConversationEndState.values()[source.readInt()];
            // The welcome message is read last, matching its position in writeToParcel.
            params.welcomeMessage = source.readParcelable(ConversationViewParams.class.getClassLoader());

            return params;
        }

        @Override
        public final ConversationViewParams[] newArray(int size) {
            return new ConversationViewParams[size];
        }
    };
}
