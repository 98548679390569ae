package com.v3d.zalveren.internal.kpi.proto.adapter.base;

import com.v3d.zalveren.internal.kpi.base.EQWebKpi;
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
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.SimPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.TechnoBeginPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.TechnoEndPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.WebPartPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.WifiBeginPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.WifiEndPojoAdapter;

import fr.v3d.model.proto.Kpi;

import event.model.EventType2;

import config.ServiceInfo.ModeInfo;

import app.test.KpiMode;

/**
 * Converts between EQWebKpi and the Kpi message: the common parts, and the web page load part in web.
 */
public class WebKpiPojoAdapter implements KpiProtoAdapter<EQWebKpi, Kpi> {

    /**
     * Builds the KPI from a received Kpi message, which must be non-null. The KPI keeps the id its
     * database gives it.
     */
    @Override
    public EQWebKpi generateKpiFromProtocolBuffer(Kpi kpiProto, Integer kpiId) {
        //Mode
        final KpiMode mode = kpiProto.mode_id != null ? ModeInfo.fromCode(kpiProto.mode_id.value) : null;
        EQWebKpi kpi = new EQWebKpi(mode);

        // WebKpiPart
        kpi.setWebKpiPart(new WebPartPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.web));

        //Radio
        kpi.setRadioInfoStart(new RadioBeginFullPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.radio_begin));
        kpi.setRadioInfoEnd(new RadioEndPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.radio_end));
        kpi.setNetworkInfos(new NetworkPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.network));

        //Wifi
        kpi.setWifiInfoStart(new WifiBeginPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.wifi_begin));
        kpi.setWifiInfoEnd(new WifiEndPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.wifi_end));

        //Iteration
        if (kpiProto.iteration != null) {
            kpi.setIteration(kpiProto.iteration.value);
        }

        //Mandatory
        kpi.setDeviceInformationKpiPart(new DeviceInformationPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.device_information));
        kpi.setCustomKpiPart(new CustomPartPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.custom));
        kpi.setActivity(new ActivityPartPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.activity));

        //Event
        if (kpiProto.event_id != null && EventType2.values().length > kpiProto.event_id.value) {
            kpi.setEventId(EventType2.fromCode(kpiProto.event_id.value));
        }

        //Test: the service comes from the KPI class; kpi_type only feeds the service name.
        kpi.setServiceName(kpiProto.kpi_type);

        //Timezone
        kpi.setTimezoneId(ProtocolBufferWrapper.getValue(kpiProto.timezone_agent));
        //Session
        kpi.setSessionId(ProtocolBufferWrapper.getValue(kpiProto.created_at_agent_ms));

        kpi.setCampaignId(ProtocolBufferWrapper.getValue(kpiProto.campaign_id));
        kpi.setScenarioId(ProtocolBufferWrapper.getValue(kpiProto.scenario_id));
        kpi.setConnectionId(ProtocolBufferWrapper.getValue(kpiProto.connection_id));

        // An absent group_id leaves the group id untouched.
        final Integer groupId = ProtocolBufferWrapper.getValue(kpiProto.group_id);
        if (groupId != null) {
            kpi.setGroupId(groupId);
        }

        //Sim
        kpi.setSimInfos(new SimPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.sim));
        //Battery
        kpi.setBatteryInfoStart(new BatteryBeginPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.battery_begin));
        kpi.setBatteryInfoEnd(new BatteryEndPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.battery_end));
        //Techno
        kpi.setTechnologyStart(new TechnoBeginPojoAdapter().generateTechnoKpiFromProtocolBuffer(kpiProto.techno_begin));
        kpi.setTechnologyEnd(new TechnoEndPojoAdapter().generateTechnoKpiFromProtocolBuffer(kpiProto.techno_end));
        //Gps
        kpi.setGpsInfos(new GpsPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.gps));

        return kpi;
    }

    /**
     * Reverse direction: the common parts come from KpiFullPojoAdapter, and this adapter adds the web part.
     */
    @Override
    public Kpi generateProtocolBufferFromKpi(EQWebKpi kpi) {
        //Get mandatory KPI parts
        Kpi baseKpiProto = new KpiFullPojoAdapter().generateProtocolBufferFromKpi(kpi);

        Kpi.Builder builder = baseKpiProto.newBuilder()
                .web(new WebPartPojoAdapter().generateProtocolBufferFromKpi(kpi.getWebKpiPart()));

        return builder.build();
    }
}
