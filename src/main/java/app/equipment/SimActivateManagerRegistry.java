package app.equipment;

import com.orange.care.equipment.manager.SimActivateManager;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

import app.navigation.links.LinkAction;

/**
 * Registry of SimActivateManager instances by key.
 *
 */
public final class SimActivateManagerRegistry implements LinkAction {

    /**
     * One map shared process-wide and keyed by string; HashMap itself does no locking.
     */
    @NotNull
    public static final HashMap<String, SimActivateManager> managers = new HashMap<>();

    @Override
    @NotNull
    public String getName() {
        return "sim_activate";
    }

    @Override
    public void onStart() {
    }

    /** Cancels the calls of every manager and forgets them, so the next use builds fresh ones. */
    @Override
    public void onStop() {
        for (SimActivateManager manager : managers.values()) {
            manager.cancelAll();
        }
        managers.clear();
    }

    @Override
    public void onRefresh() {
        for (SimActivateManager manager : managers.values()) {
            manager.mustReload();
        }
    }
}
