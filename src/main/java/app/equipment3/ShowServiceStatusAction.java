/*
 * A no-argument callback that opens the troubleshoot dialog for a service status. It takes the
 * status class from the second element of the captured pair and hands it, with the context, label
 * and equipment info map, to TroubleshootDialogs. The final argument passed is false.
 */
package app.equipment3;

import android.content.Context;

import com.orange.care.equipment.model.Equipment;
import com.orange.care.mlb.model.ServicesStatus;

import app.equipment.EquipmentDetails;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShowServiceStatusAction implements Function0<Unit> {
    public final Context $context;
    public final Equipment $equipment;
    public final String $label;
    public final Pair<String, ? extends ServicesStatus.StatusClass> $serviceStatus;

    public ShowServiceStatusAction(Context context, String label, Pair<String, ? extends ServicesStatus.StatusClass> serviceStatus, Equipment equipment) {
        this.$context = context;
        this.$label = label;
        this.$serviceStatus = serviceStatus;
        this.$equipment = equipment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        Context context = this.$context;
        String label = this.$label;
        // Only the pair's status class is used here; its first string element is not read.
        ServicesStatus.StatusClass second = this.$serviceStatus.getSecond();
        TroubleshootDialogs.INSTANCE.showTroubleshootDialog(context, label, second, EquipmentDetails.toInfoMap(this.$equipment), false);
        return Unit.INSTANCE;
    }
}
