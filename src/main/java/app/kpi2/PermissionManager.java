package app.kpi2;

/**
 * Configuration of the permission manager ("permission_manager"): on while data collection is on.
 */
public final class PermissionManager implements Conflictable {
    public final boolean enabled;

    public PermissionManager(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final boolean isSameAs(Conflictable other) {
        return (other instanceof PermissionManager) && ((PermissionManager) other).enabled == this.enabled;
    }
}
