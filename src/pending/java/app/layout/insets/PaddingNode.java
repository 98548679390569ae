/*
 * Layout modifier node that applies non-negative padding around a single child. It resolves start
 * and end padding for the current layout direction and measures the child with constraints shrunk
 * by the rounded padding. It reports a size of child plus padding, clamped to the incoming
 * constraints, and places the child offset by the start and top padding.
 */
package app.layout.insets;

import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;

import checks.Requirements;

import measure.Measurable;
import measure.MeasureResult;

import node.LayoutNodeModifier;

import androidx.compose.ui.Modifier;

import unit.ConstraintHelper;
import androidx.compose.ui.unit.LayoutDirection;

import org.jetbrains.annotations.NotNull;

public final class PaddingNode extends Modifier.ModifierNode implements LayoutNodeModifier {
    @NotNull
    public ComposeScope paddingValues;

    @Override
    @NotNull
    public final MeasureResult measure(@NotNull MeasureScope measureScope, @NotNull Measurable measurable, long constraints) {
        ComposeScope composeScope = this.paddingValues;
        LayoutDirection layoutDirection = measureScope.getLayoutDirection();

        float paddingStart = composeScope.startPadding(layoutDirection);
        float paddingTop = this.paddingValues.topPadding();
        float paddingEnd = this.paddingValues.endPadding(measureScope.getLayoutDirection());
        float paddingBottom = this.paddingValues.bottomPadding();
        // The non-short-circuit & evaluates all four comparisons; any negative edge sends control
        // to Requirements.fail before anything is measured.
        boolean rtlCondition = (Float.compare(paddingStart, (float) 0) >= 0) & (Float.compare(paddingTop, (float) 0) >= 0)
                & (Float.compare(paddingEnd, (float) 0) >= 0)
                & (Float.compare(paddingBottom, (float) 0) >= 0);
        boolean matched = rtlCondition;
        if (!matched) {
            Requirements.fail("Padding must be non-negative");
        }

        // Each side is rounded separately before summing, e.g. start 4 and end 4 at density 2.0
        // give 8 + 8 = 16 pixels.
        int horizontalPadding = measureScope.roundToPx(paddingEnd) + measureScope.roundToPx(paddingStart);
        int verticalPadding = measureScope.roundToPx(paddingTop) + measureScope.roundToPx(paddingBottom);
        // Offsetting by the negative padding leaves room for it, so child plus padding can fit the
        // original constraints.
        Placeable placeable = measurable.measure(ConstraintHelper.offset(-horizontalPadding, -verticalPadding, constraints));
        // Width and height add the padding back and pass through constrainWidth and
        // constrainHeight; the placement block receives the rounded start and top offsets.
        return MeasureScope.t1(measureScope, ConstraintHelper.constrainWidth(placeable.a_7 + horizontalPadding, constraints), ConstraintHelper.constrainHeight(placeable.b + verticalPadding, constraints), new PaddingPlacementBlock(
                measureScope.roundToPx(paddingStart),
                measureScope.roundToPx(paddingTop),
                placeable));
    }
}
