/*
 * Maps the technology bearer at the start of a KPI into a TechnologyBegin message, and maps such a
 * message back into an EQTechnologyKpiPart. When writing, the KPI's service decides where the
 * bearer value comes from: the start radio info, a normalised bearer converted with
 * NetworkMappings.GenerationConverter.toLegacyCode, or the start technology's bearer key. When
 * reading, the message's integer key is looked up among the EQNetworkType constants to set the
 * part's bearer.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;
import com.v3d.zalveren.internal.kpi.part.EQTechnologyKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.TechnoPartProtoAdapter;

import fr.v3d.model.proto.TechnologyBegin;

import app.kpi2.NetworkMappings;

public class TechnoBeginPojoAdapter implements KpiPartProtoAdapter<EQKpiBase, TechnologyBegin>, TechnoPartProtoAdapter<EQTechnologyKpiPart, TechnologyBegin> {

    @Override
    public EQKpiBase generateKpiFromProtocolBuffer(TechnologyBegin start) {
        throw new RuntimeException("Not Implemented");
    }

    @Override
    public TechnologyBegin generateProtocolBufferFromKpi(EQKpiBase kpi) {
        if(kpi!=null){
            TechnologyBegin.Builder tb = new TechnologyBegin.Builder();
            // services are matched by their ordinal
            switch (kpi.getService().ordinal()) {
                case 8:
                case 10:
                    // Services at ordinals 8 and 10 take the key from the start radio info instead
                    // of from the start technology.
                    tb.agg_bearer(ProtocolBufferWrapper.getValue(kpi.getRadioInfoStart().getProtoTechnologyKey()));
                    break;
                case 15:
                    // Ordinal 15 stores the normalised bearer after toLegacyCode conversion, not
                    // the bearer key itself.
                    tb.agg_bearer(ProtocolBufferWrapper.getValue(NetworkMappings.GenerationConverter.toLegacyCode(kpi.getTechnologyStart().getProtoTechnologyBearerNorm())));
                    break;
                default:
                    // Every other service falls through to the start technology's bearer key.
                    // Because branches depend on ordinals, reordering the service enum changes
                    // which branch a service takes.
                    tb.agg_bearer(ProtocolBufferWrapper.getValue(kpi.getTechnologyStart().getProtoTechnologyBearerKey()));
            }
            return tb.build();
        }
        return null;
    }

    @Override
    public EQTechnologyKpiPart generateTechnoKpiFromProtocolBuffer(TechnologyBegin manager) {
        // Created up front, so a null message or an absent key gives a part with no bearer set.
        EQTechnologyKpiPart part = new EQTechnologyKpiPart();
        if (manager != null) {
            Integer protoTechnologyKey = ProtocolBufferWrapper.getValue(manager.agg_bearer);
            if (protoTechnologyKey != null) {
                // Linear scan that stops at the first constant whose key matches. If no constant
                // matches, the bearer stays unset and no error is raised.
                for (EQNetworkType basicType : EQNetworkType.values()) {
                    if (basicType.getKey() == protoTechnologyKey) {
                        part.setTechnologyBearer(basicType);
                        break;
                    }
                }
            }
        }
        return part;
    }
}
