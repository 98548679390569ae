package com.v3d.zalveren.internal.kpi.part;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.external.manager.result.data.common.EQGateway;

import android.os.Parcel;

/**
 * Home gateway KPI part (gateway_kpipart), filled by the gateway provider from its last result: the
 * gateway itself (information and status of the RawGateway, the devices behind it and the phone's
 * private address) and the fixed line it serves (line type, load, line speed and throughput each way).
 * Sent as HomeGateway and FixedLine (HomeGatewayPartPojoAdapter, FixedLinePartPojoAdapter).
 */
@DatabaseTable(tableName = BribeNexPart.TABLE_NAME)
public class BribeNexPart extends KpiPart implements EQGateway {
    public static final String TABLE_NAME = "gateway_kpipart";
    public static final String FIELD_ID = "gateway_part_id";

    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true, columnName = FIELD_ID)
    private int mId;
    @DatabaseField(columnName = "gateway_serial_number")
    private String mSerialNumber;
    @DatabaseField(columnName = "gateway_model")
    private String mModel;
    @DatabaseField(columnName = "gateway_firmware_version")
    private String mFirmwareVersion;
    @DatabaseField(columnName = "gateway_uptime")
    private Integer mUptime;
    @DatabaseField(columnName = "gateway_reboot_number")
    private Integer mRebootNumber;
    @DatabaseField(columnName = "gateway_primary_dns_server")
    private String mPrimaryDnsServer;
    @DatabaseField(columnName = "gateway_secondary_dns_server")
    private String mSecondaryDnsServer;
    @DatabaseField(columnName = "gateway_ip_address")
    private String mIpAddress;
    @DatabaseField(columnName = "gateway_private_ip_address")
    private String mPrivateIpAddress;
    @DatabaseField(columnName = "gateway_cpu_load")
    private Double mCpuLoad;
    @DatabaseField(columnName = "gateway_memory_load")
    private Double mMemoryLoad;
    @DatabaseField(columnName = "gateway_local_crc")
    private Long mLocalCrc;
    @DatabaseField(columnName = "gateway_remote_crc")
    private Long mRemoteCrc;
    @DatabaseField(columnName = "gateway_local_hec")
    private Long mLocalHec;
    @DatabaseField(columnName = "gateway_remote_hec")
    private Long mRemoteHec;
    @DatabaseField(columnName = "gateway_device_count")
    private Integer mDeviceCount;
    @DatabaseField(columnName = "gateway_fixed_line_techno")
    private Integer mFixedLineTechno;
    @DatabaseField(columnName = "gateway_rx_load_percent")
    private Double mRxLoadPercent;
    @DatabaseField(columnName = "gateway_tx_load_percent")
    private Double mTxLoadPercent;
    @DatabaseField(columnName = "gateway_rx_line_speed_kbps")
    private Long mRxLineSpeedKbps;
    @DatabaseField(columnName = "gateway_tx_line_speed_kbps")
    private Long mTxLineSpeedKbps;
    @DatabaseField(columnName = "gateway_rx_throughput")
    private Long mRxThroughput;
    @DatabaseField(columnName = "gateway_tx_throughput")
    private Long mTxThroughput;

    public BribeNexPart() {
    }

    public BribeNexPart(BribeNexPart part) {
        copy(part);
    }

    /** Takes over the values of another part, keeping this part's database id. */
    public void copy(BribeNexPart part) {
        if (part == null) {
            return;
        }
        mSerialNumber = part.mSerialNumber;
        mModel = part.mModel;
        mFirmwareVersion = part.mFirmwareVersion;
        mUptime = part.mUptime;
        mRebootNumber = part.mRebootNumber;
        mPrimaryDnsServer = part.mPrimaryDnsServer;
        mSecondaryDnsServer = part.mSecondaryDnsServer;
        mIpAddress = part.mIpAddress;
        mPrivateIpAddress = part.mPrivateIpAddress;
        mCpuLoad = part.mCpuLoad;
        mMemoryLoad = part.mMemoryLoad;
        mLocalCrc = part.mLocalCrc;
        mRemoteCrc = part.mRemoteCrc;
        mLocalHec = part.mLocalHec;
        mRemoteHec = part.mRemoteHec;
        mDeviceCount = part.mDeviceCount;
        mFixedLineTechno = part.mFixedLineTechno;
        mRxLoadPercent = part.mRxLoadPercent;
        mTxLoadPercent = part.mTxLoadPercent;
        mRxLineSpeedKbps = part.mRxLineSpeedKbps;
        mTxLineSpeedKbps = part.mTxLineSpeedKbps;
        mRxThroughput = part.mRxThroughput;
        mTxThroughput = part.mTxThroughput;
    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public String formatKpi() {
        return toString();
    }

    public String getSerialNumber() { return mSerialNumber; }
    public void setSerialNumber(String value) { mSerialNumber = value; }
    public String getModel() { return mModel; }
    public void setModel(String value) { mModel = value; }
    public String getFirmwareVersion() { return mFirmwareVersion; }
    public void setFirmwareVersion(String value) { mFirmwareVersion = value; }
    public Integer getUptime() { return mUptime; }
    public void setUptime(Integer value) { mUptime = value; }
    public Integer getRebootNumber() { return mRebootNumber; }
    public void setRebootNumber(Integer value) { mRebootNumber = value; }
    public String getPrimaryDnsServer() { return mPrimaryDnsServer; }
    public void setPrimaryDnsServer(String value) { mPrimaryDnsServer = value; }
    public String getSecondaryDnsServer() { return mSecondaryDnsServer; }
    public void setSecondaryDnsServer(String value) { mSecondaryDnsServer = value; }
    public String getIpAddress() { return mIpAddress; }
    public void setIpAddress(String value) { mIpAddress = value; }
    public String getPrivateIpAddress() { return mPrivateIpAddress; }
    public void setPrivateIpAddress(String value) { mPrivateIpAddress = value; }
    public Double getCpuLoad() { return mCpuLoad; }
    public void setCpuLoad(Double value) { mCpuLoad = value; }
    public Double getMemoryLoad() { return mMemoryLoad; }
    public void setMemoryLoad(Double value) { mMemoryLoad = value; }
    public Long getLocalCrc() { return mLocalCrc; }
    public void setLocalCrc(Long value) { mLocalCrc = value; }
    public Long getRemoteCrc() { return mRemoteCrc; }
    public void setRemoteCrc(Long value) { mRemoteCrc = value; }
    public Long getLocalHec() { return mLocalHec; }
    public void setLocalHec(Long value) { mLocalHec = value; }
    public Long getRemoteHec() { return mRemoteHec; }
    public void setRemoteHec(Long value) { mRemoteHec = value; }
    public Integer getDeviceCount() { return mDeviceCount; }
    public void setDeviceCount(Integer value) { mDeviceCount = value; }
    public Integer getFixedLineTechno() { return mFixedLineTechno; }
    public void setFixedLineTechno(Integer value) { mFixedLineTechno = value; }
    public Double getRxLoadPercent() { return mRxLoadPercent; }
    public void setRxLoadPercent(Double value) { mRxLoadPercent = value; }
    public Double getTxLoadPercent() { return mTxLoadPercent; }
    public void setTxLoadPercent(Double value) { mTxLoadPercent = value; }
    public Long getRxLineSpeedKbps() { return mRxLineSpeedKbps; }
    public void setRxLineSpeedKbps(Long value) { mRxLineSpeedKbps = value; }
    public Long getTxLineSpeedKbps() { return mTxLineSpeedKbps; }
    public void setTxLineSpeedKbps(Long value) { mTxLineSpeedKbps = value; }
    public Long getRxThroughput() { return mRxThroughput; }
    public void setRxThroughput(Long value) { mRxThroughput = value; }
    public Long getTxThroughput() { return mTxThroughput; }
    public void setTxThroughput(Long value) { mTxThroughput = value; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }
}
