/*
 * Pairs a network KPI part with a network type that stays null until something assigns it.
 */
package app.kpi2;

import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;
import com.v3d.zalveren.internal.kpi.part.EQNetworkKpiPart;

public final class NetworkKpiHolder {

    public final EQNetworkKpiPart networkKpiPart;

    public EQNetworkType networkType = null;

    public NetworkKpiHolder(EQNetworkKpiPart networkKpiPart1) {
        this.networkKpiPart = networkKpiPart1;
    }
}
