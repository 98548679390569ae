/*
 * Widget group that measures a child by sending size modes and dimensions to a measure listener.
 * If the group has no listener of its own, it takes its parent's and caches it. The result is
 * written back onto the child's width, height and baseline. It can also mark every child dirty so
 * the children are measured again.
 */
package layout2;

import androidx.constraintlayout.widget.ConstraintLayout;

import measure.MeasureSupport;

/**
 * A widget group that measures its children through the measure listener of its parent container.
 */
public class WidgetGroupSolver extends WidgetBase {

    public int padLeft = 0;
    public int padTop = 0;
    public int padRight = 0;
    public int padBottom = 0;
    public int minWidth = 0;
    public int minHeight = 0;
    public boolean needsLayout = false;
    public int measuredWidth = 0;
    public int measuredHeight = 0;
    public final MeasureSupport.Measurement measurer = new MeasureSupport.Measurement();
    public MeasureSupport.MeasureListener solverListener = null;

    @Override
    public final void markChildrenDirty() {
        // Walks the base widgets array up to widgetCount and skips null slots.
        for (int i = 0; i < widgetCount; i++) {
            SolverWidget widget = widgets[i];
            if (widget != null) {
                widget.dirty = true;
            }
        }
    }

    public void onBoundsChanged(int left, int top, int right, int bottom) {
    }

    public final void measureWidget(SolverWidget w, SolverWidget.SizeMode horizontalSizeMode, int horizontalMeasurement, SolverWidget.SizeMode verticalSizeMode, int verticalMeasurement) {
        // take the parent container's listener as long as none is set here
        MeasureSupport.MeasureListener listener;
        // Ends with this group's listener if one is set, otherwise with the parent's listener
        // after caching it. It ends with null if there is no parent or the parent has no listener,
        // and then the measure call below throws NullPointerException.
        while (true) {
            listener = solverListener;
            if (listener != null) {
                break;
            }
            SolverWidget parent = this.parent;
            if (parent == null) {
                break;
            }
            // The parent must be a SolverContainer or this cast throws ClassCastException. Once
            // cached, the next pass stops at the first check.
            solverListener = ((SolverContainer) parent).solverListener;
            if (solverListener == null) {
                break;
            }
        }
        // One Measurement object is reused for every call and filled in place, so its outputs are
        // read right after measure returns.
        MeasureSupport.Measurement measurer = this.measurer;
        measurer.horizontalBehavior = horizontalSizeMode;
        measurer.verticalBehavior = verticalSizeMode;
        measurer.horizontalDimension = horizontalMeasurement;
        measurer.verticalDimension = verticalMeasurement;
        ((ConstraintLayout.Measurer) listener).measure(w, this.measurer);
        // Copies the measured size, baseline flag and baseline distance back onto the child.
        w.setWidth(this.measurer.measuredWidth);
        w.setHeight(this.measurer.measuredHeight);
        w.hasBaseline = this.measurer.hasBaseline;
        w.setBaselinePosition(this.measurer.baselineDistance);
    }
}
