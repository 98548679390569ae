/*
 * Click handler that opens an equipment's technical-sheet link. When the link's in-app target
 * contains mlb/tuto-install, the target is temporarily extended with the equipment title, spaces
 * removed, as an equipmentTitle query parameter. The original target is put back once the link has
 * been opened, so the shared Link object keeps it for later clicks.
 */
package app.equipment3;

import android.content.Context;

import com.orange.care.core.model.link.Link;
import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.equipment.model.Equipment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class OpenTechSheetAction implements Function0<Unit> {
    public final Link $linkDataModel;
    public final Equipment $equipment;
    public final Context $context;
    public final String $source;

    public OpenTechSheetAction(Link link, Equipment equipment, Context context, String source) {
        this.$linkDataModel = link;
        this.$equipment = equipment;
        this.$context = context;
        this.$source = source;
    }

    @Override
    public final Unit invoke() {
        String strippedTitle;
        Link link = this.$linkDataModel;
        String inApp = link.getInApp();
        // The match is case-sensitive, and a null in-app target skips the change entirely.
        if (inApp != null && StringsKt.contains(inApp, "mlb/tuto-install", false)) {
            String equipmentTitle = this.$equipment.getCharacteristics().getEquipmentTitle();
            strippedTitle = equipmentTitle != null ? StringsKt.replace(equipmentTitle, " ", "", false) : null;
            // The install tutorial deeplink gets the equipment title without spaces
            if (strippedTitle != null) {
                // Example: target mlb/tuto-install and title Home Box 6 become
                // mlb/tuto-install?equipmentTitle=HomeBox6.
                link.setInApp(inApp + "?equipmentTitle=" + strippedTitle);
            }
        }
        new LinkOpener(link).open(this.$context, "care_internet_piloter_elbedex", "Fiche technique de votre Elbedex", "Fiche technique de votre Elbedex", "equipement_internet_logue", null, null, this.$source, null);
        // Restores the unmodified target that was saved before the change.
        if (inApp != null) {
            link.setInApp(inApp);
        }
        return Unit.INSTANCE;
    }
}
