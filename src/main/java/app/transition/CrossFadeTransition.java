/*
 * Fades a newly loaded drawable in on top of whatever the target currently shows, over 300 ms.
 */
package app.transition;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

public final class CrossFadeTransition implements Transition2<Drawable> {

    public static final int DEFAULT_DURATION_MS = 300;

    @Override
    public final boolean transition(Drawable object, ViewAdapter target) {
        Drawable drawable = (Drawable) object;
        Drawable current = target.getCurrentDrawable();

        if (current == null) {
            // With nothing shown yet, a transparent ColorDrawable (color 0) is the first layer, so
            // the TransitionDrawable still has two layers.
            current = new ColorDrawable(0);
        }

        TransitionDrawable td = new TransitionDrawable(new Drawable[]{current, drawable});
        // With cross-fade off, the first layer stays fully drawn while the new one fades in over
        // it.
        td.setCrossFadeEnabled(false);
        td.startTransition(DEFAULT_DURATION_MS);

        target.setDrawable(td);

        // Returning true tells Glide this transition already put the drawable on the target.
        return true;
    }
}
