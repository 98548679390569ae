/*
 * Memory and configuration callbacks registered with the application. Every handler here is empty,
 * and only onTrimMemory can be overridden by a subclass.
 */
package app.avatar;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import app.MainApplication;

public abstract class MemoryAwareCallbacks implements ComponentCallbacks2 {
    public static BackPressCallback listener;

    public static void registerCallbacks(MainApplication application, AbstractAvatarBuilder authenticationException) {
        // Only a call made while listener is null creates and registers a BackPressCallback. Later
        // calls leave the registration as it is.
        if (listener == null) {
            synchronized (MemoryAwareCallbacks.class) {
                listener = new BackPressCallback(authenticationException);
            }
            application.registerComponentCallbacks(listener);
        }
    }
    @Override public void onTrimMemory(int level) {
    }
    @Override public final void onConfigurationChanged(Configuration configuration) {
    }
    @Override public final void onLowMemory() {
    }
}
