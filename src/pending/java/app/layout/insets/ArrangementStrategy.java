/*
 * Contract that a row or column layout strategy implements: measuring children along a main axis,
 * placing them, and answering intrinsic-size queries. No behaviour is defined here; each
 * implementation decides how the values are computed.
 */
package app.layout.insets;

import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;

import measure.MeasureResult;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Measures and arranges the children of a row or column.
 */
public interface ArrangementStrategy {

    /**
     * Reduces the free space, the leftover space and the item count, optionally reversed, to one
     * long value whose layout the implementation defines.
     */
    long computeSpacing(int availableFreeSpace, int leftOverSpaceToFill, int itemCount, boolean reverseInput);

    /**
     * Writes the computed position of each child into {@code outPosition}.
     */
    void arrange(
            int mainAxisSize,
            @NotNull int[] size,
            @NotNull int[] outPosition,
            @NotNull MeasureScope measureScope
    );

    /**
     * Min and max variants read a placeable's intrinsic extent along the main axis.
     */
    int getMainAxisMinIntrinsicSize(@NotNull Placeable placeable);

    int getMainAxisMaxIntrinsicSize(@NotNull Placeable placeable);

    /**
     * Only crossAxisOutSize may be passed as null; every other reference argument is annotated
     * NotNull.
     */
    @NotNull
    MeasureResult measure(
            @NotNull Placeable[] measurables,
            @NotNull MeasureScope measureScope,
            @NotNull int[] mainAxisSize,
            int mainAxisMin,
            int crossAxisSize,
            @Nullable int[] crossAxisOutSize,
            int mainAxisPositions,
            int leftWeightSum,
            int rightOverflow
    );
}
