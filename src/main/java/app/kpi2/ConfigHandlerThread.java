package app.kpi2;

import android.os.HandlerThread;

/**
 * ConfigHandlerThread is a HandlerThread for this module
 *
 */
public final class ConfigHandlerThread extends HandlerThread {

    /**
     * Constructor
     *
     * @param TAG name of the thread
     */
    public ConfigHandlerThread(String TAG) {
        // The tag becomes the thread's name, shown in thread dumps.
        super(TAG);
    }
}
