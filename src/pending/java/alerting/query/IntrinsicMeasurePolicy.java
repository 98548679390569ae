/*
 * Layout modifier base whose four intrinsic size queries pass straight through to the wrapped
 * measurable and ignore the measure scope, so intrinsic sizes are never changed by this node. All
 * four are final, so subclasses cannot change this. Width queries forward the given height, and
 * height queries forward the given width.
 */
package alerting.query;

import org.jetbrains.annotations.NotNull;

public abstract class IntrinsicMeasurePolicy extends ui.Modifier.ModifierNode implements node.LayoutModifierNode {
    @Override
    public final int minIntrinsicWidth(@NotNull node.MeasureScope scope, @NotNull layout.IntrinsicMeasurable measurable, int height) {
        return measurable.minIntrinsicWidth(height);
    }

    @Override
    public final int minIntrinsicHeight(@NotNull node.MeasureScope scope, @NotNull layout.IntrinsicMeasurable measurable, int width) {
        return measurable.minIntrinsicHeight(width);
    }

    @Override
    public final int maxIntrinsicWidth(@NotNull node.MeasureScope scope, @NotNull layout.IntrinsicMeasurable measurable, int height) {
        return measurable.maxIntrinsicWidth(height);
    }

    @Override
    public final int maxIntrinsicHeight(@NotNull node.MeasureScope scope, @NotNull layout.IntrinsicMeasurable measurable, int width) {
        return measurable.maxIntrinsicHeight(width);
    }
}
