/*
 * A transition that does nothing. It returns false so the caller sets the resource itself, and its
 * factory always hands out the shared NONE instance.
 */
package app.transition;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.TransitionFactory;

public final class NoTransition<R> implements Transition2<R> {

    /**
     * One stateless instance serves every resource type.
     */
    public static final NoTransition<?> NONE = new NoTransition<>();
    public static final NoTransitionFactory FACTORY = new NoTransitionFactory<>();


    @Override
    public final boolean transition(R r, ViewAdapter view) {
        return false;
    }


    public static final class NoTransitionFactory<R> implements TransitionFactory<R> {
        @Override
        public final Transition2 build(DataSource dataSource, boolean isFirstResource) {
            return NoTransition.NONE;
        }
    }
}
