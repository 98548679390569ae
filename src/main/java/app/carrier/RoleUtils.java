/*
 * Checks whether this app holds the call screening role.
 */
package app.carrier;

import android.app.role.RoleManager;

public final class RoleUtils {

    public static boolean isCallScreeningHeld(RoleManager roleManager) {
        return roleManager.isRoleHeld(RoleManager.ROLE_CALL_SCREENING);
    }
}
