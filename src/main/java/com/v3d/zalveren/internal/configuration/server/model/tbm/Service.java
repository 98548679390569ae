package com.v3d.zalveren.internal.configuration.server.model.tbm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.zalveren.internal.configuration.server.model.Gps;

/**
 * One time based monitoring service: its KPI service name (TBM_BEARER, TBM_BATTERY ...), its
 * location settings, its timer and its scheduler mode.
 */
public class Service {
    @Expose
    @SerializedName("kpiservicename")
    private String kpiservicename;
    @Expose
    @SerializedName("gps")
    private Gps gps;
    @Expose
    @SerializedName("timer")
    private Timer timer;
    @Expose
    @SerializedName("mode")
    private int mode;

    public String getKpiservicename() {
        return kpiservicename;
    }

    public Gps getGps() {
        return gps;
    }

    public Timer getTimer() {
        return timer;
    }

    public int getMode() {
        return mode;
    }
}
