/*
 * Keeps a static map of DashboardTvRepository instances by string key and drives them through
 * lifecycle callbacks under the name dashboard_tv. onStart does nothing, onStop cancels and drops
 * them, and onRefresh asks each to reload.
 */
package app.equipment.registry;

import com.orange.care.equipment.manager.DashboardTvRepository;

import java.util.HashMap;

import app.navigation.links.LinkAction;

import org.jetbrains.annotations.NotNull;

public final class EquipmentManagerRegistry implements LinkAction {
   @NotNull
   public static final HashMap<String, DashboardTvRepository> managers = new HashMap<>();

    @Override
    @NotNull
    public String getName() {
        return "dashboard_tv";
    }

    @Override
    public void onStart() {
    }

    /** Cancels the calls of every manager and forgets them, so the next use builds fresh ones. */
    @Override
    public void onStop() {
        for (DashboardTvRepository manager : managers.values()) {
            manager.cancelAll();
        }
        // Clearing after the loop rather than inside it avoids a ConcurrentModificationException
        // from changing the map while iterating its values.
        managers.clear();
    }

    @Override
    public void onRefresh() {
        // Unlike onStop, entries stay in the map.
        for (DashboardTvRepository manager : managers.values()) {
            manager.mustReload();
        }
    }
}
