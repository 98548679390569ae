/*
 * Converts between the Kpi protocol buffer message and EQBootKpi in both directions. Reading
 * unwraps the identifiers and then adapts the SIM, boot and device-information sub-messages only
 * when each is present. The boot cause is resolved by matching BootEvent codes. Writing starts
 * from MandatoryKpiPojoAdapter output and sets the ids, kpi type, SIM and device information
 * explicitly. It stores the event trigger as an ordinal and rebuilds the boot sub-message with the
 * cause code and best user technology. The boot cause travels as BootEvent.code, so the write
 * side's code is what the read side searches for.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.base;

import com.v3d.zalveren.internal.kpi.base.EQBootKpi;
import com.v3d.zalveren.internal.kpi.part.EQDeviceKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiProtoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.MandatoryKpiPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.BootPartPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.DeviceInformationPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.SimPojoAdapter;

import fr.v3d.model.proto.Boot;
import fr.v3d.model.proto.DeviceInformation;
import fr.v3d.model.proto.Int32Value;
import fr.v3d.model.proto.Int64Value;
import fr.v3d.model.proto.Kpi;
import fr.v3d.model.proto.Sim;

import boot.BootEvent;
import config.ServiceInfo.ModeInfo;

import event.model.EventType2;

import app.test.TestType;

public class BootKpiPojoAdapter implements KpiProtoAdapter<EQBootKpi, Kpi> {

    @Override
    public EQBootKpi generateKpiFromProtocolBuffer(Kpi kpiProto, Integer kpiId) {

        EQBootKpi.Builder builder = EQBootKpi.newBuilder();

        // The id is set only when given; a null kpiId keeps the builder's default.
        if (kpiId != null) {
            builder.setId(kpiId);
        }

        // Event
        if (kpiProto.event_id != null && EventType2.values().length > kpiProto.event_id.value) {
            final int eventOrdinal = kpiProto.event_id.value;
            // event_id is treated as an ordinal into EventType2.values(), and the length check
            // keeps it below the array size.
            builder.setEventId(EventType2.values()[eventOrdinal]);
        }

        //Mode
        if (kpiProto.mode_id != null) {
            // The mode is resolved through ModeInfo.fromCode only when mode_id is present.
            builder.setMode(ModeInfo.fromCode(kpiProto.mode_id.value));
        }

        // Test
        builder.setServiceName(kpiProto.kpi_type);
        // The service is fixed to BOOT, and the service name copies kpi_type as it stands.
        builder.setService(TestType.BOOT);

        // Timezone
        builder.setTimezoneId(ProtocolBufferWrapper.getValue(kpiProto.timezone_agent));
        // Session
        builder.setSessionId(ProtocolBufferWrapper.getValue(kpiProto.created_at_agent_ms));

        builder.setCampaignId(ProtocolBufferWrapper.getValue(kpiProto.campaign_id));
        builder.setScenarioId(ProtocolBufferWrapper.getValue(kpiProto.scenario_id));
        builder.setConnectionId(ProtocolBufferWrapper.getValue(kpiProto.connection_id));

        // The group id is applied only when getValue returns a non-null Integer.
        final Integer groupId = ProtocolBufferWrapper.getValue(kpiProto.group_id);
        if (groupId != null) {
            builder.setGroupId(groupId);
        }

        //Boot
        if (kpiProto.boot != null) {
            // A linear search over BootEvent.values() finds the first constant whose code equals
            // boot_cause. If none matches, event stays null and setEvent receives null. An unknown
            // cause string therefore leaves the event unset, while the device part below is still
            // read.
            if (kpiProto.boot.boot_cause != null) {
                final String bootCause = kpiProto.boot.boot_cause.value;
                BootEvent event = null;
                for (BootEvent bootEvent : BootEvent.values()) {
                    if (bootEvent.code.equals(bootCause)) {
                        event = bootEvent;
                        break;
                    }
                }
                builder.setEvent(event);
            }
        }

        // Sim
        if (kpiProto.sim != null) {
            // Unlike the application adapters, this method adapts the SIM only when the
            // sub-message exists, so a missing SIM never reaches SimPojoAdapter.
            builder.setSimInfos(new SimPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.sim));
        }

        //Boot
        if (kpiProto.boot != null) {
            // The boot sub-message is read twice: above only for its cause, and here by
            // BootPartPojoAdapter to fill the device part.
            builder.setDeviceKpiPart(new BootPartPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.boot));
        }

        // Device information
        if (kpiProto.device_information != null) {
            builder.setDeviceInformationKpiPart(new DeviceInformationPojoAdapter().generateKpiFromProtocolBuffer(kpiProto.device_information));
        }

        return builder.build();
    }

    @Override
    public Kpi generateProtocolBufferFromKpi(EQBootKpi kpi) {
        //Get mandatory KPI parts
        MandatoryKpiPojoAdapter mandatoryKpiPojoAdapter = new MandatoryKpiPojoAdapter();
        // The mandatory fields come from MandatoryKpiPojoAdapter. The identifiers and parts set
        // below are then written onto a builder started from that message.
        Kpi baseKpiProto = mandatoryKpiPojoAdapter.generateProtocolBufferFromKpi(kpi);

        //Boot
        EQDeviceKpiPart deviceKpiPart = kpi.getDeviceKpiPart();
        BootPartPojoAdapter bootPartPojoAdapter = new BootPartPojoAdapter();
        // The device part is converted into a Boot message first, so its fields can be extended
        // with the cause and technology further down.
        Boot bootPart = bootPartPojoAdapter.generateProtocolBufferFromKpi(deviceKpiPart);

        // Sim
        SimPojoAdapter simPojoAdapter = new SimPojoAdapter();
        Sim sim = simPojoAdapter.generateProtocolBufferFromKpi(kpi.getSimInfos());

        // Device information
        DeviceInformationPojoAdapter deviceInformationPojoAdapter = new DeviceInformationPojoAdapter();
        DeviceInformation deviceInformationKpiPart = deviceInformationPojoAdapter.generateProtocolBufferFromKpi(kpi.getDeviceInformationKpiPart());

        Kpi.Builder builder = baseKpiProto.newBuilder();
        // Scenario, campaign and connection ids are wrapped in Int64Value and Int32Value messages,
        // matching the wrappers the read side unwraps with getValue.
        builder.scenario_id(new Int64Value.Builder().value(kpi.getScenarioId()).build())
                .campaign_id(new Int32Value.Builder().value(kpi.getCampaignId()).build())
                .kpi_type(kpi.getServiceName())
                .sim(sim)
                .device_information(deviceInformationKpiPart)
                .connection_id(new Int32Value.Builder().value(kpi.getConnectionId()).build());
        if (kpi.getEventTriggerId() != null) {
            // Stored as the enum ordinal, the same index the read side uses with
            // EventType2.values(). Reordering EventType therefore changes what stored values mean.
            builder.event_id(ProtocolBufferWrapper.getValue(Integer.valueOf(kpi.getEventTriggerId().ordinal())));
        }

        Boot.Builder bootBuilder;
        // If the device part produced no Boot message, a fresh builder is used, so the boot cause
        // and best user technology are still written.
        if (bootPart != null) {
            bootBuilder = bootPart.newBuilder();
        } else {
            bootBuilder = new Boot.Builder();
        }

        if (kpi.getEvent() != null) {
            // The cause is written as BootEvent.code, the same string the read side compares when
            // searching BootEvent.values().
            bootBuilder.boot_cause(ProtocolBufferWrapper.getValue(kpi.getEvent().code));
        }

        // The best user technology is written unconditionally from the KPI's best customer bearer.
        bootBuilder.best_user_techno(ProtocolBufferWrapper.getValue(kpi.getBestCustomerBearer()));

        // The finished boot message is attached to the KPI builder.
        builder.boot(bootBuilder.build()).build();

        return builder.build();
    }
}
