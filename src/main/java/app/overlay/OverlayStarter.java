package app.overlay;

import android.content.Context;

import com.orange.phone.overlaymode.CallOverlayController;

import overlay.banner.OverlayBanners;

public final class OverlayStarter implements Runnable {
    public final CallOverlayController overlay;
    public final Context context;

    public OverlayStarter(Context context, CallOverlayController overlay) {
        this.overlay = overlay;
        this.context = context;
    }

    @Override
    public final void run() {
        // If starting the lookup service throws IllegalStateException again, the event tag handler
        // records the start-service retry banner instead; other exceptions propagate.
        try {
            overlay.startFindService(context);
        } catch (IllegalStateException e) {
            overlay.getEventTagHandler().sendEvent(context, OverlayBanners.startServiceErrorRetryBanner, null);
        }
    }
}
