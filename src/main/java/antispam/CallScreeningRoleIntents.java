/*
 * Builds the RoleManager intent that asks the user for the call-screening role; the caller still
 * has to launch it and read the result.
 */
package antispam;

import android.app.role.RoleManager;
import android.content.Intent;

public final class CallScreeningRoleIntents {
    public static Intent createCallScreeningIntent(RoleManager roleManager) {
        return roleManager.createRequestRoleIntent("android.app.role.CALL_SCREENING");
    }
}
