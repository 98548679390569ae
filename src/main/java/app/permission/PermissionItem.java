/*
 * PermissionWrapper entry with a mutable selection flag that starts out false.
 */
package app.permission;

import com.orange.care.compref.model.Permission;

public final class PermissionItem extends PermissionWrapper {
    public boolean selected;

    public PermissionItem(Permission permission) {
        super(permission);
    }
}
