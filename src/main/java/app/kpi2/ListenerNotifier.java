/*
 * Runnable that marks a CubeRegistry ready and then hands its database to every registered
 * listener's onCreate, all while holding the listeners list lock.
 */
package app.kpi2;

import java.util.ArrayList;

public final class ListenerNotifier implements Runnable {

    public final CubeRegistry target;

    public ListenerNotifier(CubeRegistry target) {
        this.target = target;
    }

    @Override
    public final void run() {
        CubeRegistry registry = this.target;
        synchronized (registry.listeners) {
            // The flag is set inside the same lock as the loop, so other code that synchronizes on
            // this list cannot add or remove listeners between the flag change and the
            // notifications.
            registry.ready.set(true);
            ArrayList listeners = registry.listeners;
            int size = listeners.size();
            for (int i = 0; i < size; i++) {
                CubeRegistry.RegistryListener listener = (CubeRegistry.RegistryListener) listeners.get(i);
                listener.onCreate(registry.database);
            }
        }
    }
}
