/*
 * Exposes a static holder for two service objects. getInstance only returns the static field under
 * the class lock and creates nothing, so it yields null until something assigns it.
 */
package service.locator;

import app.dialog3.SpeedTestInfoProvider;
import app.dialog3.UserAgentBuilder;

public final class AppServices {
    public static AppServices instance;
    public SpeedTestInfoProvider secondaryStore;
    public UserAgentBuilder primaryStore;

    public static synchronized AppServices getInstance() {
        return instance;
    }
}
