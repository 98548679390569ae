/*
 * Restart block that calls OptionScreen.showPromoteItem again with the captured promote
 * description item and title. The composer comes from the recomposition call, and the flags come
 * from the stored changedFlags.
 */
package app.o2.actions;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.orange.care.o2.model.o2.PromoteDescriptionItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PromoteDescriptionContent implements Function2 {
    public final PromoteDescriptionItem item;
    public final String title;
    public final int changedFlags;

    public PromoteDescriptionContent(PromoteDescriptionItem promoteDescriptionItem, String title, int changedFlags) {
        this.item = promoteDescriptionItem;
        this.title = title;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        int i = this.changedFlags;
        // OR-ing with 1 sets bit 0 before updateChangedFlags. For example, 4 becomes 5.
        OptionScreen.showPromoteItem(this.item, this.title, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
        return Unit.INSTANCE;
    }
}
