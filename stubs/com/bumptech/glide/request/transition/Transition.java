// Stand-in for Glide's Transition (com.bumptech.glide:glide, not served); resources are shown
// without an animation.
package com.bumptech.glide.request.transition;

import android.graphics.drawable.Drawable;

public interface Transition<R> {

    /** The drawable a target shows, as a transition reads and replaces it. */
    interface ViewAdapter {
        Drawable getCurrentDrawable();

        void setDrawable(Drawable drawable);
    }

    boolean transition(R current, ViewAdapter adapter);
}
