package com.v3d.zalveren.internal.configuration.server.model.tbm;

import java.util.ArrayList;

/**
 * Time based monitoring: its services (read by TimeBasedMonitoringDeserializer).
 */
public class TimeBasedMonitoring {
    private ArrayList<Service> service = new ArrayList<>();

    public ArrayList<Service> getService() {
        return service;
    }

    public void setService(ArrayList<Service> service) {
        this.service = service;
    }
}
