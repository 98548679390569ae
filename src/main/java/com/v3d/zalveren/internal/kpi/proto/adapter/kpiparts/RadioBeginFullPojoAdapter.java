/*
 * Converts radio cell data between EQRadioKpiPart, with its EQRadioKpiPartExtended companion, and
 * the RadioBegin protocol buffer message, covering every field including the extended *_start
 * values. Reading decodes stored indices into RoamingType, DataState, EQNetworkType and
 * CellInfoSource constants by position, copies plain values through
 * ProtocolBufferWrapper.getValue, and attaches a freshly built extended part. Writing chains all
 * fields onto one builder, encoding enum fields through NetworkMappings and the part's own key
 * getters. A null message reads as an empty part, and a null part writes as null.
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

public class RadioBeginFullPojoAdapter implements KpiPartProtoAdapter<EQRadioKpiPart, RadioBegin> {

    @Override
    public EQRadioKpiPart generateKpiFromProtocolBuffer(RadioBegin radioBeginPart) {
        // Created before the null check, so a null message still returns a non-null part, and in
        // that case no extended part is attached here.
        EQRadioKpiPart result = new EQRadioKpiPart();

        if(radioBeginPart != null) {
            Integer netState = ProtocolBufferWrapper.getValue(radioBeginPart.rad_net_state);
            if (null != netState) {
                // Stored values are indices into RoamingType.values(). An index at or past the
                // enum's length is dropped, and the net state stays unset.
                if (RoamingType.values().length > netState) {
                    result.setNetState(RoamingType.values()[netState]);
                }
            }

            Integer dataState = ProtocolBufferWrapper.getValue(radioBeginPart.rad_data_state);
            if (null != dataState) {
                // DataState uses the same positional decoding, so a stored 2 selects the constant
                // whose ordinal is 2.
                if (DataState.values().length > dataState) {
                    result.setDataState(DataState.values()[dataState]);
                }
            }

            result.setLac(ProtocolBufferWrapper.getValue(radioBeginPart.rad_lac));
            // The cell id is read only from rad_ci_backward_compatibility. The long rad_ci field,
            // which writing also fills, is not consulted here.
            result.setCid(ProtocolBufferWrapper.getValue(radioBeginPart.rad_ci_backward_compatibility));
            result.setMcc(ProtocolBufferWrapper.getValue(radioBeginPart.rad_mcc));
            result.setMnc(ProtocolBufferWrapper.getValue(radioBeginPart.rad_mnc));
            result.setEarfcn(ProtocolBufferWrapper.getValue(radioBeginPart.earfcn));

            Integer technology = ProtocolBufferWrapper.getValue(radioBeginPart.rad_bearer);
            if (null != technology) {
                // Technology uses the same bounds-checked positional lookup into EQNetworkType.
                if (EQNetworkType.values().length > technology) {
                    result.setTechnology(EQNetworkType.values()[technology]);
                }
            }

            result.setRssiDbm(ProtocolBufferWrapper.getValue(radioBeginPart.rad_rssi));
            result.setBand(ProtocolBufferWrapper.getValue(radioBeginPart.rad_band));
            result.setTimingAdvance(ProtocolBufferWrapper.getValue(radioBeginPart.timing_advance));
            result.setDistanceFromCell(ProtocolBufferWrapper.getValue(radioBeginPart.distance_from_cell));

            Integer source = ProtocolBufferWrapper.getValue(radioBeginPart.api);
            if (null != source) {
                // The api field indexes CellInfoSource the same way; an index out of range leaves
                // the source unset.
                if (CellInfoSource.values().length > source) {
                    result.setSource(CellInfoSource.values()[source]);
                }
            }

            result.setLteBandWidth(ProtocolBufferWrapper.getValue(radioBeginPart.lte_bandwidth));

            //5g
            result.setNrState(ProtocolBufferWrapper.getValue(radioBeginPart.nr_status));
            // NR measurements and identifiers are copied as they are, with no range or enum
            // checks.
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

            //Extended
            EQRadioKpiPartExtended extended =new EQRadioKpiPartExtended();
            // Every *_start field of the message lands in this extended part, which is attached
            // even when all of those fields are absent.
            extended.setPci(ProtocolBufferWrapper.getValue(radioBeginPart.pci_start));
            extended.setApn(ProtocolBufferWrapper.getValue(radioBeginPart.apn_start));
            extended.setCI(ProtocolBufferWrapper.getValue(radioBeginPart.lte_ci_start));
            extended.setCqi(ProtocolBufferWrapper.getValue(radioBeginPart.cqi_start));
            extended.setEnodeB(ProtocolBufferWrapper.getValue(radioBeginPart.enb_start));

            extended.setRnc(ProtocolBufferWrapper.getValue(radioBeginPart.rnc_start));
            extended.setPsc(ProtocolBufferWrapper.getValue(radioBeginPart.psc_start));

            extended.setServedQuality(ProtocolBufferWrapper.getValue(radioBeginPart.signal_quality_start));
            extended.setServedSignal(ProtocolBufferWrapper.getValue(radioBeginPart.served_signal_start));
            extended.setSnr(ProtocolBufferWrapper.getValue(radioBeginPart.snr_start));

            // Attached only inside the null check, so it exists on the result only when a message
            // was given.
            result.setRadioKpiPartExtended(extended);
        }

        return result;
    }

    @Override
    public RadioBegin generateProtocolBufferFromKpi(EQRadioKpiPart radioBeginPart) {

        // Remains null for a null part, which is the only case that returns null.
        RadioBegin result = null;

        if(radioBeginPart != null) {
            RadioBegin.Builder builder = new RadioBegin.Builder();
            // The *_start fields below call getters on this object, so the part is expected to
            // return a non-null extended part.
            EQRadioKpiPartExtended extended = radioBeginPart.getProtoRadioKpiPartExtended();
            // Net and data states are encoded through NetworkMappings, and technology through the
            // part's key getter, not through the positional lookup used when reading.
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
                    .distance_from_cell(ProtocolBufferWrapper.getValue(radioBeginPart.getProtoDistanceFromCell()));

            if(radioBeginPart.getProtoSource() != null){
                // Unboxed only after the null check above.
                int index = radioBeginPart.getProtoSource();
                // values()[index].ordinal() equals index, so an in-range source is written
                // unchanged and an out-of-range one leaves api unset. For example, a source of 1
                // is written as 1.
                if(CellInfoSource.values().length > index){
                    builder.api(ProtocolBufferWrapper.getValue(CellInfoSource.values()[index].ordinal()));
                }
            }

            // The extended part's values go to their *_start fields. The cell id is written a
            // second time, widened to long, in rad_ci, which stays unset when the id is null.
            builder.lte_bandwidth(ProtocolBufferWrapper.getValue(radioBeginPart.getProtoLteBandWidth()))
                    .psc_start(ProtocolBufferWrapper.getValue(extended.getProtoPsc()))
                    .rnc_start(ProtocolBufferWrapper.getValue(extended.getProtoRnc()))
                    .served_signal_start(ProtocolBufferWrapper.getValue(extended.getProtoServedSignal()))
                    .signal_quality_start(ProtocolBufferWrapper.getValue(extended.getProtoServedQuality()))
                    .apn_start(ProtocolBufferWrapper.getValue(extended.getProtoApn()))
                    .cqi_start(ProtocolBufferWrapper.getValue(extended.getProtoCqi()))
                    .snr_start(ProtocolBufferWrapper.getValue(extended.getProtoSnr()))
                    .pci_start(ProtocolBufferWrapper.getValue(extended.getProtoPci()))
                    .enb_start(ProtocolBufferWrapper.getValue(extended.getProtoEnodeB()))
                    .lte_ci_start(ProtocolBufferWrapper.getValue(extended.getProtoCI()))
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

            // Built once, after the NR fields, for any non-null part.
            result = builder.build();
        }

        return result;
    }

}
