package permission;

import android.annotation.TargetApi;
import android.content.Context;

import compat.ColorResources;

public final class PermissionUtils {
    @TargetApi(23)
    public static boolean hasPhoneAndLocationPermission(Context context) {
        // True only when both permissions are granted; 0 is the value of PERMISSION_GRANTED.
        return ColorResources.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == 0 && ColorResources.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0;
    }
}
