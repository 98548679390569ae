/*
 * Restart lambda for DashboardHelpItemKt.showHelpItem. When Compose recomposes its scope, invoke
 * calls showHelpItem again with the stored help item, the changed flags and the composer passed
 * in.
 */
package dashboard3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.orange.care.dashboard.model.DashboardHelp;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HelpContent implements Function2 {
    public final DashboardHelp help;
    /**
     * Flags from the showHelpItem call that created this object, reused on every restart.
     */
    public final int $changed;

    public HelpContent(DashboardHelp dashboardHelp, int i) {
        this.help = dashboardHelp;
        this.$changed = i;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Bit 0 is forced on before updateChangedFlags. For example, stored 6 becomes 7.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        DashboardHelpItemKt.showHelpItem(this.help, composer, changed);
        return Unit.INSTANCE;
    }
}
