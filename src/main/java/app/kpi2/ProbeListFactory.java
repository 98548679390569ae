/*
 * Builds a FileBatch of conditions from the requested data types, the KPI mode, the step settings
 * and an optional dependency list. Conditions are added in a fixed order: the SSM-only roaming,
 * Wi-Fi and screen checks, then a start gate, then the radio and network status checks.
 */
package app.kpi2;

import data.DataType2;
import app.test.KpiMode;
import com.v3d.android.library.core.configuration.RoamingMode;

import java.util.ArrayList;
import java.util.List;

import step.Step2;

public final class ProbeListFactory {

    public static FileBatch create(ArrayList types, KpiMode kpiMode, Step2 settingsKey, List dependencies) {
        ArrayList conditions = new ArrayList();

        // Computed once and passed to several conditions; DATA on its own also pulls in both the
        // radio and the network status conditions.
        boolean containsData = types.contains(DataType2.DATA);

        // Only SSM mode adds these three checks; for example, roaming ON, wifiMode false and
        // userActivity true add none of them.
        if (kpiMode == KpiMode.SSM) {
            if (settingsKey.roamingMode != RoamingMode.ON) {
                conditions.add(new RoamingPolicy(containsData));
            }
            if (settingsKey.wifiMode) {
                conditions.add(new ConnectedStateCheck(containsData));
            }
            if (!settingsKey.userActivity) {
                conditions.add(new ScreenOnCondition());
            }
        }

        // A null list adds no StartGate, but an empty list still adds one.
        if (dependencies != null) {
            conditions.add(new StartGate(settingsKey.getService(), kpiMode, dependencies));
        }

        if (types.contains(DataType2.RADIO) || containsData) {
            conditions.add(new RadioCondition(containsData));
        }

        if (containsData) {
            conditions.add(new NetworkStatusEvaluator());
        }

        return new FileBatch(conditions);
    }
}
