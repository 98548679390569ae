/*
 * Holds the state of one connectivity session: its start snapshot, its latest snapshot, the last
 * radio seen and the last radio under coverage. The start snapshot's timestamp serves as both the
 * session start and the session id. The manager updates the radio fields on location changes and
 * the latest snapshot on each event. generateKpi turns the session into an SLM netstat KPI when it
 * ends or is finalized.
 */
package com.v3d.zalveren.internal.services.netstat;

import com.v3d.zalveren.internal.kpi.base.EQNetstatKpi;
import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.kpi.part.EQNetstatKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQRadioKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQSimKpiPart;

import app.test.KpiMode;

/**
 * Network connectivity session
 */
class NetworkConnectivitySession {

    /** The compaign id */
    private final int mCampaignId;

    /** The session start timestamp */
    private final long mTimestamp;

    /** Initial location of the session */
    private EQSnapshotKpi mInitLocation;

    /** Last updated location */
    private EQSnapshotKpi mLastUpdatedLocation;

    /** Last location (radio info part) */
    private EQRadioKpiPart mLastLocationSeen;

    /** Last location with network coverage (radio info part) */
    private EQRadioKpiPart mLastLocationUnderCoverage;


    /**
     * Creates a session starting at the given location
     * @param initLocation initial location
     * @param initLocUnderCoverage initial location if under coverage
     */
    public NetworkConnectivitySession(int campaignId, EQSnapshotKpi initLocation,
            EQRadioKpiPart initLocUnderCoverage,
            EQRadioKpiPart lastLocationSeen) {
        mCampaignId = campaignId;
        // mTimestamp is fixed at creation and is later used both for the session duration and as
        // the KPI session id.
        mTimestamp = initLocation.getTimeStamp();
        mInitLocation = initLocation;
        // The latest snapshot starts as the initial one, so a session finalized before any update
        // reports a session time of zero.
        mLastUpdatedLocation = initLocation;
        mLastLocationUnderCoverage = initLocUnderCoverage;
        mLastLocationSeen = lastLocationSeen;
    }

    /**
     * generate the new Kpi
     * @param snapshotEnd end snapshot information
     * @return KPI NETSTAT generated
     */
    public EQNetstatKpi generateKpi(EQSnapshotKpi snapshotEnd) {

        // calculation of session time
        long timeOfEnd = snapshotEnd.getTimeStamp();
        // Milliseconds are cast to int before dividing, and the division truncates toward zero:
        // for example, start 10000 and end 75500 give 65500 ms, then 65 s.
        int sessionTime = (int) (timeOfEnd - mTimestamp);
        sessionTime/=1000;

        // Generate kpi back part
        EQNetstatKpiPart kpiPart = new EQNetstatKpiPart(sessionTime, (int) (timeOfEnd/1000), mLastLocationUnderCoverage);

        // create SLM Kpi
        EQNetstatKpi netstatKpi = new EQNetstatKpi(KpiMode.SLM, kpiPart);

        // Set base KPI info
        netstatKpi.setSessionId(mTimestamp);
        // SIM, start technology, battery and WiFi come from the initial snapshot, while the end
        // values come from snapshotEnd.
        netstatKpi.setCampaignId(mCampaignId);
        netstatKpi.setSimInfos(mInitLocation.getSimInfo());
        netstatKpi.setTechnologyStart(mInitLocation.getTechnologyInfo());
        netstatKpi.setTechnologyEnd(snapshotEnd.getTechnologyInfo());
        netstatKpi.setBatteryInfoStart(mInitLocation.getBatteryInfo());
        netstatKpi.setBatteryInfoEnd(snapshotEnd.getBatteryInfo());
        // The start radio is the last radio seen, not the initial snapshot's radio, so it reflects
        // the latest valid location change.
        netstatKpi.setRadioInfoStart(mLastLocationSeen);
        netstatKpi.setRadioInfoEnd(snapshotEnd.getRadioInfo());
        netstatKpi.setWifiInfoStart(mInitLocation.getWiFiInfo());
        netstatKpi.setWifiInfoEnd(snapshotEnd.getWiFiInfo());

        return netstatKpi;
    }






    public EQRadioKpiPart getLastLocationSeen() {
        return mLastLocationSeen;
    }

    public EQRadioKpiPart getLastLocationUnderCoverage() {
        return mLastLocationUnderCoverage;
    }

    public EQSnapshotKpi getLastUpdatedLocation() {
        return mLastUpdatedLocation;
    }


    public EQSimKpiPart getSimInformation() {
        return mInitLocation.getSimInfo();
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    @Override
    public String toString()
    {
        return "NetworkConnectivitySession{" +
                "mCampaignId=" + mCampaignId +
                ", mTimestamp=" + mTimestamp +
                ", mInitLocation=" + mInitLocation +
                ", mLastUpdatedLocation=" + mLastUpdatedLocation +
                ", mLastLocationSeen=" + mLastLocationSeen +
                ", mLastLocationUnderCoverage=" + mLastLocationUnderCoverage +
                '}';
    }

    /**
     * Records the latest snapshot, which finalizeSession uses as the KPI end and isSessionValid
     * checks for age.
     */
    public void update(EQSnapshotKpi eqSnapshotKpi) {
        mLastUpdatedLocation = eqSnapshotKpi;
    }

    /**
     * The manager calls this only after checking that the LAC and CID are present and positive.
     */
    public synchronized void updateLastLocationSeen(EQRadioKpiPart lastLocation) {
        mLastLocationSeen = lastLocation;
    }

    public synchronized void updateLastLocationUnderCoverage(EQRadioKpiPart lastLocationUnderCoverage) {
        mLastLocationUnderCoverage = lastLocationUnderCoverage;
    }
}
