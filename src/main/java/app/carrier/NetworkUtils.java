/*
 * Reports whether the device currently has a connected network, answering false whenever
 * connectivity state cannot be read.
 */
package app.carrier;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {

    public static final int DEFAULT = 0;

    @SuppressLint("MissingPermission")
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A missing connectivity service counts as offline.
        if (connectivityManager == null) {
            return false;
        }

        try {
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

            // A null active network means there is no default network, which also counts as
            // offline.
            return activeNetwork != null && activeNetwork.isConnected();
        } catch (RuntimeException re) {
            // safe to ignore
            return false;
        }
    }
}
