package app.kpi2;

import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;

import java.util.ArrayList;

/**
 * Device state taken by KpiSnapshotFactory, against which the transition filters are checked.
 */
public final class DeviceInfo {
    public final EQGpsKpiPart gpsPart;
    public final long startTimeMillis;
    public final String manufacturer;
    public final String model;
    public final String osVersion;
    public final boolean roaming;
    public final ArrayList simOperators;
    public final String agentVersion;
    public final String agentSuffix;
    public final boolean licenseRevoked;

    public DeviceInfo(EQGpsKpiPart gpsPart, long startTimeMillis, String manufacturer, String model, String osVersion, boolean roaming, ArrayList simOperators, String agentVersion, String agentSuffix, boolean licenseRevoked) {
        this.gpsPart = gpsPart;
        this.startTimeMillis = startTimeMillis;
        this.manufacturer = manufacturer;
        this.model = model;
        this.osVersion = osVersion;
        this.roaming = roaming;
        this.simOperators = simOperators;
        this.agentVersion = agentVersion;
        this.agentSuffix = agentSuffix;
        this.licenseRevoked = licenseRevoked;
    }
}
