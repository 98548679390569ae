/*
 * Runnable that turns the permission row's switch on when the permission state is authorized and
 * off for every other state, using the state at the moment it runs.
 */
package communication.preferences.ui2;

import com.orange.care.compref.model.Permission;

public final class AuthorizedSwitchUpdater implements Runnable {

    public final Permission permission;
    public final PermissionViewHolder screen;

    public AuthorizedSwitchUpdater(Permission permission, PermissionViewHolder screen) {
        this.screen = screen;
        this.permission = permission;
    }

    @Override
    public void run() {
        this.screen.getSwitchList().setChecked(this.permission.getState() == Permission.State.authorized);
    }
}
