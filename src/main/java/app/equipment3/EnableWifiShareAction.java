/*
 * A no-argument click callback that records a wifi-share analytics event for the captured
 * equipment, asks the homelan view model to fetch wifi parameters, and then raises two captured
 * Compose flags to true. Every input is fixed at construction, so each invocation repeats the same
 * event, fetch request and writes.
 */
package app.equipment3;

import com.orange.care.equipment.model.Equipment;
import com.orange.care.equipment.model.vm.HomelanVM;

import analytics4.AnalyticsTracker;
import androidx.compose.runtime.MutableState;
import app.equipment.EquipmentDetails;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EnableWifiShareAction implements Function0<Unit> {
    public final Equipment $equipment;
    public final String $label;
    public final MutableState<Boolean> $wifiActionState;
    public final MutableState<Boolean> $wifiShareState;
    public final HomelanVM $viewModel;

    public EnableWifiShareAction(Equipment equipment, String label, HomelanVM viewModel, MutableState<Boolean> wifiShareState, MutableState<Boolean> wifiActionState) {
        this.$equipment = equipment;
        this.$label = label;
        this.$viewModel = viewModel;
        this.$wifiShareState = wifiShareState;
        this.$wifiActionState = wifiActionState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        // EquipmentDetails.toInfoMap turns the equipment into the event's extra data map, and the
        // captured label goes in as the event label.
        AnalyticsTracker.track(416, "care_internet", "Partage wifi", "equipement_internet_logue", "Partage wifi", this.$label, null, EquipmentDetails.toInfoMap(this.$equipment));
        this.$viewModel.getWifiParameters_2();
        // Both flags are set only after getWifiParameters_2 returns, and always to true, never
        // toggled.
        this.$wifiShareState.setValue(true);
        this.$wifiActionState.setValue(true);
        return Unit.INSTANCE;
    }
}
