/*
 * Maps an integer level to the managers it permits.
 */
package app.kpi2;

public final class PlatformPolicy implements ConfigurationChange {
    public final int level;

    public PlatformPolicy(int level) {
        this.level = level;
    }

    public boolean isUserMode() {
        return this.level == 1001;
    }

    public boolean islevelError() {
        return this.level == -1;
    }

    public boolean isAllowed(String managerName) {
        int level = this.level;
        // Level -1 permits every manager. Level 1003 permits only the debug, spooler, comlink and
        // update configuration managers. Any other level, including 1001, permits none.
        return level == -1 || (level == 1003 && ("debug_manager".equals(managerName) || "spooler_manager".equals(managerName) || "comlink_manager".equals(managerName) || "update_configuration_manager".equals(managerName)));
    }
}
