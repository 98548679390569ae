/*
 * Reports whether the current user is unlocked and latches a true answer in a static flag. The
 * UserManager is therefore queried only until it first reports unlocked.
 */
package app.carrier;

import android.content.Context;
import android.os.UserManager;

public final class UserUnlockState {

    public static boolean userUnlocked;

    public static boolean isUserUnlocked(final Context context) {
        boolean inited = userUnlocked;
        if (!inited) {
            final UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
            inited = userManager.isUserUnlocked();
        }
        // A false result is stored too, but it never short-circuits, so the next call asks
        // UserManager again.
        userUnlocked = inited;
        return inited;
    }
}
