package app.util5;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

public final class AnimationEndPoster extends Animatable2Compat.AnimationCallback {
    public final ImageView view;
    public final AnimatedVectorDrawableCompat callback;

    public AnimationEndPoster(ImageView view, AnimatedVectorDrawableCompat callback) {
        this.view = view;
        this.callback = callback;
    }

    /**
     * Al terminar la animación, publica en la cola del ImageView un Runnable
     * que la vuelve a arrancar (callback.start()).
     */
    @Override
    public final void onAnimationEnd(Drawable drawable) {
        ImageView view = this.view;
        Runnable runnable = this.callback::start;

        // Posting defers the runnable to the view's UI-thread queue, so it runs after
        // onAnimationEnd returns, not inside it.
        view.post(runnable);
    }
}
