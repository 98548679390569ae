/*
 * Read-only view of one pager measure pass: visible pages, paddings before and after the content,
 * page size and spacing, orientation, constraints, a packed viewport size and reverse-layout
 * state.
 */
package app.pager2;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.pager2.p_2;
import animation.x1_2;

public interface PagerMeasureResult {
    @NotNull
    List<p_2> getVisiblePages();
    int getBeforeContentPadding();
    int getAfterContentPadding();
    int getPageSize();
    @NotNull
    x1_2 getOrientation();
    @NotNull
    y.s_2 getConstraints();
    int getSpacing();
    /**
     * calculateOffsetForPage reads the high 32 bits for horizontal orientation and the low 32 bits
     * otherwise.
     */
    long getViewport();
    boolean isReverseLayout();
}
