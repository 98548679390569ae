/*
 * Builds one voice-call event from the current radio state and queues it. On each run it refreshes
 * the connectivity monitor, derives a call type code from the monitor's capabilities, and fills a
 * fresh Wi-Fi KPI part from the provider host. It then wraps these, with the current time and the
 * user's voice call setting, into a VoiceCallEventWrapper. The event is appended to the
 * scheduler's pending tasks, and a debug line summarises the call settings.
 */
package app.kpi2;

import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart;

import callprefs.VoltePreference;
import callprefs.WifiCallPreference;
import callprefs.WifiCallingState;
import alerting.log.LogUtils;
import voice.VoiceOverDataType;

public final class KpiEventTask implements Runnable {

    public final RadioEventFactory connectivityMonitor;
    public final KpiProviderHost kpiSource;
    public final CallSettingsReader settings;
    public final TaskScheduler eventBuffer;

    public KpiEventTask(RadioEventFactory connectivityMonitor, KpiProviderHost kpiSource, CallSettingsReader settings, TaskScheduler eventBuffer) {
        this.eventBuffer = eventBuffer;
        this.settings = settings;
        this.kpiSource = kpiSource;
        this.connectivityMonitor = connectivityMonitor;
    }

    @Override
    public final void run() {
        RadioEventFactory connectivityMonitor = this.connectivityMonitor;
        int currentcallType;
        connectivityMonitor.refresh();
        TelephonyCapabilities capabilities = connectivityMonitor.capabilities;
        // Wi-Fi calling wins over VoLTE, so a device with both gives 2, VoLTE alone gives 1 and
        // neither gives 3.
        if (capabilities.isWifiCallingEnabled()) {
            currentcallType = 2;
        } else if (capabilities.isVolteRegistered()) {
            currentcallType = 1;
        } else {
            currentcallType = 3;
        }
        EQWiFiKpiPart wifiPart = new EQWiFiKpiPart();
        // The timestamp is taken before the KPI part is filled, so it marks the start of
        // collection.
        long currentTimeMillis = System.currentTimeMillis();
        // The result is cast back to EQWiFiKpiPart, while the log below reads status from
        // wifiPart, the object that was passed in.
        EQWiFiKpiPart filledPart = (EQWiFiKpiPart) this.kpiSource.fillKpi(wifiPart);
        CallSettingsReader settings = this.settings;
        settings.getWifiCallPreferred();
        settings.getWifiCallEnabled();
        VoiceCallEventWrapper event = new VoiceCallEventWrapper(currentTimeMillis, null, filledPart, currentcallType, new IntHolder(settings.getVoiceCallType()));
        // The event goes straight into the scheduler's pendingTasks collection rather than through
        // a scheduler method.
        this.eventBuffer.pendingTasks.add(event);
        String message = "Add extra event, voice type : " + VoiceOverDataType.toLabel(currentcallType) + ", wfc user enabled: " + WifiCallingState.describe(settings.getWifiCallEnabled()) + ", wfc prefs : " + WifiCallPreference.describe(settings.getWifiCallPreferred()) + ", volte user pref : " + VoltePreference.describe(settings.getVoiceCallType()) + ",  wifi status : " + wifiPart.getStatus();
        LogUtils.logDebug("V3D-EQ-VOICE-SLM", message);
    }
}
