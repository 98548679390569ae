package com.v3d.zalveren.internal.kpi.part;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.internal.kpi.enums.EQMultiRabStatus;

/**
 * Voice KPI part: one call as the voice providers measure it: direction, number, how it ended,
 * its phase times in milliseconds, and the radio seen when it was answered and after hang-up.
 */
@DatabaseTable(tableName = EQVoiceKpiPart.TABLE_NAME)
public class EQVoiceKpiPart extends KpiPart {
    public static final String TABLE_NAME = "voice_kpipart";
    public static final String FIELD_ID = "voice_part_id";

    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true, columnName = FIELD_ID)
    private int mId;
    @DatabaseField(columnName = "voice_cs_fallback_time")
    private Long mCSFallbackTime;
    @DatabaseField(columnName = "voice_call_type")
    private Integer mCallType;
    @DatabaseField(columnName = "voice_connected_time_agg")
    private Long mConnectedTimeAgg;
    @DatabaseField(columnName = "voice_dialing_time")
    private Long mDialingTime;
    @DatabaseField(columnName = "voice_direction")
    private Integer mDirection;
    @DatabaseField(columnName = "voice_double_call_detected")
    private Boolean mDoubleCallDetected;
    @DatabaseField(columnName = "voice_end_id")
    private Integer mEndId;
    @DatabaseField(columnName = "voice_establishing_time")
    private Long mEstablishingTime;
    @DatabaseField(columnName = "voice_extended_code")
    private Integer mExtendedCode;
    @DatabaseField(columnName = "voice_fast_return_type")
    private Long mFastReturnType;
    @DatabaseField(columnName = "voice_first_radio_after_hangup", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    private EQRadioKpiPart mFirstRadioAfterHangup;
    @DatabaseField(columnName = "voice_in_connected_time")
    private Long mInConnectedTime;
    @DatabaseField(columnName = "voice_in_session_time")
    private Long mInSessionTime;
    @DatabaseField(columnName = "voice_multi_rab", dataType = DataType.ENUM_STRING)
    private EQMultiRabStatus mMultiRab;
    @DatabaseField(columnName = "voice_out_connected_time")
    private Long mOutConnectedTime;
    @DatabaseField(columnName = "voice_out_network_released_time")
    private Long mOutNetworkReleasedTime;
    @DatabaseField(columnName = "voice_out_remote_alert_time")
    private Long mOutRemoteAlertTime;
    @DatabaseField(columnName = "voice_out_remote_released_activity_time")
    private Long mOutRemoteReleasedActivityTime;
    @DatabaseField(columnName = "voice_out_session_time")
    private Long mOutSessionTime;
    @DatabaseField(columnName = "voice_out_setup_time")
    private Long mOutSetupTime;
    @DatabaseField(columnName = "voice_phone_number")
    private String mPhoneNumber;
    /** Length of the called number, recorded when the number itself may not be. */
    @DatabaseField(columnName = "voice_phone_number_size")
    private Integer mPhoneNumberSize;
    @DatabaseField(columnName = "voice_phone_number_for_ssm")
    private String mPhoneNumberForSSM;
    @DatabaseField(columnName = "voice_radio_when_take_the_call", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    private EQRadioKpiPart mRadioWhenTakeTheCall;
    @DatabaseField(columnName = "voice_ringing_time")
    private Long mRingingTime;
    @DatabaseField(columnName = "voice_terminaison_code")
    private String mTerminaisonCode;

    public EQVoiceKpiPart() {
    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public String formatKpi() {
        return toString();
    }

    public Long getCSFallbackTime() { return mCSFallbackTime; }
    public void setCSFallbackTime(Long value) { mCSFallbackTime = value; }
    public Integer getCallType() { return mCallType; }
    public void setCallType(Integer value) { mCallType = value; }
    public Long getConnectedTimeAgg() { return mConnectedTimeAgg; }
    public void setConnectedTimeAgg(Long value) { mConnectedTimeAgg = value; }
    public Long getDialingTime() { return mDialingTime; }
    public void setDialingTime(Long value) { mDialingTime = value; }
    public Integer getDirection() { return mDirection; }
    public void setDirection(Integer value) { mDirection = value; }
    public Boolean getDoubleCallDetected() { return mDoubleCallDetected; }
    public void setDoubleCallDetected(Boolean value) { mDoubleCallDetected = value; }
    public Integer getEndId() { return mEndId; }
    public void setEndId(Integer value) { mEndId = value; }
    public Long getEstablishingTime() { return mEstablishingTime; }
    public void setEstablishingTime(Long value) { mEstablishingTime = value; }
    public Integer getExtendedCode() { return mExtendedCode; }
    public void setExtendedCode(Integer value) { mExtendedCode = value; }
    public Long getFastReturnType() { return mFastReturnType; }
    public void setFastReturnType(Long value) { mFastReturnType = value; }
    public EQRadioKpiPart getFirstRadioAfterHangup() { return mFirstRadioAfterHangup; }
    public void setFirstRadioAfterHangup(EQRadioKpiPart value) { mFirstRadioAfterHangup = value; }
    public Long getInConnectedTime() { return mInConnectedTime; }
    public void setInConnectedTime(Long value) { mInConnectedTime = value; }
    public Long getInSessionTime() { return mInSessionTime; }
    public void setInSessionTime(Long value) { mInSessionTime = value; }
    public EQMultiRabStatus getMultiRab() { return mMultiRab; }
    public void setMultiRab(EQMultiRabStatus value) { mMultiRab = value; }
    public Long getOutConnectedTime() { return mOutConnectedTime; }
    public void setOutConnectedTime(Long value) { mOutConnectedTime = value; }
    public Long getOutNetworkReleasedTime() { return mOutNetworkReleasedTime; }
    public void setOutNetworkReleasedTime(Long value) { mOutNetworkReleasedTime = value; }
    public Long getOutRemoteAlertTime() { return mOutRemoteAlertTime; }
    public void setOutRemoteAlertTime(Long value) { mOutRemoteAlertTime = value; }
    public Long getOutRemoteReleasedActivityTime() { return mOutRemoteReleasedActivityTime; }
    public void setOutRemoteReleasedActivityTime(Long value) { mOutRemoteReleasedActivityTime = value; }
    public Long getOutSessionTime() { return mOutSessionTime; }
    public void setOutSessionTime(Long value) { mOutSessionTime = value; }
    public Long getOutSetupTime() { return mOutSetupTime; }
    public void setOutSetupTime(Long value) { mOutSetupTime = value; }
    public String getPhoneNumber() { return mPhoneNumber; }
    public void setPhoneNumber(String value) { mPhoneNumber = value; }
    public void setPhoneNumberSize(Integer value) { mPhoneNumberSize = value; }
    public String getPhoneNumberForSSM() { return mPhoneNumberForSSM; }
    public void setPhoneNumberForSSM(String value) { mPhoneNumberForSSM = value; }
    public EQRadioKpiPart getRadioWhenTakeTheCall() { return mRadioWhenTakeTheCall; }
    public void setRadioWhenTakeTheCall(EQRadioKpiPart value) { mRadioWhenTakeTheCall = value; }
    public Long getRingingTime() { return mRingingTime; }
    public void setRingingTime(Long value) { mRingingTime = value; }
    public String getTerminaisonCode() { return mTerminaisonCode; }
    public void setTerminaisonCode(String value) { mTerminaisonCode = value; }

    @Override
    public String toString() {
        return mDirection + ";" + mEndId + ";" + mTerminaisonCode + ";" + mOutSetupTime + ";" + mOutConnectedTime + ";" + mOutSessionTime;
    }
}
