package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;
import com.v3d.zalveren.internal.kpi.part.EQRadioKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQRadioKpiPartExtended;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.RadioEnd;

import network.DataState;
import network.RoamingType;

import app.cell2.CellInfoSource;

import app.kpi2.NetworkMappings;

/**
 * Converts the radio state at the end of a KPI, in the light form of RadioBeginLightPartPojoAdapter:
 * base and 5G fields only. No *_end fields are read or written.
 */
public class RadioEndPojoAdapter implements KpiPartProtoAdapter<EQRadioKpiPart, RadioEnd> {

    @Override
    public EQRadioKpiPart generateKpiFromProtocolBuffer(RadioEnd radioEndPart) {
        EQRadioKpiPart result = new EQRadioKpiPart();

        // A null message still yields a part, with only an empty extended part set.
        if(radioEndPart != null) {

            Integer netState = ProtocolBufferWrapper.getValue(radioEndPart.rad_net_state);
            if (null != netState) {
                // Codes index the enum by ordinal. A code at or above the enum size is dropped;
                // with four constants, 4 leaves the state unset.
                if (RoamingType.values().length > netState) {
                    result.setNetState(RoamingType.values()[netState]);
                }
            }

            Integer dataState = ProtocolBufferWrapper.getValue(radioEndPart.rad_data_state);
            if (null != dataState) {
                if (DataState.values().length > dataState) {
                     result.setDataState(DataState.values()[dataState]);
                }
            }

            result.setLac(ProtocolBufferWrapper.getValue(radioEndPart.rad_lac));
            // The cell id comes from the backward-compatibility field, while writing fills both
            // that field and rad_ci.
            result.setCid(ProtocolBufferWrapper.getValue(radioEndPart.rad_ci_backward_compatibility));
            result.setMcc(ProtocolBufferWrapper.getValue(radioEndPart.rad_mcc));
            result.setMnc(ProtocolBufferWrapper.getValue(radioEndPart.rad_mnc));

            Integer technology = ProtocolBufferWrapper.getValue(radioEndPart.rad_bearer);
            if (null != technology) {
                // As for the states, an out-of-range bearer code leaves the technology unset.
                if(EQNetworkType.values().length > technology){
                    result.setTechnology(EQNetworkType.values()[technology]);
                }
            }

            result.setRssiDbm(ProtocolBufferWrapper.getValue(radioEndPart.rad_rssi));
            result.setBand(ProtocolBufferWrapper.getValue(radioEndPart.rad_band));
            result.setTimingAdvance(ProtocolBufferWrapper.getValue(radioEndPart.timing_advance));
            result.setEarfcn(ProtocolBufferWrapper.getValue(radioEndPart.earfcn));
            result.setDistanceFromCell(ProtocolBufferWrapper.getValue(radioEndPart.distance_from_cell));

            Integer source = ProtocolBufferWrapper.getValue(radioEndPart.api);
            if (null != source) {
                if (CellInfoSource.values().length > source) {
                    result.setSource(CellInfoSource.values()[source]);
                }
            }

            result.setLteBandWidth(ProtocolBufferWrapper.getValue(radioEndPart.lte_bandwidth));

            //5g
            result.setNrState(ProtocolBufferWrapper.getValue(radioEndPart.nr_status));
            result.setNrSsRsrp(ProtocolBufferWrapper.getValue(radioEndPart.nr_ss_rsrp));
            result.setNrSsRsrq(ProtocolBufferWrapper.getValue(radioEndPart.nr_ss_rsrq));
            result.setNrSsSinr(ProtocolBufferWrapper.getValue(radioEndPart.nr_ss_sinr));
            result.setNrCi(ProtocolBufferWrapper.getValue(radioEndPart.nr_ci));
            result.setNrTac(ProtocolBufferWrapper.getValue(radioEndPart.nr_tac));
            result.setNrCsiRsrp(ProtocolBufferWrapper.getValue(radioEndPart.nr_csi_rsrp));
            result.setNrCsiRsrq(ProtocolBufferWrapper.getValue(radioEndPart.nr_csi_rsrq));
            result.setNrCsiSinr(ProtocolBufferWrapper.getValue(radioEndPart.nr_csi_sinr));
            result.setNrPci(ProtocolBufferWrapper.getValue(radioEndPart.nr_pci));
            result.setNrArfcn(ProtocolBufferWrapper.getValue(radioEndPart.nr_arfcn));
        }

        // This runs outside the null check, so the result always carries an extended part, though
        // an empty one. The full adapter attaches none for a null message.
        result.setRadioKpiPartExtended(new EQRadioKpiPartExtended());

        return result;
    }

    @Override
    public RadioEnd generateProtocolBufferFromKpi(EQRadioKpiPart radioEndPart) {

        RadioEnd result = null;

        // A null part gives a null message.
        if(radioEndPart != null) {
            RadioEnd.Builder builder = new RadioEnd.Builder();
            // Any extended part on the KPI part is ignored, so messages from this adapter never
            // carry *_start values.
            builder.rad_net_state(ProtocolBufferWrapper.getValue(NetworkMappings.toRangeIndex(radioEndPart.getProtoNetState())))
                    .rad_data_state(ProtocolBufferWrapper.getValue(NetworkMappings.toCategoryIndex(radioEndPart.getProtoDataState())))
                    .rad_mcc(ProtocolBufferWrapper.getValue(radioEndPart.getProtoMcc()))
                    .rad_mnc(ProtocolBufferWrapper.getValue(radioEndPart.getProtoMnc()))
                    .rad_ci_backward_compatibility(ProtocolBufferWrapper.getValue(radioEndPart.getProtoCid()))
                    .rad_lac(ProtocolBufferWrapper.getValue(radioEndPart.getProtoLac()))
                    .rad_bearer(ProtocolBufferWrapper.getValue(radioEndPart.getProtoTechnologyKey()))
                    .rad_rssi(ProtocolBufferWrapper.getValue(radioEndPart.getProtoRssiDbm()))
                    .rad_band(ProtocolBufferWrapper.getValue(radioEndPart.getProtoBand()))
                    .timing_advance(ProtocolBufferWrapper.getValue(radioEndPart.getProtoTimingAdvance()))
                    .earfcn(ProtocolBufferWrapper.getValue(radioEndPart.getProtoEarfcn()))
                    .distance_from_cell(ProtocolBufferWrapper.getValue(radioEndPart.getProtoDistanceFromCell()))
                    .lte_bandwidth(ProtocolBufferWrapper.getValue(radioEndPart.getProtoLteBandWidth()))
                    .rad_ci(ProtocolBufferWrapper.getValue(radioEndPart.getProtoCid() != null ? radioEndPart.getProtoCid().longValue() : null));
            //5g
            builder.nr_ci(ProtocolBufferWrapper.getValue(radioEndPart.getNrCi()))
                    .nr_tac(ProtocolBufferWrapper.getValue(radioEndPart.getNrTac()))
                    .nr_status(ProtocolBufferWrapper.getValue(radioEndPart.getNrState()))
                    .nr_ss_rsrp(ProtocolBufferWrapper.getValue(radioEndPart.getNrSsRsrp()))
                    .nr_ss_rsrq(ProtocolBufferWrapper.getValue(radioEndPart.getNrSsRsrq()))
                    .nr_ss_sinr(ProtocolBufferWrapper.getValue(radioEndPart.getNrSsSinr()))
                    .nr_csi_rsrp(ProtocolBufferWrapper.getValue(radioEndPart.getNrCsiRsrp()))
                    .nr_csi_rsrq(ProtocolBufferWrapper.getValue(radioEndPart.getNrCsiRsrq()))
                    .nr_csi_sinr(ProtocolBufferWrapper.getValue(radioEndPart.getNrCsiSinr()))
                    .nr_pci(ProtocolBufferWrapper.getValue(radioEndPart.getNrPci()))
                    .nr_arfcn(ProtocolBufferWrapper.getValue(radioEndPart.getNrArfcn()));
            // The position after the 5G fields does not matter, since each setter touches its own
            // field. values()[index].ordinal() equals index, so an in-range number passes through
            // unchanged; an index at or above the enum size leaves api unset.
            if(radioEndPart.getProtoSource() != null){
                int index = radioEndPart.getProtoSource();
                if(CellInfoSource.values().length > index){
                    builder.api(ProtocolBufferWrapper.getValue(CellInfoSource.values()[index].ordinal()));
                }
            }

            result = builder.build();
        }

        return result;
    }

}
