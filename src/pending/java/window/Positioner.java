/*
 * Computes a packed popup position from the anchor's coordinates and size, the layout direction
 * and the popup size.
 */
package window;

import org.jetbrains.annotations.NotNull;

import units.LayoutCoords;
import units.LayoutDirection;

public interface Positioner {
    long findPosition(@NotNull LayoutCoords anchorLayoutCoords, long anchorSize, @NotNull LayoutDirection layoutDirection, long popupSize);
}
