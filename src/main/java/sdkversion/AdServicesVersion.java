package sdkversion;

import android.os.ext.SdkExtensions;

public final class AdServicesVersion {
    // Returns the AdServices SDK extension version
    public static int getVersion() {
        // Needs API 30 or later like any SdkExtensions call; the id is passed unchanged.
        return SdkExtensions.getExtensionVersion(1000000);
    }
}
