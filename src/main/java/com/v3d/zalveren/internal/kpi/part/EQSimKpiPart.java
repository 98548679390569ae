package com.v3d.zalveren.internal.kpi.part;

import android.os.Parcel;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.external.manager.result.data.common.EQSim;

import network.EQSimStatus;

/**
 * SIM KPI part: state, slot and identity of the SIM card used by a KPI.
 */
@DatabaseTable(tableName = EQSimKpiPart.TABLE_NAME)
public class EQSimKpiPart extends KpiPart implements EQSim {
    public static final String TABLE_NAME = "sim_kpipart";
    public static final String FIELD_ID = "sim_part_id";

    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true, columnName = FIELD_ID)
    private int mId;
    @DatabaseField(columnName = "sim_status", dataType = DataType.ENUM_STRING)
    private EQSimStatus mStatus = EQSimStatus.UNKNOWN;
    @DatabaseField(columnName = "sim_subscription_id")
    private Integer mSubscriptionId;
    @DatabaseField(columnName = "sim_slot_number")
    private Integer mSlotNumber;
    @DatabaseField(columnName = "sim_operator_label")
    private String mOperatorLabel;
    @DatabaseField(columnName = "sim_imsi")
    private String mImsi;
    @DatabaseField(columnName = "sim_msisdn")
    private String mMsisdn;
    @DatabaseField(columnName = "sim_mcc")
    private Integer mMcc;
    @DatabaseField(columnName = "sim_mnc")
    private Integer mMnc;
    @DatabaseField(columnName = "sim_user_preference_data")
    private Boolean mUserPreferenceData;
    @DatabaseField(columnName = "sim_user_preference_voice")
    private Boolean mUserPreferenceVoice;
    @DatabaseField(columnName = "sim_user_preference_message")
    private Boolean mUserPreferenceMessage;

    public EQSimKpiPart() {
    }

    /** Reads back a part written by {@link #writeToParcel}. */
    public EQSimKpiPart(Parcel in) {
        this((EQSimKpiPart) in.readSerializable());
    }

    /** Copies every value but the database id. */
    public EQSimKpiPart(EQSimKpiPart part) {
        mStatus = part.mStatus;
        mSubscriptionId = part.mSubscriptionId;
        mSlotNumber = part.mSlotNumber;
        mOperatorLabel = part.mOperatorLabel;
        mImsi = part.mImsi;
        mMsisdn = part.mMsisdn;
        mMcc = part.mMcc;
        mMnc = part.mMnc;
        mUserPreferenceData = part.mUserPreferenceData;
        mUserPreferenceVoice = part.mUserPreferenceVoice;
        mUserPreferenceMessage = part.mUserPreferenceMessage;
    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public String formatKpi() {
        return toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    @Override
    public EQSimStatus getStatus() { return mStatus; }
    public void setStatus(EQSimStatus status) { mStatus = status; }
    /** The status for the protocol: null when unknown. */
    public EQSimStatus getProtoStatus() { return mStatus == EQSimStatus.UNKNOWN ? null : mStatus; }
    @Override
    public Integer getSubscriptionId() { return mSubscriptionId; }
    public void setSubscriptionId(Integer subscriptionId) { mSubscriptionId = subscriptionId; }
    public Integer getSlotNumber() { return mSlotNumber; }
    public void setSlotNumber(Integer slotNumber) { mSlotNumber = slotNumber; }
    public String getOperatorLabel() { return mOperatorLabel; }
    public void setOperatorLabel(String operatorLabel) { mOperatorLabel = operatorLabel; }
    public String getImsi() { return mImsi; }
    public void setImsi(String imsi) { mImsi = imsi; }
    public String getMsisdn() { return mMsisdn; }
    public void setMsisdn(String msisdn) { mMsisdn = msisdn; }
    public Integer getMcc() { return mMcc; }
    public void setMcc(Integer mcc) { mMcc = mcc; }
    public Integer getMnc() { return mMnc; }
    public void setMnc(Integer mnc) { mMnc = mnc; }
    public Boolean getUserPreferenceData() { return mUserPreferenceData; }
    public void setUserPreferenceData(Boolean userPreferenceData) { mUserPreferenceData = userPreferenceData; }
    public Boolean getUserPreferenceVoice() { return mUserPreferenceVoice; }
    public void setUserPreferenceVoice(Boolean userPreferenceVoice) { mUserPreferenceVoice = userPreferenceVoice; }
    public Boolean getUserPreferenceMessage() { return mUserPreferenceMessage; }
    public void setUserPreferenceMessage(Boolean userPreferenceMessage) { mUserPreferenceMessage = userPreferenceMessage; }

    @Override
    public String toString() {
        return mStatus + ";" + mSlotNumber + ";" + mSubscriptionId + ";" + mMcc + ";" + mMnc + ";" + mOperatorLabel;
    }
}
