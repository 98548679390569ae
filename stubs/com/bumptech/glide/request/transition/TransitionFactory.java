// Stand-in for Glide's TransitionFactory (com.bumptech.glide:glide, not served): builds the
// transition for a resource, given where it came from.
package com.bumptech.glide.request.transition;

import com.bumptech.glide.load.DataSource;

public interface TransitionFactory<R> {
    Transition<R> build(DataSource dataSource, boolean isFirstResource);
}
