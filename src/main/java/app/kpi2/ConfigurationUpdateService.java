/*
 * Manager registered under the name CONFIGURATION_UPDATE whose start and configure hooks do
 * nothing. Its only behaviour is the static sendConfigFailed.
 */
package app.kpi2;

import android.content.Context;
import android.os.Bundle;

import com.v3d.zalveren.internal.kpi.base.EQBootKpi;

import boot.BootEvent;
import event.model.EventType2;

/**
 * The type Autoconfig manager.
 */
public final class ConfigurationUpdateService extends BaseManager {

    public final ConfigurationManager2 settings;
    public final ConfigurationManager eventSink;
    public final ManagerRegistry2 registry;

    public ConfigurationUpdateService(Context _context, ConfigurationUpdate _handler, ConfigurationManager2 settings, ConfigurationManager eventSink, ManagerRegistry2 registry) {
        super(_context, _handler);
        this.settings = settings;
        this.eventSink = eventSink;
        this.registry = registry;
    }

    @Override
    public void doStart() {
    }

    @Override
    public void doConfigure(EventType2 kernelMode) {
    }

    @Override
    public String getName() {
        return "CONFIGURATION_UPDATE";
    }

    /**
     * Builds a Bundle with isResult set to false and asks KpiRecorder for a CONFIG_FAILED boot KPI
     * built from the registry's provider manager. It pairs the two in a BundledRequest and passes
     * it to JsonUtil.send with the same registry. The provider manager is a map lookup and is null
     * if that manager was not created.
     */
    public static void sendConfigFailed(ConfigurationUpdateService _manager) {
        Bundle presetBundle = new Bundle();
        presetBundle.putSerializable("isResult", false);
        KpiRecorder instance = KpiRecorder.getInstance();
        ManagerRegistry2 manager = _manager.registry;
        KpiProviderHost deviceInfo = manager.getProviderManager();
        EQBootKpi bootKpi = instance.createBootKpi(BootEvent.CONFIG_FAILED, deviceInfo);
        BundledRequest bundledKpi = new BundledRequest(presetBundle, bootKpi);
        JsonUtil.send(bundledKpi, manager);
    }
}
