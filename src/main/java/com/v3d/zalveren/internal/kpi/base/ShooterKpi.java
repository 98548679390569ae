package com.v3d.zalveren.internal.kpi.base;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.internal.kpi.EQKpiBaseFull;
import com.v3d.zalveren.internal.kpi.enums.EQPriorirtyAggregate;
import com.v3d.zalveren.internal.kpi.part.BeaconKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQIpAddressKpiPart;
import com.v3d.zalveren.internal.kpi.part.ShooterKpiPart;
import com.v3d.zalveren.internal.kpi.part.ShooterUdpKpiPart;
import com.v3d.zalveren.internal.kpi.part.WifiAccessPointsKpiPart;

import app.test.KpiMode;
import app.test.TestType;

/**
 * KPI of a throughput test (SHOOTER, UDP_SHOOTER): the shooter result part, the UDP part of a UDP
 * test, the IP addresses, the Wi-Fi beacon, and the access points seen at start and end.
 */
@DatabaseTable(tableName = "shooter_kpi")
public class ShooterKpi extends EQKpiBaseFull {
    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "shooter_id", generatedId = true)
    private int mId;

    @DatabaseField(columnName = "shooter_kpipart", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, columnDefinition = "integer references shooter_kpipart (shooter_part_id) on delete cascade")
    private ShooterKpiPart mShooterKpiPart = new ShooterKpiPart();

    @DatabaseField(columnName = "shooter_udp_kpipart", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    private ShooterUdpKpiPart mShooterUdpKpiPart;

    @DatabaseField(columnName = "shooter_ip_address_kpipart", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    private EQIpAddressKpiPart mIpAddressKpiPart = new EQIpAddressKpiPart();

    @DatabaseField(columnName = "shooter_beacon_kpipart", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    private BeaconKpiPart mBeaconKpiPart = new BeaconKpiPart();

    @DatabaseField(columnName = "shooter_wifi_access_points_begin", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    private WifiAccessPointsKpiPart mWifiAccessPointsBegin = new WifiAccessPointsKpiPart();

    @DatabaseField(columnName = "shooter_wifi_access_points_end", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    private WifiAccessPointsKpiPart mWifiAccessPointsEnd = new WifiAccessPointsKpiPart();

    /** Constructor needed by ORMLite. */
    public ShooterKpi() {
    }

    public ShooterKpi(TestType service, KpiMode mode) {
        super(service, mode, EQPriorirtyAggregate.BEARER_AND_WIFI);
    }

    /** A builder over the given KPI, whose parts can be replaced before build(). */
    public static Builder newBuilder(ShooterKpi kpi) {
        return new Builder(kpi);
    }

    public ShooterKpiPart getShooterKpiPart() { return mShooterKpiPart; }
    public void setShooterKpiPart(ShooterKpiPart shooterKpiPart) { mShooterKpiPart = shooterKpiPart; }
    public ShooterUdpKpiPart getShooterUdpKpiPart() { return mShooterUdpKpiPart; }
    public void setShooterUdpKpiPart(ShooterUdpKpiPart shooterUdpKpiPart) { mShooterUdpKpiPart = shooterUdpKpiPart; }
    public EQIpAddressKpiPart getIpAddressKpiPart() { return mIpAddressKpiPart; }
    public BeaconKpiPart getBeaconKpiPart() { return mBeaconKpiPart; }
    public WifiAccessPointsKpiPart getWifiAccessPointsBegin() { return mWifiAccessPointsBegin; }
    public WifiAccessPointsKpiPart getWifiAccessPointsEnd() { return mWifiAccessPointsEnd; }

    /** Bytes transferred, 0 when the result has none. */
    public long getVolume() {
        Long volume = mShooterKpiPart == null ? null : mShooterKpiPart.getVolume();
        return volume == null ? 0L : volume;
    }

    /** The shooter part's end id (how the test ended), 0 when it has none. */
    public int getTerminationCode() {
        Integer endId = mShooterKpiPart == null ? null : mShooterKpiPart.getEndId();
        return endId == null ? 0 : endId;
    }

    /** Time the transfer was active (the test's elapsed time), 0 when unknown. */
    public long getActivityTimeA() {
        Long elapsed = mShooterKpiPart == null ? null : mShooterKpiPart.getTimeElapsed();
        return elapsed == null ? 0L : elapsed;
    }

    @Override
    public String getFormattedKpi() {
        return mShooterKpiPart.formatKpi() + ";" + mIpAddressKpiPart.formatKpi();
    }

    @Override
    public long getDuration() {
        return getActivityTimeA();
    }

    @Override
    public int getId() {
        return mId;
    }

    /** Hands back the KPI it was given, with the values set on it (the protocol buffer adapter's read side). */
    public static final class Builder {
        private final ShooterKpi kpi;

        Builder(ShooterKpi source) {
            kpi = source;
        }

        public Builder setId(int id) { kpi.mId = id; return this; }
        public Builder setServiceName(String serviceName) { kpi.mServiceName = serviceName; return this; }
        public Builder setTimezoneId(String timezoneId) { kpi.mTimezoneId = timezoneId; return this; }
        public Builder setConnectionId(Integer connectionId) { kpi.mConnectionId = connectionId; return this; }
        public Builder setWifiAccessPointsBegin(WifiAccessPointsKpiPart part) { kpi.mWifiAccessPointsBegin = part; return this; }
        public Builder setWifiAccessPointsEnd(WifiAccessPointsKpiPart part) { kpi.mWifiAccessPointsEnd = part; return this; }

        public ShooterKpi build() {
            return kpi;
        }
    }
}
