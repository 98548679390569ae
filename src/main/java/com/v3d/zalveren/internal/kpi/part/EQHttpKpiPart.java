package com.v3d.zalveren.internal.kpi.part;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * HTTP KPI part: one HTTP transfer test as HttpTransferTask and HttpScenario fill it (end id and
 * termination code, set-up, transfer, response and release times in milliseconds, volume, test
 * settings).
 */
@DatabaseTable(tableName = EQHttpKpiPart.TABLE_NAME)
public class EQHttpKpiPart extends KpiPart {
    public static final String TABLE_NAME = "http_kpipart";
    public static final String FIELD_ID = "http_part_id";

    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true, columnName = FIELD_ID)
    private int mId;
    @DatabaseField(columnName = "http_end_id")
    private Integer mEndId;
    @DatabaseField(columnName = "http_terminaison_code")
    private String mTerminaisonCode;
    @DatabaseField(columnName = "http_extended_code")
    private Integer mExtendedCode;
    @DatabaseField(columnName = "http_service_access")
    private Long mServiceAccessB;
    @DatabaseField(columnName = "http_abstract_size")
    private Integer mAbstractSize;
    @DatabaseField(columnName = "http_volume")
    private Long mVolume;
    @DatabaseField(columnName = "http_dns_resolve_time")
    private Long mDnsResolveTime;
    @DatabaseField(columnName = "http_ip_setup_time")
    private Long mIpSetupTime;
    @DatabaseField(columnName = "http_http_setup_time")
    private Long mHttpSetupTime;
    @DatabaseField(columnName = "http_transfer_time")
    private Long mTransferTime;
    @DatabaseField(columnName = "http_http_response_time")
    private Long mHttpResponseTime;
    @DatabaseField(columnName = "http_release_time")
    private Long mReleaseTime;
    @DatabaseField(columnName = "http_nb_sockets")
    private Integer mNbSockets;
    @DatabaseField(columnName = "http_timeout")
    private Integer mTimeout;
    @DatabaseField(columnName = "http_url")
    private String mUrl;
    @DatabaseField(columnName = "http_direction")
    private Integer mDirection;

    public EQHttpKpiPart() {
    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public String formatKpi() {
        return toString();
    }

    public Integer getEndId() { return mEndId; }
    public void setEndId(Integer value) { mEndId = value; }
    public String getTerminaisonCode() { return mTerminaisonCode; }
    public void setTerminaisonCode(String value) { mTerminaisonCode = value; }
    public void setExtendedCode(Integer value) { mExtendedCode = value; }
    public void setServiceAccessB(Long value) { mServiceAccessB = value; }
    public Integer getAbstractSize() { return mAbstractSize; }
    public void setAbstractSize(Integer value) { mAbstractSize = value; }
    public void setVolume(Long value) { mVolume = value; }
    public Long getDnsResolveTime() { return mDnsResolveTime; }
    public Long getIpSetupTime() { return mIpSetupTime; }
    public void setIpSetupTime(Long value) { mIpSetupTime = value; }
    public void setHttpSetupTime(Long value) { mHttpSetupTime = value; }
    public Long getTransferTime() { return mTransferTime; }
    public void setTransferTime(Long value) { mTransferTime = value; }
    public void setHttpResponseTime(Long value) { mHttpResponseTime = value; }
    public Long getReleaseTime() { return mReleaseTime; }
    public void setReleaseTime(Long value) { mReleaseTime = value; }
    public void setNbSockets(Integer value) { mNbSockets = value; }
    public void setTimeout(Integer value) { mTimeout = value; }
    public void setUrl(String value) { mUrl = value; }
    public void setDirection(Integer value) { mDirection = value; }

    @Override
    public String toString() {
        return mEndId + ";" + mTerminaisonCode + ";" + mExtendedCode + ";" + mServiceAccessB + ";" + mAbstractSize + ";" + mVolume + ";" + mDnsResolveTime + ";" + mIpSetupTime + ";" + mHttpSetupTime + ";" + mTransferTime + ";" + mHttpResponseTime + ";" + mReleaseTime + ";" + mNbSockets + ";" + mTimeout + ";" + mUrl + ";" + mDirection;
    }
}
