/*
 * Positions a popup from an anchor rectangle, a window size, the layout direction and the popup
 * size. The offset supplier's result is added to the anchor's top-left corner, each axis is
 * adjusted by AxisPositioner, and the result is packed into one long.
 */
package app.ui.chip;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

import route.AxisPositioner;

import unit.LayoutCoords;
import unit.LayoutDirection;
import unit.PackedOffset;

import window.Positioner;

public final class ContextMenuPositionProvider implements Positioner {
    @NotNull
    public final Function0<PackedOffset> offsetProvider;

    public ContextMenuPositionProvider(@NotNull Function0 offsetProvider) {
        this.offsetProvider = offsetProvider;
    }

    @Override
    public final long findPosition(@NotNull LayoutCoords anchorBounds, long windowSize, @NotNull LayoutDirection layoutDirection, long popupContentSize) {
        // The offset is read fresh on each call, so a supplier backed by changing state moves the
        // popup.
        long value = this.offsetProvider.invoke().packedValue;
        // The high 32 bits hold x and the low 32 bits hold y. An offset of (10, 5) on an anchor at
        // left 100 and top 50 gives (110, 55).
        int x = anchorBounds.left + (int) (value >> 32);
        int y = anchorBounds.top + (int) (value & 0xFFFFFFFFL);
        boolean isLtr = layoutDirection == LayoutDirection.Ltr;
        // The horizontal axis follows the layout direction, while the vertical axis always passes
        // true.
        int finalX = AxisPositioner.position(x, (int) (popupContentSize >> 32), (int) (windowSize >> 32), isLtr);
        int finalY = AxisPositioner.position(y, (int) (popupContentSize & 0xFFFFFFFFL), (int) (windowSize & 0xFFFFFFFFL), true);
        // Masking y keeps a negative y from sign-extending into the x half of the packed result.
        return ((long) finalX << 32) | (finalY & 0xFFFFFFFFL);
    }
}
