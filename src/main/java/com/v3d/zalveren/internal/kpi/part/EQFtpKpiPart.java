package com.v3d.zalveren.internal.kpi.part;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * FTP transfer KPI part: the server and transfer settings FtpStep sets, the end of the transfer,
 * and the throughput and latency figures EQFtpKpi derives from its raw data. Unset numbers read
 * as 0.
 */
@DatabaseTable(tableName = EQFtpKpiPart.TABLE_NAME)
public class EQFtpKpiPart extends KpiPart {
    public static final String TABLE_NAME = "ftp_kpipart";
    public static final String FIELD_ID = "ftp_part_id";

    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true, columnName = FIELD_ID)
    private int mId;
    @DatabaseField(columnName = "ftp_server")
    private String mServer;
    @DatabaseField(columnName = "ftp_timeout")
    private Integer mTimeout;
    @DatabaseField(columnName = "ftp_size")
    private Long mSize;
    @DatabaseField(columnName = "ftp_direction")
    private int mDirection;
    @DatabaseField(columnName = "ftp_end_id")
    private int mEndId;
    @DatabaseField(columnName = "ftp_terminaison_code")
    private String mTerminaisonCode;
    @DatabaseField(columnName = "ftp_percentile", dataType = DataType.SERIALIZABLE)
    private EQPercentile mPercentile;
    @DatabaseField(columnName = "ftp_volume")
    private Long mVolume;
    @DatabaseField(columnName = "ftp_session_time")
    private Long mSessionTime;
    @DatabaseField(columnName = "ftp_transfert_time")
    private Long mTransfertTime;
    @DatabaseField(columnName = "ftp_transfer_time_b")
    private Long mTransferTimeB;
    @DatabaseField(columnName = "ftp_mean_throughput_a")
    private Float mMeanThroughputA;
    @DatabaseField(columnName = "ftp_mean_throughput_b")
    private Float mMeanThroughputB;
    @DatabaseField(columnName = "ftp_min_throughput")
    private Float mMinThroughput;
    @DatabaseField(columnName = "ftp_max_throughput")
    private Float mMaxThroughput;
    @DatabaseField(columnName = "ftp_volume_min")
    private Long mVolumeMin;
    @DatabaseField(columnName = "ftp_volume_max")
    private Long mVolumeMax;
    @DatabaseField(columnName = "ftp_transfer_time_min")
    private Long mTransferTimeMin;
    @DatabaseField(columnName = "ftp_transfer_time_max")
    private Long mTransferTimeMax;
    @DatabaseField(columnName = "ftp_mean_latency")
    private Long mMeanLatency;
    @DatabaseField(columnName = "ftp_min_latency")
    private Long mMinLatency;
    @DatabaseField(columnName = "ftp_max_latency")
    private Long mMaxLatency;

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public String formatKpi() {
        return toString();
    }

    private static long orZero(Long value) {
        return value != null ? value : 0L;
    }

    private static float orZero(Float value) {
        return value != null ? value : 0f;
    }

    public String getServer() { return mServer; }
    public void setServer(String server) { mServer = server; }

    public void setTimeout(int timeout) { mTimeout = timeout; }

    public long getSize() { return orZero(mSize); }
    public void setSize(long size) { mSize = size; }

    public int getDirection() { return mDirection; }
    public void setDirection(int direction) { mDirection = direction; }

    public int getEndId() { return mEndId; }
    public void setEndId(int endId) { mEndId = endId; }

    public void setTerminaisonCode(String terminaisonCode) { mTerminaisonCode = terminaisonCode; }

    public void setPercentile(EQPercentile percentile) { mPercentile = percentile; }

    public long getVolume() { return orZero(mVolume); }

    public long getSessionTime() { return orZero(mSessionTime); }

    public long getTransfertTime() { return orZero(mTransfertTime); }

    public long getTransferTimeB() { return orZero(mTransferTimeB); }

    public float getMeanThroughputA() { return orZero(mMeanThroughputA); }
    public void setMeanThroughputA(Float meanThroughputA) { mMeanThroughputA = meanThroughputA; }

    public void setMeanThroughputB(Float meanThroughputB) { mMeanThroughputB = meanThroughputB; }

    public float getMinThroughput() { return orZero(mMinThroughput); }
    public void setMinThroughput(Float minThroughput) { mMinThroughput = minThroughput; }

    public float getMaxThroughput() { return orZero(mMaxThroughput); }
    public void setMaxThroughput(Float maxThroughput) { mMaxThroughput = maxThroughput; }

    public Long getVolumeMin() { return mVolumeMin; }
    public void setVolumeMin(Long volumeMin) { mVolumeMin = volumeMin; }

    public Long getVolumeMax() { return mVolumeMax; }
    public void setVolumeMax(Long volumeMax) { mVolumeMax = volumeMax; }

    public Long getTransferTimeMin() { return mTransferTimeMin; }
    public void setTransferTimeMin(Long transferTimeMin) { mTransferTimeMin = transferTimeMin; }

    public Long getTransferTimeMax() { return mTransferTimeMax; }
    public void setTransferTimeMax(Long transferTimeMax) { mTransferTimeMax = transferTimeMax; }

    public long getMeanLatency() { return orZero(mMeanLatency); }
    public void setMeanLatency(Long meanLatency) { mMeanLatency = meanLatency; }

    public long getMinLatency() { return orZero(mMinLatency); }
    public void setMinLatency(Long minLatency) { mMinLatency = minLatency; }

    public long getMaxLatency() { return orZero(mMaxLatency); }
    public void setMaxLatency(Long maxLatency) { mMaxLatency = maxLatency; }

    @Override
    public String toString() {
        return "server=" + mServer + ";timeout=" + mTimeout + ";size=" + mSize + ";direction=" + mDirection
                + ";end_id=" + mEndId + ";terminaison_code=" + mTerminaisonCode + ";volume=" + mVolume
                + ";session_time=" + mSessionTime + ";transfert_time=" + mTransfertTime
                + ";transfer_time_b=" + mTransferTimeB + ";mean_throughput_a=" + mMeanThroughputA
                + ";mean_throughput_b=" + mMeanThroughputB + ";min_throughput=" + mMinThroughput
                + ";max_throughput=" + mMaxThroughput + ";mean_latency=" + mMeanLatency
                + ";min_latency=" + mMinLatency + ";max_latency=" + mMaxLatency;
    }
}
