/*
 * Singleton link action that drives the shared static install tracker: stopping cancels its work
 * and clears it, refreshing asks it to reload, and starting does nothing.
 */
package cache2;

import app.navigation.links.LinkAction;

import apps.AppInstallTracker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AppCacheController implements LinkAction {

    @Nullable
    public static AppInstallTracker cache;

    @NotNull
    public static final AppCacheController instance = new AppCacheController();

    AppCacheController() {
    }

    @Override
    public void onStart() {

    }

    @Override
    public  void onStop() {
        // Read once into a local so the null check and the call act on the same tracker even if
        // the field changes.
        AppInstallTracker current = cache;
        if (current != null) {
            current.cancelAll();
        }

        cache = null;
    }

    @Override
    public void onRefresh() {
        AppInstallTracker current = cache;
        if (current != null) {
            current.mustReload();
        }
    }


    @Override
    @NotNull
    public String getName() {
        return "application";
    }
}
