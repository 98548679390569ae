package app.overlay;

import androidx.lifecycle.Observer;

import app.contact.CallerInfoCache;
import app.work.OverlayStatus;

import com.orange.phone.overlaymode.FindContactInfoService;

import java.util.Objects;

public final class ContactInfoObserver implements Observer {
    public final FindContactInfoService service;
    public final String number;

    public ContactInfoObserver(FindContactInfoService findContactInfoService, String number) {
        this.service = findContactInfoService;
        this.number = number;
    }

    /**
     * Starts a lookup only when the status is non-null and its flags are active. The result for
     * the stored number goes back to the service through a ServiceCallback.
     */
    @Override
    public final void onChanged(Object obj) {
        OverlayStatus overlayStatus = (OverlayStatus) obj;
        FindContactInfoService.Companion companion = FindContactInfoService.Companion;
        if (overlayStatus != null) {
            OverlayStatus.StatusFlags statusFlags = overlayStatus.determination;
            if (statusFlags.isActive()) {
                Objects.toString(statusFlags);
                CallerInfoCache.instance.lookup(this.number, new ServiceCallback(this.service), false);
            }
        }
    }
}
