/*
 * Adds a shadow graphics-layer element to a modifier, using the default shadow color for both
 * color arguments, or returns the modifier unchanged when there is nothing to draw.
 */
package app.draw;

import androidx.compose.ui.draw.ShadowGraphicsLayerElement;

import graphics.CornerShape;
import graphics.ShadowColors;

import ui.UiModifier;

public final class ShadowModifierKt {
    public static UiModifier applyShadow(UiModifier modifier, float elevation, CornerShape cornerShape, int mask) {
        boolean clip;
        // The 4 bit of mask enables clipping, but only for a positive elevation; for example, mask
        // 4 with elevation 2 clips, while mask 4 with elevation 0 does not.
        if ((mask & 4) != 0) {
            clip = Float.compare(elevation, 0) > 0;
        } else {
            clip = false;
        }
        long color = ShadowColors.DEFAULT;
        // clip can be true only for a positive elevation, so this returns early exactly when
        // elevation is zero or negative.
        if (Float.compare(elevation, 0) <= 0 && !clip) {
            return modifier;
        }
        return modifier.then(new ShadowGraphicsLayerElement(elevation, cornerShape, clip, color, color));
    }
}
