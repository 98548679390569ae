/*
 * Collects processors into an ordered list and keeps direct references to the radio, cell, Wi-Fi,
 * GPS and sensor sources.
 */
package app.kpi2;

import java.util.ArrayList;

public final class ProcessorChain
{

    public ProcessorChain(KpiChainImpl kpichainimpl, ImsiFilter imsifilter, ExtractorChain extractorchain, ExtractorChain testruncontext, ReportListTask reportlisttask, MsisdnAccessCheck msisdnaccesscheck, ExtractorChain wifidatasource, ExtractorChain gpsdatasource, ExtractorChain sensordatasource)
    {
        chain = new ArrayList();
        radioSource = imsifilter;
        cellSource = msisdnaccesscheck;
        wifiSource = wifidatasource;
        gpsSource = gpsdatasource;
        sensorSource = sensordatasource;
        // The constructor appends six processors in this fixed order. The Wi-Fi, GPS and sensor
        // sources are only kept in fields and are not added to chain here.
        addProcessor(kpichainimpl);
        addProcessor(imsifilter);
        addProcessor(extractorchain);
        addProcessor(testruncontext);
        addProcessor(reportlisttask);
        addProcessor(msisdnaccesscheck);
    }

    public final void addProcessor(ExtractorChain extractorchain)
    {
        // Appends at the end with no duplicate check, so a processor added twice appears twice in
        // chain.
        chain.add(extractorchain);
    }

    public final ArrayList chain;
    public final ImsiFilter radioSource;
    public final MsisdnAccessCheck cellSource;
    public final ExtractorChain wifiSource;
    public final ExtractorChain gpsSource;
    public final ExtractorChain sensorSource;
}
