/*
 * Converts radio cell data between EQRadioKpiPart and the RadioBegin protocol buffer message in a
 * lighter form that leaves out the extended *_start values. Reading decodes the roaming, data,
 * technology and source indices by position in their enums and copies the remaining cell and NR
 * values through ProtocolBufferWrapper.getValue. It then attaches an empty EQRadioKpiPartExtended.
 * Writing fills the same core and NR fields on a builder, encoding enum fields through
 * NetworkMappings and the part's key getters, and never reads the extended part. A null message
 * reads as a part holding only the empty extended part, and a null part writes as null.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;
import com.v3d.zalveren.internal.kpi.part.EQRadioKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQRadioKpiPartExtended;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.RadioBegin;

import network.DataState;
import network.RoamingType;

import app.cell2.CellInfoSource;

import app.kpi2.NetworkMappings;

public class RadioBeginLightPartPojoAdapter implements KpiPartProtoAdapter<EQRadioKpiPart, RadioBegin> {

    @Override
    public EQRadioKpiPart generateKpiFromProtocolBuffer(RadioBegin radioBeginPart) {
        // Built before the null check, so callers always get a part back.
        EQRadioKpiPart result = new EQRadioKpiPart();

        if(radioBeginPart != null) {

            Integer netState = ProtocolBufferWrapper.getValue(radioBeginPart.rad_net_state);
            if (null != netState) {
                // Stored values index RoamingType.values(); an index at or beyond the enum's
                // length is ignored, leaving the net state unset.
                if (RoamingType.values().length > netState) {
                    result.setNetState(RoamingType.values()[netState]);
                }
            }

            Integer dataState = ProtocolBufferWrapper.getValue(radioBeginPart.rad_data_state);
            if (null != dataState) {
                // Same positional lookup for DataState, so a stored 0 picks the first constant.
                if (DataState.values().length > dataState) {
                     result.setDataState(DataState.values()[dataState]);
                }
            }

            result.setLac(ProtocolBufferWrapper.getValue(radioBeginPart.rad_lac));
            // Only rad_ci_backward_compatibility feeds the cell id; rad_ci is written but never
            // read back.
            result.setCid(ProtocolBufferWrapper.getValue(radioBeginPart.rad_ci_backward_compatibility));
            result.setMcc(ProtocolBufferWrapper.getValue(radioBeginPart.rad_mcc));
            result.setMnc(ProtocolBufferWrapper.getValue(radioBeginPart.rad_mnc));

            Integer technology = ProtocolBufferWrapper.getValue(radioBeginPart.rad_bearer);
            if (null != technology) {
                // Same bounds check against EQNetworkType for the bearer.
                if(EQNetworkType.values().length > technology){
                    result.setTechnology(EQNetworkType.values()[technology]);
                }
            }

            result.setRssiDbm(ProtocolBufferWrapper.getValue(radioBeginPart.rad_rssi));
            result.setBand(ProtocolBufferWrapper.getValue(radioBeginPart.rad_band));
            result.setTimingAdvance(ProtocolBufferWrapper.getValue(radioBeginPart.timing_advance));
            result.setEarfcn(ProtocolBufferWrapper.getValue(radioBeginPart.earfcn));
            result.setDistanceFromCell(ProtocolBufferWrapper.getValue(radioBeginPart.distance_from_cell));

            Integer source = ProtocolBufferWrapper.getValue(radioBeginPart.api);
            if (null != source) {
                // Same bounds check against CellInfoSource for the api field.
                if (CellInfoSource.values().length > source) {
                    result.setSource(CellInfoSource.values()[source]);
                }
            }

            result.setLteBandWidth(ProtocolBufferWrapper.getValue(radioBeginPart.lte_bandwidth));

            //5g
            result.setNrState(ProtocolBufferWrapper.getValue(radioBeginPart.nr_status));
            // NR values are copied without range checks.
            result.setNrSsRsrp(ProtocolBufferWrapper.getValue(radioBeginPart.nr_ss_rsrp));
            result.setNrSsRsrq(ProtocolBufferWrapper.getValue(radioBeginPart.nr_ss_rsrq));
            result.setNrSsSinr(ProtocolBufferWrapper.getValue(radioBeginPart.nr_ss_sinr));
            result.setNrCi(ProtocolBufferWrapper.getValue(radioBeginPart.nr_ci));
            result.setNrTac(ProtocolBufferWrapper.getValue(radioBeginPart.nr_tac));
            result.setNrCsiRsrp(ProtocolBufferWrapper.getValue(radioBeginPart.nr_csi_rsrp));
            result.setNrCsiRsrq(ProtocolBufferWrapper.getValue(radioBeginPart.nr_csi_rsrq));
            result.setNrCsiSinr(ProtocolBufferWrapper.getValue(radioBeginPart.nr_csi_sinr));
            result.setNrPci(ProtocolBufferWrapper.getValue(radioBeginPart.nr_pci));
            result.setNrArfcn(ProtocolBufferWrapper.getValue(radioBeginPart.nr_arfcn));
        }

        // Outside the null check, so every returned part, even one for a null message, carries an
        // empty extended part and never any *_start data from the message.
        result.setRadioKpiPartExtended(new EQRadioKpiPartExtended());

        return result;
    }

    @Override
    public RadioBegin generateProtocolBufferFromKpi(EQRadioKpiPart radioBeginPart) {

        RadioBegin result = null;

        if(radioBeginPart != null) {
            RadioBegin.Builder builder = new RadioBegin.Builder();
            // Net and data states go through NetworkMappings rather than by ordinal. The rad_ci
            // call at the end of this chain repeats the cell id widened to long, leaving it unset
            // when the id is null.
            builder.rad_net_state(ProtocolBufferWrapper.getValue(NetworkMappings.toRangeIndex(radioBeginPart.getProtoNetState())))
                    .rad_data_state(ProtocolBufferWrapper.getValue(NetworkMappings.toCategoryIndex(radioBeginPart.getProtoDataState())))
                    .rad_mcc(ProtocolBufferWrapper.getValue(radioBeginPart.getProtoMcc()))
                    .rad_mnc(ProtocolBufferWrapper.getValue(radioBeginPart.getProtoMnc()))
                    .rad_ci_backward_compatibility(ProtocolBufferWrapper.getValue(radioBeginPart.getProtoCid()))
                    .rad_lac(ProtocolBufferWrapper.getValue(radioBeginPart.getProtoLac()))
                    .rad_bearer(ProtocolBufferWrapper.getValue(radioBeginPart.getProtoTechnologyKey()))
                    .rad_rssi(ProtocolBufferWrapper.getValue(radioBeginPart.getProtoRssiDbm()))
                    .rad_band(ProtocolBufferWrapper.getValue(radioBeginPart.getProtoBand()))
                    .timing_advance(ProtocolBufferWrapper.getValue(radioBeginPart.getProtoTimingAdvance()))
                    .earfcn(ProtocolBufferWrapper.getValue(radioBeginPart.getProtoEarfcn()))
                    .distance_from_cell(ProtocolBufferWrapper.getValue(radioBeginPart.getProtoDistanceFromCell()))
                    .lte_bandwidth(ProtocolBufferWrapper.getValue(radioBeginPart.getProtoLteBandWidth()))
                    .rad_ci(ProtocolBufferWrapper.getValue(radioBeginPart.getProtoCid() != null ? radioBeginPart.getProtoCid().longValue() : null));
            //5g
            builder.nr_ci(ProtocolBufferWrapper.getValue(radioBeginPart.getNrCi()))
                    .nr_tac(ProtocolBufferWrapper.getValue(radioBeginPart.getNrTac()))
                    .nr_status(ProtocolBufferWrapper.getValue(radioBeginPart.getNrState()))
                    .nr_ss_rsrp(ProtocolBufferWrapper.getValue(radioBeginPart.getNrSsRsrp()))
                    .nr_ss_rsrq(ProtocolBufferWrapper.getValue(radioBeginPart.getNrSsRsrq()))
                    .nr_ss_sinr(ProtocolBufferWrapper.getValue(radioBeginPart.getNrSsSinr()))
                    .nr_csi_rsrp(ProtocolBufferWrapper.getValue(radioBeginPart.getNrCsiRsrp()))
                    .nr_csi_rsrq(ProtocolBufferWrapper.getValue(radioBeginPart.getNrCsiRsrq()))
                    .nr_csi_sinr(ProtocolBufferWrapper.getValue(radioBeginPart.getNrCsiSinr()))
                    .nr_pci(ProtocolBufferWrapper.getValue(radioBeginPart.getNrPci()))
                    .nr_arfcn(ProtocolBufferWrapper.getValue(radioBeginPart.getNrArfcn()));
            // Because values()[index].ordinal() is index, an in-range source is written unchanged,
            // and an out-of-range one leaves api unset.
            if(radioBeginPart.getProtoSource() != null){
                int index = radioBeginPart.getProtoSource();
                if(CellInfoSource.values().length > index){
                    builder.api(ProtocolBufferWrapper.getValue(CellInfoSource.values()[index].ordinal()));
                }
            }

            // No *_start fields are set, so the message carries none of the extended values even
            // when the part holds them.
            result = builder.build();
        }

        // Null only when the part itself was null.
        return result;
    }

}
