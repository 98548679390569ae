package app.kpi2;

/**
 * Forwards permission refresh requests to the permission manager.
 */
public final class PermissionBridge extends PermissionManagerApi.PermissionManagerStub {

    /**
     * The manager registered as "permission_manager" must be a BatteryProtectionCallback, or the
     * cast throws.
     */
    @Override
    public final void refreshPermissions() {
        ((BatteryProtectionCallback) KernelHelper.getManager2("permission_manager")).onPowerStateChanged();
    }

}
