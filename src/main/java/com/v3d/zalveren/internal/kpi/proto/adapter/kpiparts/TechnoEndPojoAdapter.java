/*
 * Maps the technology bearer at the end of a KPI into a TechnologyEnd message, and maps such a
 * message back into an EQTechnologyKpiPart. It mirrors the begin adapter but uses end-side data:
 * the KPI's service chooses between the end radio info, a normalised end bearer converted with
 * NetworkMappings.GenerationConverter.toLegacyCode, and the end technology's bearer key. The
 * message's agg_bearer_end key is looked up among the EQNetworkType constants when reading.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;
import com.v3d.zalveren.internal.kpi.part.EQTechnologyKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.TechnoPartProtoAdapter;

import fr.v3d.model.proto.TechnologyEnd;

import app.kpi2.NetworkMappings;

public class TechnoEndPojoAdapter implements KpiPartProtoAdapter<EQKpiBase, TechnologyEnd>, TechnoPartProtoAdapter<EQTechnologyKpiPart, TechnologyEnd> {

    @Override
    public EQKpiBase generateKpiFromProtocolBuffer(TechnologyEnd end) {
        throw new RuntimeException("Not Implemented");
    }

    @Override
    public TechnologyEnd generateProtocolBufferFromKpi(EQKpiBase kpi) {

        if (kpi != null) {
            TechnologyEnd.Builder te = new TechnologyEnd.Builder();
            // services are matched by their ordinal
            switch (kpi.getService().ordinal()) {
                case 8:
                case 10:
                    // Services at ordinals 8 and 10 read the key from the end radio info, not from
                    // the end technology.
                    te.agg_bearer_end(ProtocolBufferWrapper.getValue(kpi.getRadioInfoEnd().getProtoTechnologyKey()));
                    break;
                case 15:
                    // Ordinal 15 writes the normalised end bearer after toLegacyCode conversion
                    // instead of the bearer key.
                    te.agg_bearer_end(ProtocolBufferWrapper.getValue(NetworkMappings.GenerationConverter.toLegacyCode(kpi.getTechnologyEnd().getProtoTechnologyBearerNorm())));
                    break;
                default:
                    // All remaining services use the end technology's bearer key. Since cases are
                    // chosen by ordinal, changing the order of the service enum moves services
                    // between branches.
                    te.agg_bearer_end(ProtocolBufferWrapper.getValue(kpi.getTechnologyEnd().getProtoTechnologyBearerKey()));
            }
            return te.build();
        }
        return null;
    }

    @Override
    public EQTechnologyKpiPart generateTechnoKpiFromProtocolBuffer(TechnologyEnd manager) {
        // Created before the null check, so a null message or an unset agg_bearer_end gives a part
        // whose bearer is never set.
        EQTechnologyKpiPart part = new EQTechnologyKpiPart();

        if (manager != null) {
            Integer protoTechnologyKey = ProtocolBufferWrapper.getValue(manager.agg_bearer_end);
            if (protoTechnologyKey != null) {
                // The first EQNetworkType whose key equals the message key wins. If there is no
                // match, the part is returned without a bearer.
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
