package com.evdedex.messaging.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The agent's profile as the SDK hands it to the host (listener and broadcast extra).
 */
public class AgentData implements Parcelable {
    public String firstName;
    public String lastName;
    public String avatarUrl;
    public String employeeId;
    public String nickname;
    public String agentId;

    public AgentData() {
    }

    public static final Creator<AgentData> CREATOR = new Creator<AgentData>() {
        @Override
        public AgentData createFromParcel(Parcel in) {
            AgentData agentData = new AgentData();
            agentData.firstName = in.readString();
            agentData.lastName = in.readString();
            agentData.avatarUrl = in.readString();
            agentData.employeeId = in.readString();
            agentData.nickname = in.readString();
            agentData.agentId = in.readString();
            return agentData;
        }

        @Override
        public AgentData[] newArray(int size) {
            return new AgentData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(avatarUrl);
        dest.writeString(employeeId);
        dest.writeString(nickname);
        dest.writeString(agentId);
    }
}
