/*
 * A no-argument callback for a test-and-repair button. It records an analytics event, then either
 * opens the troubleshoot dialog or raises a captured Compose flag, depending on the status class
 * held as the second element of the captured pair.
 */
package app.equipment3;

import android.content.Context;

import com.orange.care.equipment.model.Equipment;
import com.orange.care.mlb.model.ServicesStatus;

import analytics4.AnalyticsTracker;
import androidx.compose.runtime.MutableState;
import app.equipment.EquipmentDetails;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TestAndRepairAction implements Function0<Unit> {
    public final Context $context;
    public final Equipment $equipment;
    public final String $label;
    public final MutableState<Boolean> $repairDoneState;
    public final Pair<String, ? extends ServicesStatus.StatusClass> $serviceStatus;

    public TestAndRepairAction(Equipment equipment, String label, Pair<String, ? extends ServicesStatus.StatusClass> serviceStatus, Context context, MutableState<Boolean> repairDoneState) {
        this.$equipment = equipment;
        this.$label = label;
        this.$serviceStatus = serviceStatus;
        this.$context = context;
        this.$repairDoneState = repairDoneState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        // The event is sent before the branch, so it is tracked whichever outcome follows.
        AnalyticsTracker.track(416, "care_internet", "Tester et d\u00e9panner", "equipement_internet_logue", "Tester et d\u00e9panner", this.$label, null, EquipmentDetails.toInfoMap(this.$equipment));
        // Only REBOOT and CONNECTING lead to the dialog; any other class, including null, sets the
        // flag to true instead. For example, a CONNECTING status shows the dialog and leaves the
        // flag untouched, while any other value only writes true.
        if (this.$serviceStatus.getSecond() == ServicesStatus.StatusClass.REBOOT || this.$serviceStatus.getSecond() == ServicesStatus.StatusClass.CONNECTING) {
            Context context = this.$context;
            String label = this.$label;
            ServicesStatus.StatusClass second = this.$serviceStatus.getSecond();
            TroubleshootDialogs.INSTANCE.showTroubleshootDialog(context, label, second, EquipmentDetails.toInfoMap(this.$equipment), false);
        } else {
            this.$repairDoneState.setValue(true);
        }
        return Unit.INSTANCE;
    }
}
