/*
 * Applies saved user preferences to a ConfigurationManager2 that the handler holds weakly. run
 * resolves the weak target and returns quietly once it has been collected; otherwise it calls
 * handleChange and then the optional listener.
 */
package app.kpi2;

import java.io.IOException;
import java.lang.ref.WeakReference;

public final class ConfigSaveTask implements Runnable {

    public final ConfigurationManager2.ConfigHandler ownerRef;
    public final UserPreferences data;
    public final ConfigurationManager2.ConfigHandler.Callback2 listener;

    public ConfigSaveTask(ConfigurationManager2.ConfigHandler ownerRef, UserPreferences data, ConfigurationManager2.ConfigHandler.Callback2 listener) {
        this.ownerRef = ownerRef;
        this.data = data;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // The handler's target must hold a WeakReference, or this cast throws ClassCastException.
        ConfigurationManager2 manager = (ConfigurationManager2) ((WeakReference) ownerRef.target).get();
        if (manager == null) {
            return;
        }
        try {
            // lets the IOException handler compile
            if (false) {
                throw new IOException();
            }
            manager.handleChange(data);
            // onDone runs only after handleChange returns normally.
            if (listener != null)
                listener.onDone();
        } catch (IOException e) {
        }
    }
}
