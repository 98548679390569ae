package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.v3d.zalveren.internal.kpi.part.WifiAccessPointsKpiPart;

import fr.v3d.model.proto.WifiAccessPoint;
import fr.v3d.model.proto.WifiAccessPointEnd;

import org.junit.Test;

/**
 * The Wi-Fi access point snapshot of a KPI goes to the server as protobuf, at the start and at the
 * end of the test: what the adapters encode reads back into the same part, and a value not
 * measured stays absent.
 */
public class WifiAccessPointsEncodingTest {

    private static WifiAccessPointsKpiPart measured() {
        WifiAccessPointsKpiPart part = new WifiAccessPointsKpiPart();
        part.setWifi5GHzBestChannel(36);
        part.setWifiConcurrentAccessPoints(12);
        part.setDualBand(Boolean.TRUE);
        part.setAPs24GHz(7);
        part.setWifi6GHzBestChannelMargin(-4);
        return part;
    }

    @Test
    public void beginAndEndSnapshotsSurviveEncoding() throws Exception {
        WifiAccessPointsBeginPojoAdapter begin = new WifiAccessPointsBeginPojoAdapter();
        byte[] beginBytes = WifiAccessPoint.ADAPTER.encode(begin.generateProtocolBufferFromKpi(measured()));
        WifiAccessPointsKpiPart atStart = begin.generateKpiFromProtocolBuffer(WifiAccessPoint.ADAPTER.decode(beginBytes));

        WifiAccessPointsEndPojoAdapter end = new WifiAccessPointsEndPojoAdapter();
        byte[] endBytes = WifiAccessPointEnd.ADAPTER.encode(end.generateProtocolBufferFromKpi(measured()));
        WifiAccessPointsKpiPart atEnd = end.generateKpiFromProtocolBuffer(WifiAccessPointEnd.ADAPTER.decode(endBytes));

        for (WifiAccessPointsKpiPart part : new WifiAccessPointsKpiPart[] {atStart, atEnd}) {
            assertEquals(Integer.valueOf(36), part.getWifi5GHzBestChannel());
            assertEquals(Integer.valueOf(12), part.getNumberOfConcurrentAccessPoints());
            assertEquals(Boolean.TRUE, part.isDualBand());
            assertEquals(Integer.valueOf(7), part.getAPs24GHz());
            assertEquals(Integer.valueOf(-4), part.getWifi6GHzBestChannelMargin());
            assertNull(part.getRepeaters());
        }
    }
}
