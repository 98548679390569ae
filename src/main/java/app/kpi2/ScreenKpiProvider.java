package app.kpi2;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.PowerManager;

import androidx.core.content.ContextCompat;

import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.part.EQScreenKpiPart;
import event.model.EventType2;
import app.location.client.LocationClient;
import alerting.log.LogUtils;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Screen state provider: ScreenStateReceiver turns the screen on/off broadcasts into SCREEN_ON,
 * SCREEN_OFF and SCREEN_STATE_CHANGED events; fills EQScreenKpiPart.
 */
public final class ScreenKpiProvider extends KpiProvider {

    /** The last screen state seen, as ScreenStateReceiver compares and updates it. */
    public boolean screenOn;

    public ScreenStateReceiver receiver;

    public ScreenKpiProvider(Context context, BooleanValueAlt config, ScenarioListener listener, KpiProviderHost host,
            LocationClient locationClient, Looper looper, KpiProviderHost.HostMarker hostMarker, int handlerType) {
        super(context, config, listener, host, locationClient, looper, hostMarker, handlerType);
    }

    /** Whether the device is interactive (screen on). */
    public static boolean isScreenOn(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isInteractive();
    }

    @Override
    public final synchronized void startKpi() {
        if (started.get()) {
            LogUtils.logWarning("V3D-EQ-SCREEN", "Screen service is already running");
            return;
        }
        if (!isEnabled()) {
            LogUtils.logInfo("V3D-EQ-SCREEN", "Service disabled");
            return;
        }
        screenOn = isScreenOn(context);
        receiver = new ScreenStateReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        started.set(true);
    }

    @Override
    public final synchronized void stopKpi() {
        if (receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                LogUtils.logWarning("V3D-EQ-SCREEN", "Try to unregister an no registered broadcast receiver");
            }
            receiver = null;
        }
        started.set(false);
    }

    @Override
    public final EQKpiInterface enrich(EQKpiInterface kpi) {
        if (!(kpi instanceof EQScreenKpiPart)) {
            throw new UnsupportedOperationException();
        }
        ((EQScreenKpiPart) kpi).setScreenOn(isScreenOn(context));
        return kpi;
    }

    /** The screen part is only filled (enrich), never collected over time. */
    @Override
    public final boolean accept(EQKpiInterface kpi) {
        return false;
    }

    @Override
    public final boolean matches3(EQKpiInterface kpi) {
        return false;
    }

    @Override
    public final ArrayList<Class<? extends EQKpiInterface>> getDependencies() {
        ArrayList<Class<? extends EQKpiInterface>> dependencies = new ArrayList<>();
        dependencies.add(EQScreenKpiPart.class);
        return dependencies;
    }

    @Override
    public final HashSet<EventType2> getRequiredEvents() {
        HashSet<EventType2> events = new HashSet<>();
        events.add(EventType2.SCREEN_ON);
        events.add(EventType2.SCREEN_OFF);
        events.add(EventType2.SCREEN_STATE_CHANGED);
        return events;
    }
}
