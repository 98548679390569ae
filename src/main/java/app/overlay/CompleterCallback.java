/*
 * Completes a CallbackToFutureAdapter future with a WorkManager success result once a caller
 * lookup reports that no further lookup is needed. Results where shouldSkipLookup is false leave
 * the completer unset.
 */
package app.overlay;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.contact.CallerInfoCache;
import app.contact.CallerLookupInfo;

public final class CompleterCallback implements CallerInfoCache.CallerInfoListener {
    public final CallbackToFutureAdapter.Completer completer;

    public CompleterCallback(CallbackToFutureAdapter.Completer completer) {
        this.completer = completer;
    }

    @Override
    public final void onCallerInfo(String number, CallerLookupInfo callerInfo) {
        if (callerInfo.shouldSkipLookup()) {
            androidx.work.ListenableWorker.Result result = androidx.work.ListenableWorker.Result.success();
            this.completer.set(result);
        }
    }
}
