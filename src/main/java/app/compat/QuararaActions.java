package app.compat;

import android.content.IntentFilter;

/**
 * The actions of the call screen's picture-in-picture buttons (compat.PipActions), which the call
 * page's receiver listens to.
 */
public final class QuararaActions {

    public static final IntentFilter filter = new IntentFilter();

    static {
        filter.addAction("action.end_call");
        filter.addAction("action.mute_mic");
        filter.addAction("action.flip_camera");
        filter.addAction("action.mute_video");
    }
}
