/*
 * Restart block that calls OptionScreen.showSpecificDescriptions again with the captured installed
 * option, context and both texts. The composer comes from the recomposition call, and the flags
 * are built from the stored changedFlags.
 */
package app.o2.actions;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.orange.care.o2.model.o2.InstalledOption;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class InstalledOptionDescriptionContent implements Function2 {
    public final InstalledOption option;
    public final Context context;
    public final String firstText;
    public final String secondText;
    public final int changedFlags;

    public InstalledOptionDescriptionContent(InstalledOption installedOption, Context context, String firstText, String secondText, int changedFlags) {
        this.option = installedOption;
        this.context = context;
        this.firstText = firstText;
        this.secondText = secondText;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        int i = this.changedFlags;
        // OR-ing with 1 sets bit 0 of the stored flags before updateChangedFlags. For example, 8
        // becomes 9.
        OptionScreen.showSpecificDescriptions(this.option, this.context, this.firstText, this.secondText, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
        return Unit.INSTANCE;
    }
}
