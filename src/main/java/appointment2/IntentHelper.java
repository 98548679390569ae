/*
 * Holds two static helpers. One maps 1 to "http" and 2 to "https"; the other builds an explicit
 * Intent carrying one string extra.
 */
package appointment2;

import android.content.Context;
import android.content.Intent;

public final class IntentHelper {

    public static String getScheme(int i) {
        if (i == 1) {
            return "http";
        }
        if (i == 2) {
            return "https";
        }
        // Any other value throws a NullPointerException, because throwing null does so.
        throw null;
    }

    public static Intent createIntentWithExtra(Context ctx, Class type, String key, String value) {
        Intent intent = new Intent(ctx, type);
        intent.putExtra(key, value);
        return intent;
    }
}
