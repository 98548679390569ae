/*
 * Holds the campaign and engagement ids plus session, visitor, context and connector strings and
 * an active flag, and moves them through a Parcel. The two nullable Long ids are written as a
 * presence byte followed by the long value only when the id is present. createFromParcel reads
 * every field back in exactly the order writeToParcel writes them, so the two methods must change
 * together.
 */
package com.evdedex.infra;

import android.os.Parcel;
import android.os.Parcelable;

public class CampaignInfo implements Parcelable{

    /**
     * Boxed Long, so null means the id is absent; the parcel format keeps that distinction.
     */
    public Long mCampaignId;
    public Long mEngagementId;
    public String mSessionId;
    public String mVisitorId;
    public String mContextId;
    public String mConnectorId;
    public boolean active;

    /**
     * Only the two ids and the flag are set here; the four string ids stay null until assigned or
     * read from a parcel.
     */
    public CampaignInfo(Long campaignId, Long engagementId, boolean active){
        this.mCampaignId = campaignId;
        this.mEngagementId = engagementId;
        this.active = active;
    }

    public CampaignInfo() {

    }

    public static final Creator<CampaignInfo> CREATOR = new Creator<CampaignInfo>() {
        @Override
        public final CampaignInfo createFromParcel(Parcel in) {
            CampaignInfo campaignInfo = new CampaignInfo();

            // A zero byte means the campaign id was written as null and no long follows; any other
            // value means a long comes next.
            byte campaignIdStatus = in.readByte();
            if(campaignIdStatus == 0) {
                campaignInfo.mCampaignId = null;
            } else {
                campaignInfo.mCampaignId = in.readLong();
            }

            byte engagementIdStatus = in.readByte();
            if(engagementIdStatus == 0) {
                campaignInfo.mEngagementId = null;
            } else {
                campaignInfo.mEngagementId = in.readLong();
            }

            campaignInfo.mSessionId = in.readString();
            campaignInfo.mVisitorId = in.readString();
            campaignInfo.mContextId = in.readString();
            campaignInfo.mConnectorId = in.readString();
            // active travels as an int, and only the value 1 restores true.
            campaignInfo.active = in.readInt() == 1;

            return campaignInfo;
        }

        @Override
        public final CampaignInfo[] newArray(int size) {
            return new CampaignInfo[size];
        }
    };

    @Override
    public final String toString() {
        // active is not part of this text.
        return "CampaignInfo{" +
                "mCampaignId=" + mCampaignId +
                ", mEngagementId=" + mEngagementId +
                ", mSessionId=" + mSessionId +
                ", mVisitorId=" + mVisitorId +
                ", mContextId=" + mContextId +
                ", mConnectorId=" + mConnectorId +
                '}';
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Both ids are read into locals once, so each null check and the value written next use
        // the same reference.
        Long engagementId = this.mEngagementId;
        Long campaignId = this.mCampaignId;

        // Each nullable id is preceded by a presence flag byte
        if(campaignId == null){
            dest.writeByte((byte) 0);
        }
        else{
            dest.writeByte((byte) 1);
            dest.writeLong(campaignId);
        }

        if(engagementId == null){
            dest.writeByte((byte) 0);
        }
        else{
            dest.writeByte((byte) 1);
            dest.writeLong(engagementId);
        }

        // The strings are written in the same order createFromParcel reads them: session, visitor,
        // context, connector.
        dest.writeString(this.mSessionId);
        dest.writeString(this.mVisitorId);
        dest.writeString(this.mContextId);
        dest.writeString(this.mConnectorId);
        dest.writeInt(this.active ? 1 : 0);
    }
}
