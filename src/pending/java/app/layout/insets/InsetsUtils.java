/*
 * Reads row/column parent data from a measurable and extracts its weight, treating absent data as
 * weight 0.
 */
package app.layout.insets;

import measure.IntrinsicMeasurable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InsetsUtils {

    @Nullable
    public static RowColumnParentData findInsetsModifier(@NotNull IntrinsicMeasurable measurable) {
        Object parentData = measurable.getParentData();
        // Any other parent data type, including null, yields null.
        if (parentData instanceof RowColumnParentData) {
            return (RowColumnParentData) parentData;
        }
        return null;
    }

    public static float getWidthOrZero(@Nullable RowColumnParentData data) {
        return data != null ? data.weight : 0.0f;
    }
}
