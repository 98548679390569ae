/*
 * Insets policy that reports one fixed pixel value for the top edge and 0 for left, right and
 * bottom, whatever the density or layout direction. equals and hashCode depend only on that single
 * stored value.
 */
package app.layout.insets;

import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FixedInsets implements PlatformPolicy {
    /**
     * The constructor argument lands here, but the getters report it as the top edge.
     */
    public final int bottom;

    public FixedInsets(int bottom) {
        this.bottom = bottom;
    }

    @Override
    public int getLeft(@NotNull Density density, @NotNull LayoutDirection layoutDirection) {
        return 0;
    }

    @Override
    public int getBottom(@NotNull Density density) {
        return 0;
    }

    @Override
    public int getRight(@NotNull Density density, @NotNull LayoutDirection layoutDirection) {
        return 0;
    }

    @Override
    public int getTop(@NotNull Density density) {
        // Returns the field named bottom; getBottom itself always reports 0.
        return this.bottom;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FixedInsets)) {
            return false;
        }
        if (this.bottom != ((FixedInsets) other).bottom) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // 961 is 31 * 31; any multiple of the one compared field keeps hashCode consistent with
        // equals.
        return this.bottom * 961;
    }

    @Override
    @NotNull
    public String toString() {
        StringBuilder builder = new StringBuilder("Insets(left=0, top=");
        // For a stored value of 24 this yields Insets(left=0, top=24, right=0, bottom=0).
        return IntStringAppendHelper.appendIntAndString(this.bottom, ", right=0, bottom=0)", builder);
    }

}
