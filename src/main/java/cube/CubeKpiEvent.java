package cube;

import app.sim.SimIdentifier;
import network.RoamingType;

/**
 * A KPI event the alerting cubes place by SIM and roaming state.
 */
public interface CubeKpiEvent {
    RoamingType getRoamingType();

    SimIdentifier getSimIdentifier();
}
