/*
 * On each size change, replaces the layout's gesture exclusion rects with one rect covering the
 * whole area from the origin, so 300 by 200 gives Rect(0, 0, 300, 200).
 */
package window;

import android.graphics.Rect;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class ExclusionRectUpdater extends EmptySizeListener {
    @Override
    public final void onSizeChanged(@NotNull DialogWindow layout, int w, int h) {
        layout.setSystemGestureExclusionRects(CollectionsKt.mutableListOf(new Rect[]{new Rect(0, 0, w, h)}));
    }
}
