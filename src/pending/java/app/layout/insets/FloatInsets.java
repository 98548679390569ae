/*
 * Insets policy that holds four float edge values and converts each one to whole pixels through
 * the given Density on every getter call, so the results follow density changes. Layout direction
 * does not swap left and right. Equality compares each edge with DpValue.areEqual, and toString
 * prints each edge through DpValue.format.
 */
package app.layout.insets;

import alerting.query.FloatHashUtils;

import androidx.compose.ui.unit.Density;
import unit.DpValue;
import androidx.compose.ui.unit.LayoutDirection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FloatInsets implements PlatformPolicy {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public FloatInsets(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public int getLeft(@NotNull Density density, @NotNull LayoutDirection layoutDirection) {
        // Rounding happens per edge, so left plus right in pixels can differ from rounding their
        // sum.
        return density.roundToPx(this.left);
    }

    @Override
    public int getBottom(@NotNull Density density) {
        return density.roundToPx(this.bottom);
    }

    @Override
    public int getRight(@NotNull Density density, @NotNull LayoutDirection layoutDirection) {
        return density.roundToPx(this.right);
    }

    @Override
    public int getTop(@NotNull Density density) {
        return density.roundToPx(this.top);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FloatInsets)) {
            return false;
        }
        FloatInsets that = (FloatInsets) other;
        // Comparison stops at the first edge that differs, checked in left, top, right, bottom
        // order.
        if (!DpValue.areEqual(this.left, that.left)) {
            return false;
        }
        if (!DpValue.areEqual(this.top, that.top)) {
            return false;
        }
        if (DpValue.areEqual(this.right, that.right) && DpValue.areEqual(this.bottom, that.bottom)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Seeds with left's Float.hashCode times 31 and folds top and right through
        // FloatHashUtils.combineFloatHash; bottom's hash is then added with weight 1.
        int result = Float.hashCode(this.left) * 31;
        int topHash = FloatHashUtils.combineFloatHash(this.top, result, 31);
        int rightHash = FloatHashUtils.combineFloatHash(this.right, topHash, 31);
        return Float.hashCode(this.bottom) + rightHash;
    }

    @Override
    @NotNull
    public String toString() {
        return "Insets(left=" + DpValue.format(this.left) + ", top=" + DpValue.format(this.top) + ", right=" + DpValue.format(this.right) + ", bottom=" + DpValue.format(this.bottom) + ")";
    }
}
