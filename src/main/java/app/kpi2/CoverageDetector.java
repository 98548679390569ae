package app.kpi2;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import alerting.log.LogUtils;
import app.location.client.LocationClient;
import app.sim.SimIdentifier;

import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.base.EQCoverageKpi;
import com.v3d.zalveren.internal.kpi.part.EQRadioKpiPart;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Coverage SLM provider ("12_COVERAGE-PROVIDER"): follows the Wi-Fi readings (CoverageEventListener,
 * through slmManager) and the radio readings of each active SIM (CoverageKpiListener, one
 * CoverageKpiTracker per subscription id in radioParts) and publishes a coverage KPI when a
 * reading moves as the CoverageConfig asks.
 */
public final class CoverageDetector extends KpiProvider {
    private static final String TAG = "V3D-EQ-COVERAGE-SLM";

    public final SubscriptionResolver subscriptions;
    public final CoverageSlmManager slmManager;
    /** Trackers by subscription id. */
    public final HashMap<Integer, CoverageKpiTracker> radioParts = new HashMap<>();
    public final CoverageEventListener wifiListener;
    public final CoverageKpiListener radioListener;

    public CoverageDetector(Context context, CoverageConfig config, ScenarioListener storage,
            KpiProviderHost.HostMarker listener, SubscriptionResolver subscriptions, KpiProviderHost owner,
            LocationClient locationClient, Looper looper) {
        super(context, config, storage, owner, locationClient, looper, listener, 2);
        this.subscriptions = subscriptions;
        this.slmManager = new CoverageSlmManager(owner);
        this.wifiListener = new CoverageEventListener(this);
        this.radioListener = new CoverageKpiListener(this);
    }

    @Override
    public synchronized void startKpi() {
        if (started.get() || !isEnabled()) {
            return;
        }
        LogUtils.logInfo(TAG, "start");
        radioParts.clear();
        for (Object item : subscriptions.listActiveSubscriptions()) {
            SimIdentifier sim = (SimIdentifier) item;
            CoverageKpiTracker tracker = new CoverageKpiTracker(sim, owner);
            tracker.startSlmCoverage();
            radioParts.put(sim.subscriptionId, tracker);
        }
        slmManager.startSlmCoverage();
        owner.registerCallback2(wifiListener);
        owner.registerCallback2(radioListener);
        started.set(true);
    }

    @Override
    public synchronized void stopKpi() {
        if (!started.get()) {
            return;
        }
        LogUtils.logInfo(TAG, "stop");
        owner.unregisterCallback(wifiListener);
        owner.unregisterCallback(radioListener);
        radioParts.clear();
        started.set(false);
    }

    @Override
    public EQKpiInterface enrich(EQKpiInterface kpi) {
        return kpi;
    }

    @Override
    public boolean accept(EQKpiInterface kpi) {
        return false;
    }

    @Override
    public boolean matches3(EQKpiInterface kpi) {
        return false;
    }

    @Override
    public ArrayList<Class<? extends EQKpiInterface>> getDependencies() {
        return new ArrayList<>();
    }

    /** Sends a finished coverage KPI as a result. */
    public void publishKpi(EQKpiBase kpi) {
        Bundle dataBundle = new Bundle();
        dataBundle.putSerializable("isResult", true);
        JsonUtil.send(new BundledRequest(dataBundle, kpi), owner.configManager);
    }

    /**
     * The radio counterpart of CoverageEventListener: compares the SIM's new radio reading with the
     * last one its tracker kept and publishes the tracker's KPI when the RSSI stays within
     * minRssi..maxRssi and moves by at least minOffset within maxDuration seconds, or when coverage
     * is lost and the configuration asks for it. A null tracker (unknown SIM) changes nothing.
     */
    public static void applyRadioInfo(CoverageDetector detector, CoverageKpiTracker tracker, EQRadioKpiPart radioInfo) {
        if (tracker == null || radioInfo == null) {
            return;
        }
        CoverageConfig config = (CoverageConfig) detector.state;
        EQRadioKpiPart last = tracker.radioKpiPart;
        boolean changed = config.detectChanges;
        if (last == null) {
            tracker.radioKpiPart = radioInfo;
            tracker.coverageKpi.setRadioInfoStart(radioInfo);
            changed = false;
        } else if (!radioInfo.isUnderCoverage() && !last.isUnderCoverage()) {
            changed = false;
        } else if (!radioInfo.isUnderCoverage()) {
            LogUtils.logInfo(TAG, "[" + tracker.kpiContext.slotIndex + "] Lost network connection");
            tracker.radioKpiPart = radioInfo;
        } else if (!last.isUnderCoverage()) {
            tracker.radioKpiPart = radioInfo;
            tracker.coverageKpi.setRadioInfoStart(radioInfo);
            changed = false;
        } else if (radioInfo.getRssi() <= config.maxRssi && radioInfo.getRssi() >= config.minRssi
                && Math.abs(radioInfo.getRssi() - last.getRssi()) >= config.minOffset) {
            long duration = (radioInfo.getTimestamp() - last.getTimestamp()) / 1000L;
            tracker.radioKpiPart = radioInfo;
            if (config.maxDuration > 0 && duration > config.maxDuration) {
                tracker.coverageKpi.setRadioInfoStart(radioInfo);
                changed = false;
            } else {
                changed = true;
            }
        } else {
            changed = false;
        }
        if (changed) {
            long now = System.currentTimeMillis();
            tracker.coverageKpi.setRadioInfoEnd(tracker.radioKpiPart);
            EQKpiBase snapshot = tracker.coverageKpi.clone();
            snapshot.setSessionId(now);
            snapshot.setScenarioId(now);
            detector.publishKpi(snapshot);
            tracker.started = true;
            tracker.startSlmCoverage();
            tracker.coverageKpi.setRadioInfoStart(tracker.radioKpiPart);
        }
    }
}
