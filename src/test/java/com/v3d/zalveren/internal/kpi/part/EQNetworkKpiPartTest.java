package com.v3d.zalveren.internal.kpi.part;

import static org.junit.Assert.assertEquals;

import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;
import com.v3d.zalveren.internal.kpi.enums.EQPriorirtyAggregate;

import org.junit.Test;

/**
 * The network part sums the time from each event to the next under the generation of its
 * technology, whatever order the events were added in.
 */
public class EQNetworkKpiPartTest {

    @Test
    public void timeIsSummedPerGenerationInTimestampOrder() {
        EQNetworkKpiPart part = new EQNetworkKpiPart();
        part.addEvent(EQNetworkType.LTE, EQNetworkType.LTE, 1_000L);
        part.addEvent(EQNetworkType.NR, EQNetworkType.NR, 9_000L);
        part.addEvent(EQNetworkType.HSPA, EQNetworkType.HSPA, 4_000L);
        part.addEvent(EQNetworkType.TYPE_2G, EQNetworkType.TYPE_2G, 5_000L);

        part.computeTimeValues();

        // 2G 5000-9000, 3G 4000-5000, 4G 1000-4000; the last event only closes the one before it.
        assertEquals("4000;1000;3000;0;0;0", part.toString());
    }

    @Test
    public void wifiBearerCountsAsWifiOnlyWhenTheAggregateSaysSo() {
        EQNetworkKpiPart bearerAndWifi = new EQNetworkKpiPart(EQPriorirtyAggregate.BEARER_AND_WIFI);
        EQNetworkKpiPart plain = new EQNetworkKpiPart();
        for (EQNetworkKpiPart part : new EQNetworkKpiPart[] {bearerAndWifi, plain}) {
            part.addEvent(EQNetworkType.LTE, EQNetworkType.WIFI, 0L);
            part.addEvent(EQNetworkType.LTE, EQNetworkType.LTE, 2_000L);
            part.computeTimeValues();
        }

        assertEquals("0;0;0;0;2000;0", bearerAndWifi.toString());
        assertEquals("0;0;2000;0;0;0", plain.toString());
    }
}
