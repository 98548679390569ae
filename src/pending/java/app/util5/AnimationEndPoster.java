package app.util5;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class AnimationEndPoster extends androidx.vectordrawable.graphics.drawable.b_2 {
    public final ImageView view;
    public final androidx.vectordrawable.graphics.drawable.c_2 callback;

    public AnimationEndPoster(ImageView view, androidx.vectordrawable.graphics.drawable.c_2 callback) {
        this.view = view;
        this.callback = callback;
    }

    /**
     * Al terminar la animación, publica en la cola del ImageView un Runnable
     * construido con callback.
     */
    @Override
    public final void onAnimationEnd(Drawable drawable) {
        ImageView view = this.view;
        Runnable runnable = new com.google.android.material.search.l_2(this.callback, 1);

        // Posting defers the runnable to the view's UI-thread queue, so it runs after
        // onAnimationEnd returns, not inside it.
        view.post(runnable);
    }
}
