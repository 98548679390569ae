/*
 * Routes call events to the call overlay controller, but only for numbers that pass
 * shouldShowOverlay. BaseCallReceiver classifies phone state broadcasts and calls the
 * OverlayListener methods implemented here. Each one passes this receiver as both callbacks and
 * resources to CallOverlayController.getInstance. Missed calls take a detour: onMissedCallCheck
 * packs the receiver, context and number into a PendingMissedCallTask and posts a
 * MissedCallChecker, which reads the call log before choosing the state to report.
 */
package app.overlay;

import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.widget.Toast;

import com.orange.mysosh.R;
import com.orange.phone.overlaymode.CallOverlayController;

import overlay.OverlayResources;

public abstract class AbstractOverlayReceiver extends BaseCallReceiver implements OverlayCallCallbacks, OverlayResources {
    /**
     * Returns true only when overlay drawing is allowed and the number is not filtered. With the
     * permission missing it shows a long toast naming the app and returns false. Examples: "5" is
     * rejected by its length, "123#" by the # suffix, "112" and "911" by exact match, and
     * "0123456789" is accepted.
     */
    public static boolean shouldShowOverlay(Context context, String number) {
        if (!Settings.canDrawOverlays(context)) {
            Toast.makeText(context, context.getString(R.string.overlay_missing_permission_toast, new Object[]{context.getString(R.string.app_name)}), 1).show();
        } else if (number.length() == 1 || number.endsWith("#") || number.equals("112") || number.equals("911")) {
            // Single digits, service codes and emergency numbers get no overlay
            return false;
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onOutgoingCall(Context context, String number) {
        if (shouldShowOverlay(context, number)) {
            CallOverlayController.getInstance(context, this, this).onOutgoingCall(context, number);
        }
    }

    @Override
    public void onRinging(Context context, String number) {
        if (shouldShowOverlay(context, number)) {
            CallOverlayController.getInstance(context, this, this).onRinging(context, number);
        }
    }

    @Override
    public void onCallEndedAnswered(Context context, String number) {
        if (shouldShowOverlay(context, number)) {
            CallOverlayController.getInstance(context, this, this).onCallEndedAnswered(context, number);
        }
    }

    @Override
    public void onMissedCallCheck(Context context, String number) {
        // The new Handler binds to the calling thread's Looper and runs the check 1000 ms later,
        // so the call log is read after this broadcast has been handled. Unlike the other events,
        // no overlay filtering happens here; MissedCallChecker applies it.
        new Handler().postDelayed(new MissedCallChecker(context, new PendingMissedCallTask(this, context, number)), 1000L);
    }

    @Override
    public void onCallEndedUnanswered(Context context, String number) {
        if (shouldShowOverlay(context, number)) {
            CallOverlayController.getInstance(context, this, this).onCallEndedUnanswered(context, number);
        }
    }

    /** Receiver, context and number kept for the delayed missed call check. */
    static final class PendingMissedCallTask {
        final AbstractOverlayReceiver receiver;
        final Context context;
        final String number;

        PendingMissedCallTask(AbstractOverlayReceiver receiver, Context context, String number) {
            this.receiver = receiver;
            this.context = context;
            this.number = number;
        }
    }
}
