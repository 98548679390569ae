package app.kpi2;

import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;

import java.util.ArrayList;

/**
 * What the device looks like when a configuration transition is checked and the configuration is
 * requested (built by KpiSnapshotFactory): its last position, the time of the configuration file,
 * the device, roaming, the MCC/MNC pairs of its SIM cards, the agent version and type, and the agent
 * manager's enabled flag.
 */
public final class DeviceInfo {
    public final EQGpsKpiPart gpsPart;
    public final long startTimeMillis;
    public final String manufacturer;
    public final String model;
    public final String osVersion;
    public final boolean roaming;
    /** Pair2 of MCC and MNC (Integers). */
    public final ArrayList simCards;
    public final String agentVersion;
    public final String agentSuffix;
    public final boolean licenseRevoked;

    public DeviceInfo(EQGpsKpiPart gpsPart, long startTimeMillis, String manufacturer, String model, String osVersion,
                      boolean roaming, ArrayList simCards, String agentVersion, String agentSuffix, boolean licenseRevoked) {
        this.gpsPart = gpsPart;
        this.startTimeMillis = startTimeMillis;
        this.manufacturer = manufacturer;
        this.model = model;
        this.osVersion = osVersion;
        this.roaming = roaming;
        this.simCards = simCards;
        this.agentVersion = agentVersion;
        this.agentSuffix = agentSuffix;
        this.licenseRevoked = licenseRevoked;
    }
}
