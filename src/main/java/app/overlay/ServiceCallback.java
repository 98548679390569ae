/*
 * Delivers a caller lookup result to FindContactInfoService. If the service already has a pending
 * listener, the result is forwarded to it and the service's stored number and pending task are
 * cleared. When the result also says no further lookup is needed, the service stops and cancels
 * its pending messages. Otherwise the number and result are kept on the service for a listener
 * attached later.
 */
package app.overlay;

import app.contact.CallerInfoCache;
import app.contact.CallerLookupInfo;

import com.orange.phone.overlaymode.FindContactInfoService;

import java.util.Objects;

public final class ServiceCallback implements CallerInfoCache.CallerInfoListener {
    public final FindContactInfoService service;

    public ServiceCallback(FindContactInfoService findContactInfoService) {
        this.service = findContactInfoService;
    }

    @Override
    public final void onCallerInfo(String number, CallerLookupInfo callerInfo) {
        Objects.toString(callerInfo);
        CallerInfoCache.CallerInfoListener callerInfoListener = (CallerInfoCache.CallerInfoListener) this.service.getPendingListener();
        if (callerInfoListener != null) {
            callerInfoListener.onCallerInfo(number, callerInfo);
            this.service.setPhoneNumber(null);
            this.service.setPendingTask(null);
            Objects.toString(callerInfo);
            if (callerInfo.shouldSkipLookup()) {
                FindContactInfoService findContactInfoService = this.service;
                // stopSelf with the start id stops the service only if no newer start request has
                // arrived since that id.
                findContactInfoService.stopSelf(findContactInfoService.getStartId());
                FindContactInfoService.Companion.cancelPendingMessages();
            }
        } else {
            // No listener yet: keep the result until one is attached
            Objects.toString(callerInfo);
            this.service.setPhoneNumber(number);
            this.service.setPendingTask(callerInfo);
        }
    }
}
