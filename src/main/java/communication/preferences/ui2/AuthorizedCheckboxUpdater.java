/*
 * Runnable that turns the contract row's switch on when the permission state is authorized and off
 * for every other state, using the state at the moment it runs.
 */
package communication.preferences.ui2;

import com.orange.care.compref.model.Permission;

public final class AuthorizedCheckboxUpdater implements Runnable {

    public final Permission permission;
    public final ContractViewHolder panel;

    public AuthorizedCheckboxUpdater(Permission permission, ContractViewHolder panel) {
        this.panel = panel;
        this.permission = permission;
    }

    @Override
    public void run() {
        panel.getSwitchList().setChecked(permission.getState() == Permission.State.authorized);
    }
}
