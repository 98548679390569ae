/*
 * Holds KPIs waiting for a GPS fix and releases them to a TbmMonitor. A live GPS_LOCATION_CHANGED
 * event makes the collector ask the KpiProviderHost to fill a new GPS part, then call stopCollect.
 * stopCollect cancels any timer, clears the collecting flag and unregisters from the host. It then
 * stamps every pending KPI with that part and hands the batch to the sink. The pending list is
 * shared, so it is cleared under its own lock.
 */
package app.kpi2;

import alerting.log.LogUtils;
import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;
import event.model.EventType2;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Timer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public final class GpsKpiCollector
    implements KpiListener
{

    public GpsKpiCollector(String s, KpiProviderHost kpiprovider, TbmMonitor imonitor)
    {
        pending = new ArrayList();
        collecting = new AtomicBoolean(false);
        tag = s;
        scheduler = kpiprovider;
        sink = imonitor;
    }

    public final void stopCollect(EQGpsKpiPart eqgpskpipart)
    {
        LogUtils.logInfo("V3D-EQ-GPS", (new StringBuilder("stopGpsCollect(")).append(eqgpskpipart).append(")").toString());
        // The timer may still be null, since nothing here assigns it.
        if(timer != null)
            timer.cancel();
        collecting.set(false);
        scheduler.unregisterCallback(this);
        LogUtils.logDebug("V3D-EQ-GPS", (new StringBuilder("Send all waiting KPI (")).append(eqgpskpipart).append(")").toString());
        // The copy is what gets delivered, so pending can be emptied without losing its entries.
        ArrayList arraylist = new ArrayList(pending);
        synchronized(pending)
        {
            pending.clear();
        }
        // With a null GPS part the KPIs are still delivered, only without GPS data. Each pending
        // entry's key must be an EQKpiBase.
        if(eqgpskpipart != null)
        {
            int size = arraylist.size();
            for(int i = 0; i < size; i++)
                ((EQKpiBase)((AbstractMap.SimpleEntry)arraylist.get(i)).getKey()).setGpsInfos(eqgpskpipart);
        }
        sink.onKpisCollected(arraylist);
        // Counting down the sink's latch, when one is set, releases a thread waiting on it for
        // this delivery.
        CountDownLatch latch = sink.latch;
        if(latch != null)
            latch.countDown();
    }

    @Override
    public final HashSet getSubEvents()
    {
        HashSet hashset = new HashSet();
        hashset.add(EventType2.GPS_LOCATION_CHANGED);
        return hashset;
    }

    @Override
    public final void dispatchEvent(EventType2 eventtype2, long l, boolean flag, EQKpiEventInterface eqkpieventinterface, EQSnapshotKpi eqsnapshotkpi)
    {
        LogUtils.logInfo("V3D-EQ-GPS", (new StringBuilder("onEvent(")).append(eventtype2).append(", from cache ?").append(flag).append(")").toString());
        switch(eventtype2)
        {
        case GPS_LOCATION_CHANGED:
            LogUtils.logInfo("V3D-EQ-GPS", (new StringBuilder("onEvent() GPS_LOCATION_CHANGED : ")).append(eqkpieventinterface).toString());
            // A live fix ends the collection with the host's latest location; a cached one is ignored.
            if(!flag)
                stopCollect((EQGpsKpiPart)scheduler.fillKpi(new EQGpsKpiPart()));
            break;

        default:
            break;
        }
    }

    @Override
    public final String getLabel()
    {
        return tag;
    }

    public final String tag;
    public final KpiProviderHost scheduler;
    public final ArrayList pending;
    public final TbmMonitor sink;
    public Timer timer;
    public final AtomicBoolean collecting;
}
