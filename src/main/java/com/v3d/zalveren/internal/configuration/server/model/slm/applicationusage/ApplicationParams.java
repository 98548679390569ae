package com.v3d.zalveren.internal.configuration.server.model.slm.applicationusage;

import java.util.ArrayList;

/**
 * Application usage monitoring: the idle and full refresh intervals and the monitored
 * applications (read by ApplicationParamsDeserializer).
 */
public class ApplicationParams {
    private int refreshidle;
    private int refreshfull;
    private ArrayList<MonitoredApplication> monitoredApplication = new ArrayList<>();

    public int getRefreshidle() {
        return refreshidle;
    }

    public void setRefreshidle(int refreshidle) {
        this.refreshidle = refreshidle;
    }

    public int getRefreshfull() {
        return refreshfull;
    }

    public void setRefreshfull(int refreshfull) {
        this.refreshfull = refreshfull;
    }

    public ArrayList<MonitoredApplication> getMonitoredApplication() {
        return monitoredApplication;
    }

    public void setMonitoredApplication(ArrayList<MonitoredApplication> monitoredApplication) {
        this.monitoredApplication = monitoredApplication;
    }
}
