/*
 * Ordered, observable list of menu row bodies. addItem$default wraps each new row in a
 * ComposableLambda and appends it. renderItems then invokes every row with the same colours and a
 * masked copy of its flags. After rendering, it registers a RenderContextMenuItems so the same
 * list and colours can be rendered again.
 */
package app.ui.chip;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.runtime.z2_2;

import state.ComposableLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ContextMenuItemList {
    @NotNull
    public final SnapshotStateList<Function3<ContextMenuColors, Composer, Integer, Unit>> items = new SnapshotStateList<>();

    /**
     * Bit 8 of i drops the given content and stores null, so the row has no icon content. Rows are
     * appended in call order, and duplicates are allowed.
     */
    public static void addItem$default(ContextMenuItemList contextMenuItemList, Function2 label, ComposableLambda content, Function0 onClick, int i) {
        ComposableLambda itemContent = (i & 8) != 0 ? null : content;
        SnapshotStateList items = contextMenuItemList.items;
        ContextMenuItem item = new ContextMenuItem(label, itemContent, onClick);
        items.add(new ComposableLambda(424163756, item, true));
    }

    public final void renderItems(@NotNull ContextMenuColors colors, @Nullable Composer composer, int changed) {
        ComposerImpl restartComposer = composer.g(1320309496);
        // Combines 4 or 2 for the colours, the caller's flags, and 32 or 16 for this list. For
        // example 4, 0 and 16 give 20, and 20 & 19 is 16, not 18.
        int dirty = (restartComposer.L(colors) ? 4 : 2) | changed | (restartComposer.L(this) ? 32 : 16);
        if (restartComposer.p(dirty & 1, (dirty & 19) != 18)) {
            SnapshotStateList<Function3<ContextMenuColors, Composer, Integer, Unit>> items = this.items;
            int size = items.size();
            // Iterates by index up to the size read once before the loop, and each row receives
            // dirty & 14, for example 4 from 20.
            for (int index = 0; index < size; index++) {
                items.get(index).invoke(colors, restartComposer, Integer.valueOf(dirty & 14));
            }
        } else {
            restartComposer.E();
        }
        z2_2 scope = restartComposer.Y();
        // The repeat lambda is stored only when Y returns a non-null object; it keeps this list
        // and colours.
        if (scope != null) {
            scope.d = new RenderContextMenuItems(this, colors, changed);
        }
    }
}
