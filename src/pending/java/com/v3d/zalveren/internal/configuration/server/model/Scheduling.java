package com.v3d.zalveren.internal.configuration.server.model;

import java.util.ArrayList;

/**
 * Scheduling section: the enable flag and the weekly periods, filled by SchedulingDeserializer.
 */
public class Scheduling {

    private boolean enabled;

    private ArrayList<Period> period = new ArrayList<>();

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public ArrayList<Period> getPeriod() {
        return period;
    }

    public void setPeriod(ArrayList<Period> period) {
        this.period = period;
    }
}
