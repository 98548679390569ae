package app.kpi2;

import android.os.Handler;
import android.os.Looper;

import com.v3d.zalveren.internal.kpi.base.EQHttpKpi;
import com.v3d.zalveren.internal.kpi.part.EQHttpKpiPart;

import config.EventConfiguration;

/**
 * Custom android {@link Handler} that completes the current {@link EQHttpKpi} and publishes it.
 */
public abstract class HttpKpiHandler extends Handler {

    /**
     * Default constructor.
     *
     * @param looper Looper.
     */
    public HttpKpiHandler(Looper looper) {
        super(looper);
    }

    /**
     * Called from event handler to complete KPI and then publish it.
     */
    public final void deliverHttpKpiPart(EQHttpKpiPart kpiPart) {
        // Only works when this handler is a HttpTestRunner.CallbackHandler; any other subclass
        // fails with ClassCastException.
        HttpTestRunner runner = ((HttpTestRunner.CallbackHandler) this).this$0;
        // The HTTP part is attached before the end parts are added and the KPI is published.
        runner.currentKpi.setHttpKpiPart(kpiPart);

        KpiProviderHost kpiManager = runner.kpiManager;

        // Call the kpi manager to inject the IpAddressKpiPart
        kpiManager.fillKpi(runner.currentKpi.getIpAddressKpiPart());

        // Stop collecting with the network infos
        kpiManager.stopCollecting(runner.currentKpi.getNetworkInfos());


        // Add the end parts to the KPI
        KpiRecorder.getInstance().addEndParts(runner.currentKpi, kpiManager);

        // The KPI is published with the configured clock's time and the wall-clock millis, both
        // taken now.
        runner.publishKpiWithTimestamp(runner.currentKpi, ((EventConfiguration) runner.eventConfig).clock.now(), System.currentTimeMillis());
    }
}
