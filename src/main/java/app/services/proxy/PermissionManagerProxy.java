/*
 * Relays permission-change notifications to a PermissionManagerService by handing callWithFallback
 * an InvokeTask bound to it, with null as the default; isReady always returns true.
 */
package app.services.proxy;

import api.PermissionListener;

import app.kpi2.InvokeTask;
import app.kpi2.PermissionManagerService;
import app.kpi2.ReadinessCheck;

public final class PermissionManagerProxy implements PermissionListener, ReadinessCheck {
    public PermissionManagerService permissionManager;

    @Override // api.PermissionListener
    public final void onPermissionChanged() {
        PermissionManagerService permissionManagerService = this.permissionManager;
        // Throws NullPointerException here if permissionManager was never assigned.
        permissionManagerService.getClass();
        permissionManagerService.callWithFallback("PERMISSION_MANAGER", "ON_PERMISSION_CHANGED", new InvokeTask(permissionManagerService), null);
    }

    @Override // app.kpi2.ReadinessCheck
    public final boolean isReady() {
        return true;
    }
}
