package com.v3d.zalveren.internal.kpi.proto.adapter.base;

import com.v3d.zalveren.internal.kpi.base.ShooterKpi;
import com.v3d.zalveren.internal.kpi.part.ShooterKpiPart;
import com.v3d.zalveren.internal.kpi.part.ShooterUdpKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiFullPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiProtoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.ActivityPartPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.BatteryBeginPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.BatteryEndPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.CustomPartPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.DeviceInformationPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.GpsPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.NetworkPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.RadioBeginFullPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.RadioEndPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.ShooterPartPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.SimPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.TechnoBeginPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.TechnoEndPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.WifiAccessPointsBeginPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.WifiAccessPointsEndPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.WifiBeginPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.WifiEndPojoAdapter;

import fr.v3d.model.proto.Kpi;
import fr.v3d.model.proto.Mscore;
import fr.v3d.model.proto.Shooter;

import event.model.EventType2;

import config.ServiceInfo.ModeInfo;

import app.test.KpiMode;
import app.test.TestType;

/**
 * Converts between a throughput test KPI ({@link ShooterKpi}, also the scoring KPI) and the Kpi
 * message. The test result travels in mscore.shooter: the shooter part through
 * ShooterPartPojoAdapter, the UDP part in the UDP fields of the same message, and the score module in
 * mscore.mscore_module.
 */
public class ShooterKpiPojoAdapter implements KpiProtoAdapter<ShooterKpi, Kpi> {

    /**
     * Builds a shooter KPI from a Kpi message, e.g. the one the mScore SDK returns for a UDP test.
     * The service is UDP_SHOOTER when kpi_type names it, SHOOTER otherwise.
     */
    @Override
    public ShooterKpi generateKpiFromProtocolBuffer(Kpi kpiProto, Integer kpiId) {
        final TestType service = TestType.UDP_SHOOTER.name().equals(kpiProto.kpi_type)
                ? TestType.UDP_SHOOTER : TestType.SHOOTER;
        final KpiMode mode = kpiProto.mode_id != null ? ModeInfo.fromCode(kpiProto.mode_id.value) : null;
        ShooterKpi kpi = new ShooterKpi(service, mode);
        ShooterKpi.Builder builder = ShooterKpi.newBuilder(kpi);

        // A null kpiId leaves the id unset.
        if (kpiId != null) {
            builder.setId(kpiId);
        }

        // Result
        final Mscore mscore = kpiProto.mscore;
        if (mscore != null && mscore.shooter != null) {
            final Shooter shooter = mscore.shooter;
            ShooterKpiPart shooterKpiPart = new ShooterPartPojoAdapter().generateKpiFromProtocolBuffer(shooter);
            shooterKpiPart.setScoreModule(ProtocolBufferWrapper.getValue(mscore.mscore_module));
            kpi.setShooterKpiPart(shooterKpiPart);

            // The UDP part is read when the message carries any of its fields (a UDP test), whatever
            // kpi_type says.
            if (service == TestType.UDP_SHOOTER || shooter.th_max != null || shooter.max_theoretical_throughput != null
                    || shooter.number_of_selected_servers != null || shooter.number_of_servers != null
                    || shooter.number_of_used_servers != null || shooter.multi_server_list != null
                    || shooter.max_throughput_reached != null) {
                ShooterUdpKpiPart udpKpiPart = new ShooterUdpKpiPart();
                final Double thMax = ProtocolBufferWrapper.getValue(shooter.th_max);
                udpKpiPart.setThroughputMax(thMax != null ? Float.valueOf(thMax.floatValue()) : null);
                final Double maxTheoretical = ProtocolBufferWrapper.getValue(shooter.max_theoretical_throughput);
                udpKpiPart.setMaxTheoreticalThroughput(maxTheoretical != null ? Float.valueOf(maxTheoretical.floatValue()) : null);
                udpKpiPart.setNumberOfSelectedServers(ProtocolBufferWrapper.getValue(shooter.number_of_selected_servers));
                udpKpiPart.setNumberOfServers(ProtocolBufferWrapper.getValue(shooter.number_of_servers));
                udpKpiPart.setNumberOfUsedServers(ProtocolBufferWrapper.getValue(shooter.number_of_used_servers));
                udpKpiPart.setMultiServerList(ProtocolBufferWrapper.getValue(shooter.multi_server_list));
                udpKpiPart.setMaxThroughputReached(ProtocolBufferWrapper.getValue(shooter.max_throughput_reached));
                kpi.setShooterUdpKpiPart(udpKpiPart);
            }
        }

        // Radio, wifi and technology
        kpi.setRadioInfoStart(new RadioBeginFullPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.radio_begin));
        kpi.setRadioInfoEnd(new RadioEndPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.radio_end));
        kpi.setNetworkInfos(new NetworkPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.network));
        kpi.setWifiInfoStart(new WifiBeginPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.wifi_begin));
        kpi.setWifiInfoEnd(new WifiEndPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.wifi_end));
        kpi.setTechnologyStart(new TechnoBeginPojoAdapter().generateTechnoKpiFromProtocolBuffer(kpiProto.techno_begin));
        kpi.setTechnologyEnd(new TechnoEndPojoAdapter().generateTechnoKpiFromProtocolBuffer(kpiProto.techno_end));
        if (kpiProto.wifi_access_points_begin != null) {
            builder.setWifiAccessPointsBegin(new WifiAccessPointsBeginPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.wifi_access_points_begin));
        }
        if (kpiProto.wifi_access_points_end != null) {
            builder.setWifiAccessPointsEnd(new WifiAccessPointsEndPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.wifi_access_points_end));
        }

        // Iteration
        if (kpiProto.iteration != null) {
            kpi.setIteration(kpiProto.iteration.value);
        }

        // Mandatory
        kpi.setDeviceInformationKpiPart(new DeviceInformationPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.device_information));
        kpi.setCustomKpiPart(new CustomPartPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.custom));
        kpi.setActivity(new ActivityPartPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.activity));

        // Event
        if (kpiProto.event_id != null && EventType2.values().length > kpiProto.event_id.value) {
            kpi.setEventId(EventType2.fromCode(kpiProto.event_id.value));
        }

        // Test
        builder.setServiceName(kpiProto.kpi_type);

        // Timezone
        builder.setTimezoneId(ProtocolBufferWrapper.getValue(kpiProto.timezone_agent));
        // Session
        kpi.setSessionId(ProtocolBufferWrapper.getValue(kpiProto.created_at_agent_ms));

        kpi.setCampaignId(ProtocolBufferWrapper.getValue(kpiProto.campaign_id));
        kpi.setScenarioId(ProtocolBufferWrapper.getValue(kpiProto.scenario_id));
        builder.setConnectionId(ProtocolBufferWrapper.getValue(kpiProto.connection_id));

        // An absent group_id leaves the group id untouched.
        final Integer groupId = ProtocolBufferWrapper.getValue(kpiProto.group_id);
        if (groupId != null) {
            kpi.setGroupId(groupId);
        }

        // Sim
        kpi.setSimInfos(new SimPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.sim));
        // Battery
        kpi.setBatteryInfoStart(new BatteryBeginPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.battery_begin));
        kpi.setBatteryInfoEnd(new BatteryEndPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.battery_end));
        // Gps
        kpi.setGpsInfos(new GpsPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.gps));

        return builder.build();
    }

    /**
     * Reverse direction: the common parts come from KpiFullPojoAdapter; this adapter adds the test
     * result (mscore) and the access points seen at start and end.
     */
    @Override
    public Kpi generateProtocolBufferFromKpi(ShooterKpi kpi) {
        // Get mandatory KPI parts
        Kpi baseKpiProto = new KpiFullPojoAdapter().generateProtocolBufferFromKpi(kpi);

        // The shooter part, then the UDP part's fields on the same message
        final ShooterKpiPart shooterKpiPart = kpi.getShooterKpiPart();
        Shooter shooter = new ShooterPartPojoAdapter().generateProtocolBufferFromKpi(shooterKpiPart);
        final ShooterUdpKpiPart udpKpiPart = kpi.getShooterUdpKpiPart();
        if (udpKpiPart != null) {
            Shooter.Builder shooterBuilder = shooter != null ? shooter.newBuilder() : new Shooter.Builder();
            final Float thMax = udpKpiPart.getThroughputMax();
            final Float maxTheoretical = udpKpiPart.getMaxTheoreticalThroughput();
            shooterBuilder.th_max(ProtocolBufferWrapper.getValue(thMax != null ? Double.valueOf(thMax.doubleValue()) : null))
                    .max_theoretical_throughput(ProtocolBufferWrapper.getValue(maxTheoretical != null ? Double.valueOf(maxTheoretical.doubleValue()) : null))
                    .number_of_selected_servers(ProtocolBufferWrapper.getValue(udpKpiPart.getNumberOfSelectedServers()))
                    .number_of_servers(ProtocolBufferWrapper.getValue(udpKpiPart.getNumberOfServers()))
                    .number_of_used_servers(ProtocolBufferWrapper.getValue(udpKpiPart.getNumberOfUsedServers()))
                    .multi_server_list(ProtocolBufferWrapper.getValue(udpKpiPart.getMultiServerList()))
                    .max_throughput_reached(ProtocolBufferWrapper.getValue(udpKpiPart.isMaxThroughputReached()));
            shooter = shooterBuilder.build();
        }

        Mscore.Builder mscoreBuilder = new Mscore.Builder().shooter(shooter);
        if (shooterKpiPart != null) {
            mscoreBuilder.mscore_module(ProtocolBufferWrapper.getValue(shooterKpiPart.getScoreModule()));
        }

        Kpi.Builder builder = baseKpiProto.newBuilder()
                .mscore(mscoreBuilder.build())
                .wifi_access_points_begin(new WifiAccessPointsBeginPojoAdapter().generateProtocolBufferFromKpi(kpi.getWifiAccessPointsBegin()))
                .wifi_access_points_end(new WifiAccessPointsEndPojoAdapter().generateProtocolBufferFromKpi(kpi.getWifiAccessPointsEnd()));

        return builder.build();
    }
}
