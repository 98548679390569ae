/*
 * Restart block that calls OptionScreen.showPromoteSection again with the captured installed
 * option and title. The composer comes from the recomposition call, and the flags come from the
 * stored changedFlags.
 */
package app.o2.actions;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.orange.care.o2.model.o2.InstalledOption;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class InstalledOptionTitleContent implements Function2 {
    public final InstalledOption option;
    public final String title;
    public final int changedFlags;

    public InstalledOptionTitleContent(InstalledOption installedOption, String title, int changedFlags) {
        this.option = installedOption;
        this.title = title;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        int i = this.changedFlags;
        // OR-ing with 1 sets bit 0 before updateChangedFlags. For example, 2 becomes 3.
        OptionScreen.showPromoteSection(this.option, this.title, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
        return Unit.INSTANCE;
    }
}
