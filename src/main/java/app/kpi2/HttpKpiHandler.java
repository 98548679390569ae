package app.kpi2;

import android.os.Handler;
import android.os.Looper;

import com.v3d.zalveren.internal.kpi.base.EQHttpKpi;
import com.v3d.zalveren.internal.kpi.part.EQHttpKpiPart;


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
        // Only works when this handler is a HttpScenario.CallbackHandler; any other subclass
        // fails with ClassCastException.
        HttpScenario runner = ((HttpScenario.CallbackHandler) this).outer;
        // The HTTP part is attached before the end parts are added and the KPI is published.
        runner.currentHttpKpi.setHttpKpiPart(kpiPart);

        KpiProviderHost kpiManager = runner.kpiManager;

        // Call the kpi manager to inject the IpAddressKpiPart
        kpiManager.fillKpi(runner.currentHttpKpi.getIpAddressKpiPart());

        // Stop collecting with the network infos
        kpiManager.stopCollecting(runner.currentHttpKpi.getNetworkInfos());


        // Add the end parts to the KPI
        KpiRecorder.getInstance().addEndParts(runner.currentHttpKpi, kpiManager);

        // GPS and activity collection stop with the KPI when the step collected them; the end time
        // is now.
        runner.publishKpiWithTimestamp(runner.currentHttpKpi, runner.eventConfig.gpsConfiguration.isActive(), System.currentTimeMillis());
    }
}
