/*
 * A no-argument callback that clears a captured Compose flag and then opens the catalogue link
 * created for "mlb/tuto-install" through LinkOpener, passing fixed analytics names and the
 * captured label.
 */
package app.equipment3;

import android.content.Context;

import com.orange.care.core.ui.link.LinkCatalog;
import com.orange.care.core.ui.link.LinkOpener;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InstallElbedexAction implements Function0<Unit> {
    public final Context $context;
    public final MutableState<Boolean> $flagState;
    public final String $label;

    public InstallElbedexAction(MutableState<Boolean> flagState, Context context, String label) {
        this.$flagState = flagState;
        this.$context = context;
        this.$label = label;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        // The flag is cleared first, so it is already false even if building or opening the link
        // throws.
        this.$flagState.setValue(false);
        new LinkOpener(LinkCatalog.createLink("mlb/tuto-install", null, null)).open(this.$context, "care_internet_piloter_elbedex", "installer_une_elbedex", "installer_une_elbedex", "equipement_internet_logue", null, null, this.$label, null);
        return Unit.INSTANCE;
    }
}
