/*
 * Call events that BaseCallReceiver derives from phone state broadcasts; each receives the number
 * after the anonymous prefix is stripped.
 */
package app.overlay;

import android.content.Context;

public interface OverlayListener {
    void onCallEndedAnswered(Context context, String number);

    void onCallEndedUnanswered(Context context, String number);

    void onMissedCallCheck(Context context, String number);

    void onOutgoingCall(Context context, String number);

    void onRinging(Context context, String number);
}
