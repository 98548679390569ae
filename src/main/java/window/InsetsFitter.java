/*
 * Stateless singleton that writes the inset types and sides a window should fit into a given
 * WindowManager.LayoutParams, mutating it in place; each bitmask passes straight through.
 */
package window;

import android.view.WindowManager;

import org.jetbrains.annotations.NotNull;

public final class InsetsFitter {
    @NotNull
    public static final InsetsFitter instance = new InsetsFitter();

    public final void setFitTypes(@NotNull WindowManager.LayoutParams params, int fitTypes) {
        params.setFitInsetsTypes(fitTypes);
    }

    public final void setFitSides(@NotNull WindowManager.LayoutParams params, int fitSides) {
        params.setFitInsetsSides(fitSides);
    }
}
