/*
 * Solver widget that owns an ordered list of children and passes work down to them. Adding to a
 * solver registers this widget and then each child in order. Resetting empties the list before the
 * base reset. updateHierarchy walks nested containers depth-first.
 */
package layout2;

import java.util.ArrayList;

import solver.EquationSystem;

/**
 * A widget that holds a list of child widgets.
 */
public class WidgetContainer extends SolverWidget {

    public ArrayList<SolverWidget> children = new ArrayList<>();

    @Override
    public void reset() {
        // The child list is emptied before the base reset runs.
        children.clear();
        super.reset();
    }

    @Override
    public final void addToSolver(EquationSystem system) {
        super.addToSolver(system);
        // The size is read once, so the list must not change while the loop runs.
        int count = children.size();
        for (int i = 0; i < count; i++) {
            SolverWidget widget = children.get(i);
            widget.addToSolver(system);
        }
    }

    public void updateHierarchy() {
        // The field is public and can be set to null, so this guards against that.
        if (children != null) {
            int count = children.size();
            for (int i = 0; i < count; i++) {
                SolverWidget widget = this.children.get(i);
                // Only container children recurse; leaf widgets are skipped.
                if (widget instanceof WidgetContainer) {
                    ((WidgetContainer) widget).updateHierarchy();
                }
            }
        }
    }
}
