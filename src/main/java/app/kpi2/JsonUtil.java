package app.kpi2;

import com.v3d.zalveren.internal.kpi.EQKpiInterface;

/**
 * Hands a KPI wrapped in a request to the registry's spooler, which stores and spools it.
 */
public final class JsonUtil {

    /**
     * Nothing is sent when the registry has no spooler manager. The bundle flags travel with the
     * request; the spooler decides what is kept.
     */
    public static void send(RequestParameter request, ManagerRegistry2 registry) {
        KpiSpooler spooler = registry.getSpoolerManager();
        if (spooler != null) {
            spooler.addKpi((EQKpiInterface) request.payload);
        }
    }
}
