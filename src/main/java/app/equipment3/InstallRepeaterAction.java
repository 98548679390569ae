/*
 * A no-argument callback that clears a captured Compose flag, records an "installer_un_repeteur"
 * analytics event with the equipment info map and the captured label, and launches
 * WEInstallActivity.
 */
package app.equipment3;

import android.content.Context;
import android.content.Intent;

import com.orange.care.equipment.model.Equipment;
import com.orange.care.equipment.ui.fenrara.WEInstallActivity;

import analytics4.AnalyticsTracker;
import androidx.compose.runtime.MutableState;
import app.equipment.EquipmentDetails;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InstallRepeaterAction implements Function0<Unit> {
    public final Context $context;
    public final Equipment $equipment;
    public final MutableState<Boolean> $flagState;
    public final String $label;

    public InstallRepeaterAction(Context context, MutableState<Boolean> flagState, Equipment equipment, String label) {
        this.$flagState = flagState;
        this.$equipment = equipment;
        this.$label = label;
        this.$context = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        // Clearing the flag comes first, so it is false even if tracking or the activity launch
        // fails.
        this.$flagState.setValue(false);
        AnalyticsTracker.track(416, "care_internet_piloter_elbedex", "installer_un_repeteur", "equipement_internet_logue", "installer_un_repeteur", this.$label, null, EquipmentDetails.toInfoMap(this.$equipment));
        int indexDefault = WEInstallActivity.INDEX_DEFAULT;
        // The explicit intent names WEInstallActivity directly and carries no extras, so the
        // started screen receives nothing from this callback beyond the context it is launched
        // from.
        this.$context.startActivity(new Intent(this.$context, WEInstallActivity.class));
        return Unit.INSTANCE;
    }
}
