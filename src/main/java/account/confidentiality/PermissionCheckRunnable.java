/*
 * Runnable that sets a permission row's switch from its permission each time it runs.
 */
package account.confidentiality;

import com.orange.care.account.model.ConfidentialityPermission;
import com.orange.care.account.model.ConfidentialityPermissionState;

public final class PermissionCheckRunnable implements Runnable {
    public final PermissionViewHolder holder;
    public final ConfidentialityPermission permission;

    public PermissionCheckRunnable(ConfidentialityPermission permission, PermissionViewHolder holder) {
        this.holder = holder;
        this.permission = permission;
    }

    @Override
    public final void run() {
        // The switch is checked only for the unauthorized state; any other state, including a null
        // one, leaves it unchecked.
        this.holder.permissionSwitch.setChecked(this.permission.getState() == ConfidentialityPermissionState.unauthorized);
    }
}
