/*
 * Returns the SdkExtensions version for the Build.VERSION_CODES.S extension, reading it again on
 * each call.
 */
package sdkversion;

import android.os.Build;
import android.os.ext.SdkExtensions;

public final class Sdk31Version {
    // Returns the 31 SDK extension version
    public static int getVersion() {
        return SdkExtensions.getExtensionVersion(Build.VERSION_CODES.S);
    }
}
