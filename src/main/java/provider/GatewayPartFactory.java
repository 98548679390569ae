package provider;

import com.v3d.zalveren.internal.kpi.part.BribeNexPart;

import gateway3.RawGateway;
import gateway3.RawGatewayDataStatus;
import gateway3.RawGatewayInformation;
import gateway3.RawGatewayStatus;

/**
 * Thresholds a home gateway (CPE) reading is judged against when its KPI part is built: the
 * Wi-Fi RSSI at 2.4 and 5 GHz and the PHY rate at 2.4 and 5 GHz. A null threshold is not set.
 */
public final class GatewayPartFactory {
    public final Long rssi24GHz;
    public final Long rssi5GHz;
    public final Long phyRate24GHz;
    public final Long phyRate5GHz;

    public GatewayPartFactory(Long rssi24GHz, Long rssi5GHz, Long phyRate24GHz, Long phyRate5GHz) {
        this.rssi24GHz = rssi24GHz;
        this.rssi5GHz = rssi5GHz;
        this.phyRate24GHz = phyRate24GHz;
        this.phyRate5GHz = phyRate5GHz;
    }

    /**
     * The KPI part of one gateway reading: the gateway's information and status, the number of
     * devices behind it and the phone's private address; its fixed line from the line type and the
     * receive/transmit data status (load = RawGatewayDataStatus.getBandwidthUsage, line speed, and
     * the used bandwidth as throughput). Values the gateway did not report stay null.
     */
    public BribeNexPart create(RawGateway gateway, String privateIp) {
        BribeNexPart part = new BribeNexPart();
        part.setPrivateIpAddress(privateIp);
        RawGatewayInformation information = gateway.mInformation;
        if (information != null) {
            part.setSerialNumber(information.mSerialNumber);
            part.setModel(information.mModel);
            part.setFirmwareVersion(information.mFirmwareVersion);
            part.setUptime(information.mUptime);
            part.setRebootNumber(information.mRebootNumber);
            part.setPrimaryDnsServer(information.mPrimaryDnsServer);
            part.setSecondaryDnsServer(information.mSecondaryDnsServer);
            part.setIpAddress(information.mIpAddress);
            part.setFixedLineTechno(information.mLineType);
        }
        RawGatewayStatus status = gateway.mStatus;
        if (status != null) {
            part.setCpuLoad(status.mCpuLoad);
            part.setMemoryLoad(status.mMemoryLoad);
            part.setLocalCrc(status.mLocalCRC);
            part.setRemoteCrc(status.mRemoteCRC);
            part.setLocalHec(status.mLocalHEC);
            part.setRemoteHec(status.mRemoteHEC);
            RawGatewayDataStatus rx = status.mRxGatewayDataStatus;
            if (rx != null) {
                part.setRxLoadPercent(rx.getBandwidthUsage());
                part.setRxLineSpeedKbps(rx.mLineSpeed);
                part.setRxThroughput(rx.mAvailableBandwidth);
            }
            RawGatewayDataStatus tx = status.mTxGatewayDataStatus;
            if (tx != null) {
                part.setTxLoadPercent(tx.getBandwidthUsage());
                part.setTxLineSpeedKbps(tx.mLineSpeed);
                part.setTxThroughput(tx.mAvailableBandwidth);
            }
        }
        if (gateway.mDevices != null) {
            part.setDeviceCount(gateway.mDevices.size());
        }
        return part;
    }
}
