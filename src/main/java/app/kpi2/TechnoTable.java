/*
 * Filters events before they reach the cube table. Only the nine listed KPI types are considered,
 * and each of those is written keyed on DATE unless the radio check below rejects it.
 */
package app.kpi2;

import cube.CubeInput;
import com.v3d.zalveren.internal.kpi.base.EQVoiceKpi;
import com.v3d.zalveren.internal.kpi.base.EQVideoKpi;
import com.v3d.zalveren.internal.kpi.base.EQHttpKpi;
import com.v3d.zalveren.internal.kpi.base.EQWebKpi;
import kpi.KpiEntry;
import com.v3d.zalveren.internal.kpi.base.ShooterKpi;
import com.v3d.zalveren.internal.kpi.base.EQCoverageKpi;
import com.v3d.zalveren.internal.kpi.base.EQApplicationKpi;
import com.v3d.zalveren.internal.kpi.base.EQPingKpi;
import network.Generation;
import network.RoamingType;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public final class TechnoTable extends CubeTable {
    public TechnoTable(SQLiteDatabase database, String name, Long retention) {
        super(database, name, retention);
    }

    /**
     * Any other SessionMarker is ignored; the cast relies on every listed type also being a
     * CubeInput, and getRadioEnd() must not return null.
     */
    public final void record(SessionMarker cubeEvent) {
        if (cubeEvent instanceof EQVoiceKpi || cubeEvent instanceof EQWebKpi || cubeEvent instanceof KpiEntry
                || cubeEvent instanceof EQVideoKpi || cubeEvent instanceof EQHttpKpi || cubeEvent instanceof EQPingKpi
                || cubeEvent instanceof EQApplicationKpi || cubeEvent instanceof EQCoverageKpi || cubeEvent instanceof ShooterKpi) {
            CubeInput cubeInput = (CubeInput) cubeEvent;
            RoamingType networkStatus = cubeInput.getRadioEnd().getNetworkStatus();
            Generation technologyEnd = cubeInput.getAggregatedTechnologyEnd();
            // Skipped only for a non-WiFi technology while the radio is in airplane mode or unknown
            if (technologyEnd == null || technologyEnd.equals(Generation.WIFI) || networkStatus == null
                    || !networkStatus.equals(RoamingType.AIRPLANE) && !networkStatus.equals(RoamingType.UNKNOWN)) {
                // For example, a non-WiFi end technology with AIRPLANE status is skipped, WIFI
                // with AIRPLANE is written, and a null technology or null status is always
                // written.
                update(cubeEvent, "DATE");
            }
        }
    }
}
