/*
 * Click handler, run as a no-argument function, that hides a piece of UI and then opens the
 * consumption-tracking link for the action's equipment, tagged with the caller's source. The
 * visibility state is written before the link is built or opened.
 */
package app.equipment3;

import android.content.Context;

import com.orange.care.core.model.link.Link;
import com.orange.care.core.ui.link.LinkCatalog;
import com.orange.care.core.ui.link.LinkOpener;
import com.orange.care.equipment.model.Action;

import java.util.List;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConsumptionLinkAction implements Function0<Unit> {
    public final MutableState<Boolean> $isVisible;
    public final String $source;
    public final Action $action;
    public final Context $context;

    public ConsumptionLinkAction(Context context, MutableState<Boolean> isVisible, Action action, String source) {
        this.$isVisible = isVisible;
        this.$source = source;
        this.$action = action;
        this.$context = context;
    }

    @Override
    public final Unit invoke() {
        // Clears the shared visibility flag before navigating, so whatever reads it is hidden even
        // if opening the link leaves this screen.
        this.$isVisible.setValue(false);
        // The link is built fresh on each click from the catalog key, the source and the action's
        // equipment id.
        final Link link = LinkCatalog.createLink("conso", $source, $action.getEquipmentId());
        new LinkOpener(link).open($context, "care_internet_piloter_elbedex", "consulter_votre_suivi_conso", "consulter_votre_suivi_conso", "equipement_internet_logue", null, null, this.$source, null);

        return Unit.INSTANCE;
    }
}
