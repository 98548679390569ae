/*
 * Registers a HybridActionReceiver on a FragmentActivity so that only broadcasts from this app,
 * sent holding the given permission, reach it.
 */
package app.quarara;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.fragment.app.FragmentActivity;

import app.broadcast.HybridActionReceiver;

public final class FragmentReceiverHelper {

    /**
     * Registers the fragment receiver with fragment Activity
     */
    public static Intent registerFragmentReceiver(FragmentActivity activity, HybridActionReceiver hybridActionReceiver, IntentFilter intentFilter, String permission) {
        // A null handler runs onReceive on the main thread, and the returned value is any matching
        // sticky intent, or null.
        return activity.registerReceiver(hybridActionReceiver, intentFilter, permission, null, Context.RECEIVER_NOT_EXPORTED);
    }
}
