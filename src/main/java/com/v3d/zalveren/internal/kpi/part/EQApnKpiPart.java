package com.v3d.zalveren.internal.kpi.part;

import apn.ApnInfo;

/**
 * APN KPI part: the access point of the SIM's data connection, filled by the connection
 * provider; KpiRecorder copies its name into the end radio part.
 */
public class EQApnKpiPart extends KpiPart {
    private static final long serialVersionUID = 1L;

    private int mId;
    private ApnInfo mApn;

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public String formatKpi() {
        return toString();
    }

    public ApnInfo getApn() {
        return mApn;
    }

    public void setApn(ApnInfo apn) {
        mApn = apn;
    }

    @Override
    public String toString() {
        return String.valueOf(mApn);
    }
}
