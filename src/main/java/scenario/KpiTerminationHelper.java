/*
 * Tests whether a KPI ended with termination code 2 or 5, and holds an enabled switch that
 * RequestFinishedRunnable reads. Each test tries six concrete KPI types in turn, casts to the
 * first match and compares its termination code with the constant. Any other type, or null, gives
 * false. The two methods differ only in the constant they compare.
 */
package scenario;

import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.base.EQFtpKpi;
import com.v3d.zalveren.internal.kpi.base.EQHttpKpi;
import com.v3d.zalveren.internal.kpi.base.EQVideoKpi;
import com.v3d.zalveren.internal.kpi.base.EQWebKpi;
import com.v3d.zalveren.internal.kpi.base.ScoringKpi;
import com.v3d.zalveren.internal.kpi.base.ShooterKpi;

public final class KpiTerminationHelper {
    /**
     * When true, RequestFinishedRunnable holds back KPIs that ended with code 5; when false, it
     * sends every non-null KPI.
     */
    public final boolean enabled;

    public KpiTerminationHelper(final boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Returns true only when the KPI is one of the six listed types and its termination code is 2.
     */
    public static boolean isTerminationCodeTwo(final EQKpiInterface eqKpiInterface) {
        boolean b = false;
        // A match leaves the block with true. Every path that does not break early falls through
        // to the reset to false at the end.
        Label_0211: {
            // Types are tried in this order and the first instanceof match decides, so an object
            // that is two listed types is judged only as the earlier one.
            if (eqKpiInterface instanceof EQWebKpi) {
                if (((EQWebKpi)eqKpiInterface).getTerminationCode() == 2) {
                    b = true;
                    break Label_0211;
                }
            }
            else if (eqKpiInterface instanceof EQHttpKpi) {
                if (((EQHttpKpi)eqKpiInterface).getTerminationCode() == 2) {
                    b = true;
                    break Label_0211;
                }
            }
            else if (eqKpiInterface instanceof EQFtpKpi) {
                if (((EQFtpKpi)eqKpiInterface).getTerminationCode() == 2) {
                    b = true;
                    break Label_0211;
                }
            }
            else if (eqKpiInterface instanceof EQVideoKpi) {
                if (((EQVideoKpi)eqKpiInterface).getTerminationCode() == 2) {
                    b = true;
                    break Label_0211;
                }
            }
            else if (eqKpiInterface instanceof ShooterKpi) {
                if (((ShooterKpi)eqKpiInterface).getTerminationCode() == 2) {
                    b = true;
                    break Label_0211;
                }
            }
            else {
                // An object of none of the listed types, including null, for which instanceof is
                // false, leaves the block with false.
                b = false;
                if (!(eqKpiInterface instanceof ScoringKpi)) {
                    break Label_0211;
                }
                if (((ScoringKpi)eqKpiInterface).getTerminationCode() == 2) {
                    b = true;
                    break Label_0211;
                }
            }
            // Reached when a listed type has a different code, e.g. an EQFtpKpi with code 3.
            b = false;
        }
        return b;
    }

    /**
     * Same check as isTerminationCodeTwo but against 5; RequestFinishedRunnable and
     * ScenarioStepListener both call it.
     */
    public static boolean isTerminationCodeFive(final EQKpiInterface eqKpiInterface) {
        boolean b = false;
        Label_0211: {
            if (eqKpiInterface instanceof EQWebKpi) {
                if (((EQWebKpi)eqKpiInterface).getTerminationCode() == 5) {
                    b = true;
                    break Label_0211;
                }
            }
            else if (eqKpiInterface instanceof EQHttpKpi) {
                if (((EQHttpKpi)eqKpiInterface).getTerminationCode() == 5) {
                    b = true;
                    break Label_0211;
                }
            }
            else if (eqKpiInterface instanceof EQFtpKpi) {
                if (((EQFtpKpi)eqKpiInterface).getTerminationCode() == 5) {
                    b = true;
                    break Label_0211;
                }
            }
            else if (eqKpiInterface instanceof EQVideoKpi) {
                if (((EQVideoKpi)eqKpiInterface).getTerminationCode() == 5) {
                    b = true;
                    break Label_0211;
                }
            }
            else if (eqKpiInterface instanceof ShooterKpi) {
                if (((ShooterKpi)eqKpiInterface).getTerminationCode() == 5) {
                    b = true;
                    break Label_0211;
                }
            }
            else {
                b = false;
                if (!(eqKpiInterface instanceof ScoringKpi)) {
                    break Label_0211;
                }
                if (((ScoringKpi)eqKpiInterface).getTerminationCode() == 5) {
                    b = true;
                    break Label_0211;
                }
            }
            // Reached when a listed type's code is not 5.
            b = false;
        }
        return b;
    }
}
