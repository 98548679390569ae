package app.transition;

import android.graphics.drawable.Drawable;

/**
 * Transition applied when a resource is shown on a target.
 *
 * @param <R> The type of resource that will be animated.
 */
public interface Transition2<R> extends com.bumptech.glide.request.transition.Transition<R> {

    /**
     * Gives access to the drawable shown by a view.
     */
    public interface DrawableView {

        /**
         * Sets the currently displayed drawable for this view.
         *
         * @param drawable The new drawable.
         * @see #getCurrentDrawable()
         */
        void setDrawable(Drawable drawable);

        /**
         * Returns the currently displayed drawable for this view.
         *
         * @see #setDrawable(Drawable)
         */
        Drawable getCurrentDrawable();
    }

    /**
     * Implementations that set the resource on the target return true, as the cross-fade does;
     * NoTransition leaves the target untouched and returns false.
     */
    boolean transition(R resource, ViewAdapter target);

}
