/*
 * Restart block that calls OptionScreen.showAdditionalDescriptions again with the captured
 * installed option, context and label. The composer comes from the recomposition call and the
 * flags from the stored changedFlags.
 */
package app.o2.actions;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.orange.care.o2.model.o2.InstalledOption;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class InstalledOptionContextContent implements Function2 {
    public final InstalledOption option;
    public final Context context;
    public final String label;
    public final int changedFlags;

    public InstalledOptionContextContent(InstalledOption installedOption, Context context, String label, int changedFlags) {
        this.option = installedOption;
        this.context = context;
        this.label = label;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        int i = this.changedFlags;
        // OR-ing with 1 sets bit 0 of the stored flags before updateChangedFlags. For example, 2
        // becomes 3.
        OptionScreen.showAdditionalDescriptions(this.option, this.context, this.label, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
        return Unit.INSTANCE;
    }
}
