package com.v3d.zalveren.internal.kpi.base;

import com.v3d.zalveren.internal.kpi.part.EQBatteryKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQRadioKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQSimKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQTechnologyKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart;

import java.io.Serializable;

/**
 * The state of the device at one moment: radio, Wi-Fi, SIM, battery and technology parts, filled
 * by the KPI host (KpiRecorder.addSnapshot) and copied into the start or end of a KPI.
 */
public class EQSnapshotKpi implements Serializable {
    private static final long serialVersionUID = 1L;

    private final EQRadioKpiPart mRadioInfo = new EQRadioKpiPart();
    private final EQWiFiKpiPart mWiFiInfo = new EQWiFiKpiPart();
    private final EQSimKpiPart mSimInfo = new EQSimKpiPart();
    private final EQBatteryKpiPart mBatteryInfo = new EQBatteryKpiPart();
    private final EQTechnologyKpiPart mTechnologyInfo = new EQTechnologyKpiPart();
    private long mTimeStamp;

    public EQRadioKpiPart getRadioInfo() {
        return mRadioInfo;
    }

    public EQWiFiKpiPart getWiFiInfo() {
        return mWiFiInfo;
    }

    public EQSimKpiPart getSimInfo() {
        return mSimInfo;
    }

    public EQBatteryKpiPart getBatteryInfo() {
        return mBatteryInfo;
    }

    public EQTechnologyKpiPart getTechnologyInfo() {
        return mTechnologyInfo;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        mTimeStamp = timeStamp;
    }

    @Override
    public String toString() {
        return "EQSnapshotKpi{" + mTimeStamp + ", radio=" + mRadioInfo + ", wifi=" + mWiFiInfo + ", sim=" + mSimInfo
                + ", battery=" + mBatteryInfo + ", technology=" + mTechnologyInfo + '}';
    }
}
