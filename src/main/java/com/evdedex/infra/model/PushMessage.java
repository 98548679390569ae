package com.evdedex.infra.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evdedex.infra.CampaignInfo;

import push.PushMessageType;

import app.common.Log2;
import app.common.Logger;

import app.audio.PendingOffset;

public class PushMessage implements Parcelable {
    public String brandId;
    public String accountId;
    public String message;
    public Long timestamp;
    public PushMessageType messageType;

    public String title;
    public String body;

    public String sender;
    public String collapseKey;
    public String conversationId;
    public String backendService;
    public String uniqueId;

    public Long ttl;
    public Long expiresAt;

    public CampaignInfo campaignInfo;
    public String campaignId;

    public int priority;

    /** The unread messages count the push carries for the badge; -1 when it carries none. */
    public int badgeCount = -1;

    public PushMessage() {
    }

    /**
     * -1 marks priority, ttl and expiresAt as unset. uniqueId is the creation time in milliseconds
     * as text, so two messages built in the same millisecond share it.
     */
    public PushMessage(String brandId, String sender, String message) {
        priority = -1;
        expiresAt = ttl = -1L;
        this.brandId = brandId;
        this.sender = sender;
        this.message = message;
        this.timestamp = System.currentTimeMillis();
        uniqueId = timestamp + "";
        messageType = PushMessageType.REGULAR;
    }

    /**
     * Returns true when an expiry time is set and it has already passed.
     */
    public final boolean isExpired() {
        boolean isExpired = false;
        // -1 means no expiry. expiresAt must not be null, because the comparison unboxes it. The
        // message counts as expired from the exact millisecond the offset-adjusted current time
        // reaches expiresAt.
        if (expiresAt != -1L) {
            Logger logger = Log2.logger;
            Log2.debug("PushMessage", "current: " + PendingOffset.addPendingOffset(System.currentTimeMillis()) + " " + "- expired: " + this.expiresAt);
            long offsetTime = PendingOffset.addPendingOffset(System.currentTimeMillis()) - expiresAt;
            if (offsetTime >= 0)
                isExpired = true;
        }
        return isExpired;
    }

    @Override
    public final String toString() {
        return "mBrandId: " + brandId + " from: " + sender + " Message: " + message + " convId: " + conversationId +
                " mCollapseKey: " + collapseKey + " mBackendService: " + backendService;
    }


    public static final Parcelable.Creator<PushMessage> CREATOR = new Parcelable.Creator() {
        @Override
        public PushMessage createFromParcel(Parcel parcel) {
            // Only the parcelled fields are restored. messageType, title, body, collapseKey,
            // conversationId and backendService stay null, and priority stays -1.
            PushMessage pm = new PushMessage();
            pm.priority = -1;
            pm.expiresAt = pm.ttl = -1L;
            // The read order must mirror writeToParcel exactly.
            pm.brandId = parcel.readString();
            pm.sender = parcel.readString();
            pm.message = parcel.readString();
            pm.accountId = parcel.readString();
            pm.uniqueId = parcel.readString();
            pm.timestamp = Long.valueOf(parcel.readLong());
            pm.ttl = parcel.readLong();
            pm.campaignInfo = parcel.readParcelable(CampaignInfo.class.getClassLoader());
            pm.campaignId = parcel.readString();
            pm.expiresAt = parcel.readLong();

            return pm;
        }

        @Override
        public PushMessage[] newArray(int i) {
            return new PushMessage[i];
        }
    };

    /**
     * Describes the kinds of special objects contained in this Parcelable's
     * marshalled representation.
     *
     * @return a bitmask indicating the set of special object types marshalled by the Parcelable.
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // timestamp, ttl and expiresAt are unboxed, so all three must be set. The no-arg
        // constructor leaves them null.
        dest.writeString(brandId);
        dest.writeString(sender);
        dest.writeString(message);
        dest.writeString(accountId);
        dest.writeString(uniqueId);
        dest.writeLong(timestamp);
        dest.writeLong(ttl);
        dest.writeParcelable(campaignInfo, flags);
        dest.writeString(campaignId);
        dest.writeLong(expiresAt);
    }
}
