package com.v3d.zalveren.internal.kpi.part;

/** Whether the screen is on (interactive), filled by the screen provider. */
public class EQScreenKpiPart extends KpiPart {
    private static final long serialVersionUID = 1L;

    private boolean mScreenOn;

    public boolean isScreenOn() {
        return mScreenOn;
    }

    public void setScreenOn(boolean screenOn) {
        mScreenOn = screenOn;
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public String formatKpi() {
        return String.valueOf(mScreenOn ? 1 : 0);
    }

    @Override
    public String toString() {
        return "EQScreenKpiPart{screenOn=" + mScreenOn + '}';
    }
}
