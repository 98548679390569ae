// Stand-in for Glide's Transition (com.bumptech.glide:glide, not served); resources are shown
// without an animation.
package com.bumptech.glide.request.transition;

public interface Transition<R> {
}
