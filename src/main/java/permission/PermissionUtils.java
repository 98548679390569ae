/*
 * Reports true only when both READ_PHONE_STATE and ACCESS_FINE_LOCATION are granted; 0 is
 * PackageManager.PERMISSION_GRANTED, and the second check is skipped once the first fails.
 */
package permission;

import android.annotation.TargetApi;
import android.content.Context;

import androidx.core.content.ContextCompat;

public final class PermissionUtils {
    @TargetApi(23)
    public static boolean hasPhoneAndLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == 0 && ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0;
    }
}
