/*
 * Modifier node that sizes content to the min or max intrinsic height of its child, chosen by
 * whether intrinsicSize is ComposeContentHost.Min. Both intrinsic-height queries apply the same
 * choice. enforceIntrinsic is exposed unchanged through isEnforceIntrinsic.
 */
package app.layout.insets;

import measure.IntrinsicMeasurable;
import measure.Measurable;

import node.IntrinsicScope;

import unit.ArgumentErrors;
import unit.ConstraintHelper;
import unit.ConstraintValues;

import org.jetbrains.annotations.NotNull;

public final class IntrinsicSizeModifier extends ComposeFunctionHost {
    @NotNull
    public ComposeContentHost intrinsicSize;
    public boolean enforceIntrinsic;

    @Override
    public final boolean isEnforceIntrinsic() {
        return this.enforceIntrinsic;
    }

    @Override
    public final long measureHeight(@NotNull Measurable measurable, long constraints) {
        int maxIntrinsicWidth;
        // Any intrinsicSize other than Min selects the max variant; either way the query uses the
        // constraints' maximum width.
        if (this.intrinsicSize == ComposeContentHost.Min) {
            maxIntrinsicWidth = measurable.minIntrinsicHeight(ConstraintValues.maxWidth(constraints));
        } else {
            maxIntrinsicWidth = measurable.maxIntrinsicHeight(ConstraintValues.maxWidth(constraints));
        }
        int version = maxIntrinsicWidth;
        // Clamps a negative intrinsic height to 0, e.g. -3 becomes 0.
        if (version < 0) {
            version = 0;
        }
        if (version < 0) {
            ArgumentErrors.raise("height must be >= 0");
        }
        // The clamped height fills both of the last two arguments, after 0 and Integer.MAX_VALUE.
        return ConstraintHelper.create(0, Integer.MAX_VALUE, version, version);
    }

    @Override
    public final int minIntrinsicHeight(@NotNull IntrinsicScope scope, @NotNull IntrinsicMeasurable measurable, int width) {
        // The mode chooses the query, not which override is called: under Min, maxIntrinsicHeight
        // also returns the child's minimum height.
        return this.intrinsicSize == ComposeContentHost.Min ? measurable.minIntrinsicHeight(width) : measurable.maxIntrinsicHeight(width);
    }

    @Override
    public final int maxIntrinsicHeight(@NotNull IntrinsicScope scope, @NotNull IntrinsicMeasurable measurable, int width) {
        return this.intrinsicSize == ComposeContentHost.Min ? measurable.minIntrinsicHeight(width) : measurable.maxIntrinsicHeight(width);
    }
}
