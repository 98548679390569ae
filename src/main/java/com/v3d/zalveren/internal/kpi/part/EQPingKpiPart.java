package com.v3d.zalveren.internal.kpi.part;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Ping KPI part: the target URL, its resolved address and port, the timeout (s), the measured
 * connection time (ms, null when none was measured), the end id and the termination text.
 */
@DatabaseTable(tableName = EQPingKpiPart.TABLE_NAME)
public class EQPingKpiPart extends KpiPart {
    public static final String TABLE_NAME = "ping_kpipart";
    public static final String FIELD_ID = "ping_part_id";

    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true, columnName = FIELD_ID)
    private int mId;
    @DatabaseField(columnName = "ping_url")
    private String mUrl;
    @DatabaseField(columnName = "ping_ip_address")
    private String mIpAdress;
    @DatabaseField(columnName = "ping_port")
    private Integer mPort;
    @DatabaseField(columnName = "ping_timeout")
    private Integer mTimeout;
    @DatabaseField(columnName = "ping_time")
    private Long mPingTime;
    @DatabaseField(columnName = "ping_end_id")
    private Integer mEndId;
    @DatabaseField(columnName = "ping_terminaison_code")
    private String mTerminaisonCode;

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public String formatKpi() {
        return mUrl + ";" + mIpAdress + ";" + mPort + ";" + mTimeout + ";" + mPingTime + ";" + mEndId + ";" + mTerminaisonCode;
    }

    public String getUrl() { return mUrl; }
    public void setUrl(String url) { mUrl = url; }
    public String getIpAdress() { return mIpAdress; }
    public void setIpAdress(String ipAdress) { mIpAdress = ipAdress; }
    public Integer getPort() { return mPort; }
    public void setPort(Integer port) { mPort = port; }
    public Integer getTimeout() { return mTimeout; }
    public void setTimeout(Integer timeout) { mTimeout = timeout; }
    public Long getPingTime() { return mPingTime; }
    public void setPingTime(Long pingTime) { mPingTime = pingTime; }
    public Integer getEndId() { return mEndId; }
    public void setEndId(Integer endId) { mEndId = endId; }
    public String getTerminaisonCode() { return mTerminaisonCode; }
    public void setTerminaisonCode(String terminaisonCode) { mTerminaisonCode = terminaisonCode; }

    @Override
    public String toString() {
        return formatKpi();
    }
}
