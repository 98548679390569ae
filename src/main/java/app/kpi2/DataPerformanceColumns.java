package app.kpi2;

import com.v3d.zalveren.internal.kpi.base.EQFtpKpi;
import com.v3d.zalveren.internal.kpi.base.EQPingKpi;

import java.util.ArrayList;
import java.util.List;

/**
 * Value columns of the DataPerformance cube, which ResultManager feeds with HTTP, FTP and ping
 * KPIs. Each column gives one row per KPI, or null (column left out) when the KPI holds no such
 * value.
 */
public abstract class DataPerformanceColumns {
    public static final ThroughputColumn THROUGHPUT = new ThroughputColumn("THROUGHPUT", ConstantPool.doubleFormatter, 0.0D);
    public static final LatencyColumn LATENCY = new LatencyColumn("LATENCY", ConstantPool.longFormatter, 0L);
    public static final PacketLossColumn PACKET_LOSS = new PacketLossColumn("PACKET_LOSS", ConstantPool.doubleFormatter, 0.0D);

    /** The FTP KPI's mean throughput. */
    public static final class ThroughputColumn extends AbstractTableQuery {
        public ThroughputColumn(String name, Formatter formatter, Object defaultValue) {
            super(name, formatter, defaultValue);
        }

        @Override
        public final List execute(SessionMarker marker) {
            if (!(marker instanceof EQFtpKpi)) {
                return null;
            }
            ArrayList list = new ArrayList(1);
            list.add(Double.valueOf(((EQFtpKpi) marker).getFtpKpiPart().getMeanThroughputA()));
            return list;
        }
    }

    /** The ping time of a ping KPI, the mean latency of an FTP KPI. */
    public static final class LatencyColumn extends AbstractTableQuery {
        public LatencyColumn(String name, Formatter formatter, Object defaultValue) {
            super(name, formatter, defaultValue);
        }

        @Override
        public final List execute(SessionMarker marker) {
            Long latency;
            if (marker instanceof EQPingKpi) {
                latency = ((EQPingKpi) marker).getPingKpiPart().getPingTime();
            } else if (marker instanceof EQFtpKpi) {
                latency = Long.valueOf(((EQFtpKpi) marker).getFtpKpiPart().getMeanLatency());
            } else {
                return null;
            }
            ArrayList list = new ArrayList(1);
            list.add(latency);
            return list;
        }
    }

    /** None of the KPIs fed to this cube records a packet loss, so the column is never written. */
    public static final class PacketLossColumn extends AbstractTableQuery {
        public PacketLossColumn(String name, Formatter formatter, Object defaultValue) {
            super(name, formatter, defaultValue);
        }

        @Override
        public final List execute(SessionMarker marker) {
            return null;
        }
    }
}
