package app.transition;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.TransitionFactory;
import t.i0_2;
import t.j0_2;
import t.w_2;

public final class CacheStrategyProvider implements TransitionFactory, w_2 {

    public Object cachedValue;


    @Override
    public i0_2 get(int index) {
        return ((j0_2[]) cachedValue)[index];
    }

    @Override
    public Transition2 build(DataSource dataSource, boolean isFirstResource) {
        // Resources from the memory cache are shown without a transition
        if (dataSource == DataSource.MEMORY_CACHE) return NoTransition.NONE;
        // Created on the first request not served from memory cache, then reused for every later
        // call.
        if ((CrossFadeTransition) cachedValue == null) {
            cachedValue = new CrossFadeTransition();
        }
        return (CrossFadeTransition) cachedValue;
    }
}
