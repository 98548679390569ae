/*
 * Immutable value holder for four integer edge offsets. equals compares all four fields and
 * hashCode folds the same four, so equal instances always hash alike.
 */
package app.layout.insets;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class IntInsets {

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public IntInsets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof IntInsets)) {
            return false;
        }
        IntInsets that = (IntInsets) other;

        if (left != that.left) {
            return false;
        }

        if (top != that.top) {
            return false;
        }
        if (right != that.right) {
            return false;
        }
        if (bottom != that.bottom) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31 in left, top, right, bottom order; for (1, 2, 3, 4)
        // this gives ((1*31+2)*31+3)*31+4 = 31810, and large values wrap silently.
        int result = left;
        result = result * 31 + top;
        result = result * 31 + right;
        result = result * 31 + bottom;
        return result;
    }

    @Override
    @NotNull
    public String toString() {
        // Labels the output InsetsValues, e.g. InsetsValues(left=1, top=2, right=3, bottom=4).
        return "InsetsValues(left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + ")";
    }
}
