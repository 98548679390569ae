package com.v3d.zalveren.internal.kpi.part;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.internal.kpi.enums.EQConnectionType;

/**
 * Connection KPI part: one data connection (PDP context / network session) as
 * ConnectionKpiPopulator fills it: APN, kind of network and termination (code and end id: 1 and 2
 * from the connection state, 3 when the data was detached), IP address, volumes exchanged, times in
 * milliseconds and end of the session.
 */
@DatabaseTable(tableName = EQConnectionKpiPart.TABLE_NAME)
public class EQConnectionKpiPart extends KpiPart {
    public static final String TABLE_NAME = "connection_kpipart";
    public static final String FIELD_ID = "connection_part_id";

    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true, columnName = FIELD_ID)
    private int mId;
    @DatabaseField(columnName = "connection_apn")
    private String mApn;
    @DatabaseField(columnName = "connection_type")
    private EQConnectionType mType = EQConnectionType.UNKNOWN;
    @DatabaseField(columnName = "connection_terminaison_code")
    private String mTerminaisonCode;
    @DatabaseField(columnName = "connection_end_id")
    private Integer mEndId;
    @DatabaseField(columnName = "connection_volume_downloaded")
    private Long mVolumeDownloaded;
    @DatabaseField(columnName = "connection_volume_uploaded")
    private Long mVolumeUploaded;
    @DatabaseField(columnName = "connection_pdp_context_activation_time")
    private Long mPdpContextActivationTime;
    @DatabaseField(columnName = "connection_session_time")
    private Long mSessionTime;
    @DatabaseField(columnName = "connection_end_timestamp")
    private Long mEndTimestamp;
    @DatabaseField(columnName = "connection_ip_address_kpipart", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    private EQIpAddressKpiPart mIpAddressKpiPart = new EQIpAddressKpiPart();

    public EQConnectionKpiPart() {
    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public String formatKpi() {
        return toString();
    }

    public String getApn() { return mApn; }
    public void setApn(String value) { mApn = value; }
    public EQConnectionType getType() { return mType; }
    public void setType(EQConnectionType value) { mType = value; }
    public String getTerminaisonCode() { return mTerminaisonCode; }
    public void setTerminaisonCode(String value) { mTerminaisonCode = value; }
    public Integer getEndId() { return mEndId; }
    public void setEndId(Integer value) { mEndId = value; }
    public Long getVolumeDownloaded() { return mVolumeDownloaded; }
    public void setVolumeDownloaded(Long value) { mVolumeDownloaded = value; }
    public Long getVolumeUploaded() { return mVolumeUploaded; }
    public void setVolumeUploaded(Long value) { mVolumeUploaded = value; }
    public Long getPdpContextActivationTime() { return mPdpContextActivationTime; }
    public void setPdpContextActivationTime(Long value) { mPdpContextActivationTime = value; }
    public Long getSessionTime() { return mSessionTime; }
    public void setSessionTime(Long value) { mSessionTime = value; }
    public Long getEndTimestamp() { return mEndTimestamp; }
    public void setEndTimestamp(Long value) { mEndTimestamp = value; }
    public EQIpAddressKpiPart getIpAddressKpiPart() { return mIpAddressKpiPart; }
    public void setIpAddressKpiPart(EQIpAddressKpiPart value) { mIpAddressKpiPart = value; }

    @Override
    public String toString() {
        return mApn + ";" + mType + ";" + mTerminaisonCode + ";" + mEndId + ";" + mVolumeDownloaded + ";" + mVolumeUploaded + ";" + mPdpContextActivationTime + ";" + mSessionTime + ";" + mEndTimestamp + ";" + mIpAddressKpiPart;
    }
}
