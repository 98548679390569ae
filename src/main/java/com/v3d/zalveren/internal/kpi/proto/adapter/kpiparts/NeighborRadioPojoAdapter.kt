/*
 * Turns a neighbor radio KPI part into a NeighborRadio protobuf message. It builds one repeated
 * list for each generation (2G, 3G, 4G and 5G) from the part's matching radio list, and gives each
 * generation its own builder with its own measurement fields. ProtocolBufferWrapper.getValue wraps
 * every per-radio value before it reaches a builder. The neighbor count and the availability flag
 * are copied as they stand.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts

import com.v3d.zalveren.internal.kpi.part.EQRadioKpiPart
import com.v3d.zalveren.internal.kpi.part.NeighborRadioKpiPart
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper.getValue
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter

import fr.v3d.model.proto.NeighborRadio
import fr.v3d.model.proto.NeighborRadio2G
import fr.v3d.model.proto.NeighborRadio3G
import fr.v3d.model.proto.NeighborRadio4G
import fr.v3d.model.proto.NeighborRadio5G

class NeighborRadioPojoAdapter : KpiPartProtoAdapter<NeighborRadioKpiPart, NeighborRadio> {

    /**
     * Returns null for a null part. Otherwise the result depends only on the part's count, its
     * four radio lists and its availability flag.
     */
    override fun generateProtocolBufferFromKpi(pKpiInterface: NeighborRadioKpiPart?): NeighborRadio? {
        return pKpiInterface?.let {
            // Every radio list is passed through filterIsInstance<EQRadioKpiPart>(), so any other
            // entries are dropped without notice, and neighbor_count is not recomputed from what
            // is left. For example, a part with count 3 whose 4G list has one non-EQ entry still
            // reports 3. The 2G rssi is converted with a plain toFloat(). The 5G RSRP and RSRQ use
            // ?.toFloat(), so a missing NR measure stays null. The 3G PSC and 4G PCI come from
            // radioKpiPartExtended, while the 5G PCI comes from nrPci.
            NeighborRadio.Builder()
                .neighbor_count(it.count)
                .neighbor_radios_2g(
                    it.radios2G.filterIsInstance<EQRadioKpiPart>().map {  neighborRadio ->
                        NeighborRadio2G.Builder()
                            .bsic(getValue(neighborRadio.bsic))
                            .rssi(getValue(neighborRadio.rssi.toFloat()))
                            .arfcn(getValue(neighborRadio.arfcn))
                            .build()
                    }
                )
                .neighbor_radios_3g(
                    it.radios3G.filterIsInstance<EQRadioKpiPart>().map {  neighborRadio ->
                        NeighborRadio3G.Builder()
                            .psc(getValue(neighborRadio.radioKpiPartExtended.psc))
                            .rscp(getValue(neighborRadio.rscp))
                            .ecno(getValue(neighborRadio.ecno))
                            .arfcn(getValue(neighborRadio.arfcn))
                            .band(getValue(neighborRadio.band))
                            .build()
                    }
                )
                .neighbor_radios_4g(
                    it.radios4G.filterIsInstance<EQRadioKpiPart>().map { neighborRadio ->
                        NeighborRadio4G.Builder()
                            .pci(getValue(neighborRadio.radioKpiPartExtended.pci))
                            .rsrp(getValue(neighborRadio.rsrp))
                            .rsrq(getValue(neighborRadio.rsrq))
                            .arfcn(getValue(neighborRadio.arfcn))
                            .band(getValue(neighborRadio.band))
                            .build()
                    }
                )
                .neighbor_radios_5g(
                    it.radios5G.filterIsInstance<EQRadioKpiPart>().map { neighborRadio ->
                        NeighborRadio5G.Builder()
                            .pci(getValue(neighborRadio.nrPci))
                            .rsrp(getValue(neighborRadio.nrSsRsrp?.toFloat()))
                            .rsrq(getValue(neighborRadio.nrSsRsrq?.toFloat()))
                            .arfcn(getValue(neighborRadio.arfcn))
                            .band(getValue(neighborRadio.band))
                            .build()
                    }
                )
                .neighbor_available(it.available)
                .build()
        }
    }

    override fun generateKpiFromProtocolBuffer(pProtocolBufferObject: NeighborRadio?): NeighborRadioKpiPart {
        return if (pProtocolBufferObject != null) {
            NeighborRadioKpiPart()
        } else {
            NeighborRadioKpiPart()
        }
    }
}
