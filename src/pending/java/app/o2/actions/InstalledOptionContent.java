/*
 * Restart block that calls OptionScreen.showOptionDetails again for the captured installed option.
 * The composer comes from the recomposition call.
 */
package app.o2.actions;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.orange.care.o2.model.o2.InstalledOption;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class InstalledOptionContent implements Function2 {
    public final InstalledOption option;
    public final int changedFlags;

    public InstalledOptionContent(InstalledOption installedOption, int changedFlags) {
        this.option = installedOption;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        int i = this.changedFlags;
        // OR-ing with 1 sets bit 0 of the stored flags before updateChangedFlags. For example, 4
        // becomes 5.
        OptionScreen.showOptionDetails(this.option, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
        return Unit.INSTANCE;
    }
}
