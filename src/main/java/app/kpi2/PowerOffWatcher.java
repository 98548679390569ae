package app.kpi2;

import android.os.Bundle;

import boot.BootEvent;
import com.v3d.zalveren.internal.kpi.base.EQBootKpi;
import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;
import event.model.EventType2;

import java.util.HashSet;

/**
 * Subscribes only to DEVICE_POWER_OFF. On that event it sends a POWER_OFF boot KPI and then stops
 * the managers with that event.
 */
public final class PowerOffWatcher implements KpiListener {

    public final Kernel owner;

    public PowerOffWatcher(Kernel owner) {
        this.owner = owner;
    }

    @Override
    public final HashSet getSubEvents() {
        HashSet events = new HashSet(1);
        events.add(EventType2.DEVICE_POWER_OFF);
        return events;
    }

    @Override
    public final void dispatchEvent(
            EventType2 eventType,
            long timestamp,
            boolean lastUpdate,
            EQKpiEventInterface kpi,
            EQSnapshotKpi snapshot) {
        // Any other event type is ignored even if delivered.
        if (eventType == EventType2.DEVICE_POWER_OFF) {
            Kernel2 kernel = this.owner;
            // Without a registry, nothing is sent or stopped.
            if (kernel.registry != null) {
                Bundle bundle = new Bundle();
                // Stored as a Serializable Boolean, not with putBoolean.
                bundle.putSerializable("isResult", Boolean.valueOf(false));
                KpiRecorder recorder = KpiRecorder.getInstance();
                EQBootKpi bootKpi =
                        recorder.createBootKpi(
                                BootEvent.POWER_OFF, kernel.registry.getProviderManager());
                // The KPI is sent before the managers stop with the same event.
                JsonUtil.send(new BundledRequest(bundle, bootKpi), kernel.registry);
                kernel.registry.stopServices(eventType);
            }
        }
    }

    @Override
    public final String getLabel() {
        return "KERNEL";
    }
}
