/*
 * Chooses the transition Glide applies. Memory-cache hits get none; every other load gets one
 * cross-fade instance, created lazily and reused.
 */
package app.transition;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.TransitionFactory;

public final class CacheStrategyProvider implements TransitionFactory {

    public Object cachedValue;


    @Override
    public Transition2 build(DataSource dataSource, boolean isFirstResource) {
        // Resources from the memory cache are shown without a transition
        if (dataSource == DataSource.MEMORY_CACHE) return NoTransition.NONE;
        // CrossFadeTransition has no instance state, so one object serves every build.
        if ((CrossFadeTransition) cachedValue == null) {
            cachedValue = new CrossFadeTransition();
        }
        return (CrossFadeTransition) cachedValue;
    }
}
