/*
 * Hooks the call overlay controller takes from its receiver: an EventTagHandler returned by
 * getCallSource, a factory for the spam overlay view, and a call state notification that does
 * nothing unless overridden.
 */
package app.overlay;

import android.content.Context;

import com.orange.phone.overlaymode.CallOverlayController;

import spam.overlay.EventTagHandler;
import spam.overlay.SpamOverlayView;

public interface OverlayCallCallbacks {
    EventTagHandler getCallSource();

    SpamOverlayView createViewFactory(Context context, CallOverlayController callOverlayController);

    default void onCallStateChanged(Context context, String number, boolean firstFlag, boolean secondFlag, String firstValue, boolean thirdFlag, String secondValue) {
    }
}
