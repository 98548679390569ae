package app.carrier;

import android.app.role.RoleManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class PermissionUtils {
    public static boolean hasPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * From API 31, READ_PHONE_NUMBERS is needed as well. Before that, READ_PHONE_STATE alone is
     * enough.
     */
    public static boolean hasPhoneStatePermission(Context context) {
        return PermissionUtils.hasPermission(context, android.Manifest.permission.READ_PHONE_STATE)
                && (Build.VERSION.SDK_INT < 31
                || context.checkSelfPermission(android.Manifest.permission.READ_PHONE_NUMBERS) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Is the system call screen role missing for the current application.
     *
     * @param context Both ApplicationContext or ActivityContext can be passed.
     * @return True if the role exists on this Android version and the application does not hold it, False otherwise.
     */
    public static boolean isCallScreeningRoleMissing(Context context) {
        // Call-screening roles exist from API 29. On earlier versions the role is never reported
        // missing.
        if (Build.VERSION.SDK_INT < 29) {
            return false;
        }

        boolean roleHeld;
        // The role state is cached until the cached value expires
        synchronized (OperatorCache.class) {
            OperatorCache.RoleType key = OperatorCache.RoleType.CALL_SCREENING_ROLE;
            OperatorCache.CachedValue<?> cached = (OperatorCache.CachedValue<?>) OperatorCache.cache.get(key);
            long now = System.currentTimeMillis();
            if (cached != null && !OperatorCache.CachedValue.isExpired(cached, now)) {
                roleHeld = (Boolean) cached.value;
            } else {
                RoleManager roleManager = (RoleManager) context.getSystemService("role");
                // A missing RoleManager counts as the role not being held, so the method returns
                // true.
                roleHeld = roleManager != null && RoleUtils.isCallScreeningHeld(roleManager);
                // Stored with the current time. CachedValue.isExpired decides when it goes stale.
                OperatorCache.cache.put(key, new OperatorCache.CachedValue<>(roleHeld, now));
            }
        }
        return !roleHeld;
    }
}
