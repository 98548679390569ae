package app.overlay;

import androidx.lifecycle.Observer;

import app.contact.CallerInfoCache;
import androidx.work.WorkInfo;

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
     * Starts a lookup only when the work's info is non-null and the work has finished. The result
     * for the stored number goes back to the service through a ServiceCallback.
     */
    @Override
    public final void onChanged(Object obj) {
        WorkInfo overlayStatus = (WorkInfo) obj;
        FindContactInfoService.Companion companion = FindContactInfoService.Companion;
        if (overlayStatus != null) {
            WorkInfo.State statusFlags = overlayStatus.getState();
            if (statusFlags.isFinished()) {
                Objects.toString(statusFlags);
                CallerInfoCache.instance.lookup(this.number, new ServiceCallback(this.service), false);
            }
        }
    }
}
