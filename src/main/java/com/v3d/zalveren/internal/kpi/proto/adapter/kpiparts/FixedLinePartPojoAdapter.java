package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.part.BribeNexPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.FixedLine;

/**
 * Converts the fixed-line measurements of the home gateway KPI part to and from the FixedLine message.
 */
public class FixedLinePartPojoAdapter implements KpiPartProtoAdapter<BribeNexPart, FixedLine> {

    @Override
    public BribeNexPart generateKpiFromProtocolBuffer(FixedLine message) {
        // A null message still yields a fresh part.
        BribeNexPart part = new BribeNexPart();
        if (message != null) {
            part.setFixedLineTechno(ProtocolBufferWrapper.getValue(message.fl_fixed_line_techno));
            part.setRxLoadPercent(ProtocolBufferWrapper.getValue(message.fl_rx_load_percent));
            part.setTxLoadPercent(ProtocolBufferWrapper.getValue(message.fl_tx_load_percent));
            part.setRxLineSpeedKbps(ProtocolBufferWrapper.getValue(message.fl_rx_line_speed_kbps));
            part.setTxLineSpeedKbps(ProtocolBufferWrapper.getValue(message.fl_tx_line_speed_kbps));
            part.setRxThroughput(ProtocolBufferWrapper.getValue(message.fl_rx_throughput));
            part.setTxThroughput(ProtocolBufferWrapper.getValue(message.fl_tx_throughput));
        }
        return part;
    }

    @Override
    public FixedLine generateProtocolBufferFromKpi(BribeNexPart part) {
        // A null part gives a null message.
        if (part == null) {
            return null;
        }
        FixedLine.Builder builder = new FixedLine.Builder();
        builder.fl_fixed_line_techno(ProtocolBufferWrapper.getValue(part.getFixedLineTechno()));
        builder.fl_rx_load_percent(ProtocolBufferWrapper.getValue(part.getRxLoadPercent()));
        builder.fl_tx_load_percent(ProtocolBufferWrapper.getValue(part.getTxLoadPercent()));
        builder.fl_rx_line_speed_kbps(ProtocolBufferWrapper.getValue(part.getRxLineSpeedKbps()));
        builder.fl_tx_line_speed_kbps(ProtocolBufferWrapper.getValue(part.getTxLineSpeedKbps()));
        builder.fl_rx_throughput(ProtocolBufferWrapper.getValue(part.getRxThroughput()));
        builder.fl_tx_throughput(ProtocolBufferWrapper.getValue(part.getTxThroughput()));
        return builder.build();
    }
}
