/*
 * Adapts CallLogViewHolder.setIconDrawable to a Kotlin one-argument function. invoke casts its
 * argument to Drawable, passes it to the holder together with the stored CallLogFragment, and
 * returns Unit.
 */
package app.antispam.calllog;

import android.graphics.drawable.Drawable;

import app.antispam.calllog.CallLogAdapter.CallLogViewHolder;
import antispam.CallLogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DrawableSetter implements Function1 {
    public final CallLogViewHolder renderer;
    public final CallLogFragment view;

    public DrawableSetter(CallLogViewHolder renderer, CallLogFragment view) {
        super();
        this.renderer = renderer;
        this.view = view;
    }

    @Override
    public final Object invoke(Object drawable) {
        // A non-Drawable argument fails here with ClassCastException, while null passes the cast
        // and reaches setIconDrawable.
        this.renderer.setIconDrawable(this.view, (Drawable) drawable);
        return Unit.INSTANCE;
    }
}
