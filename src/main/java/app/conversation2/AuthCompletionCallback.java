/*
 * Waits until a brand's account has an active session and the brand is in the foreground set, then
 * calls the given callback once. registerAndComplete checks at once and otherwise listens for
 * auth-completed, connection-error and token-expired broadcasts. completeSuccess and
 * completeWithError share the completed flag under the object lock, so whichever runs first wins
 * and unregisters the receiver.
 */
package app.conversation2;

import app.accounts.AccountsController;
import app.common.Log2;
import app.errors.ErrorCode;
import app.broadcast2.Callback2;
import app.broadcast2.ForegroundServiceManager;
import app.broadcast2.ReceiverRegistration;

public final class AuthCompletionCallback
{
    public final String brandId;
    public final AccountsController accounts;
    public final Callback2<Void, Exception> callback;

    /**
     * Set by whichever completion runs first; guarded by this object's lock.
     */
    public boolean completed = false;
    public ReceiverRegistration registration;

    public AuthCompletionCallback(AccountsController accountsController, String brandId,
                                   Callback2<Void, Exception> onComplete) {
        this.accounts = accountsController;
        this.brandId = brandId;
        this.callback = onComplete;
    }

    /**
     * Returns true only when already connected at the first check; a completion during the later
     * recheck or from a broadcast still returns false.
     */
    public final boolean registerAndComplete() {
        // Check already authenticated:
        if (isConnected()) {
            completeSuccess();
            return true;
        }

        try {
            // The registration is built once and reused, so repeated calls register the same
            // receiver again instead of creating new ones.
            if (this.registration == null) {
                ReceiverRegistration.ReceiverFilter filter = new ReceiverRegistration.ReceiverFilter();
                filter.filter.addAction("BROADCAST_KEY_AUTH_COMPLETED_ACTION");
                filter.filter.addAction("BROADCAST_CONNECTING_TO_SERVER_ERROR");
                filter.filter.addAction("BROADCAST_AMS_TOKEN_EXPIRED");
                AuthCompletedReceiver handler = new AuthCompletedReceiver(this);
                this.registration = new ReceiverRegistration(filter, handler);
            }
            this.registration.register();
        } catch (Exception e) {
            // A failed registration is only logged, so the recheck below still runs.
            Log2.error("SynchronizedAuthenticationCompletedCallback", ErrorCode.ERR_000000D3, "registerToConnectionStateChanges: Failed to register", e);
        }

        // Race condition last check
        synchronized (this) {
            // Rechecked under the lock so it cannot interleave with a completion arriving through
            // the receiver.
            if (!this.completed && isConnected()) {
                completeSuccess();
            }
        }

        return false;
    }

    public final synchronized void completeSuccess() {
        // Already done?
        if (this.completed) {
            return;
        }
        ReceiverRegistration registration = this.registration;
        if (registration != null) {
            registration.unregister();
        }
        this.completed = true;
        this.callback.onSuccess(null);
    }

    public final synchronized void completeWithError(String message) {
        // Already done?
        if (this.completed) {
            return;
        }
        ReceiverRegistration registration = this.registration;
        if (registration != null) {
            registration.unregister();
        }
        this.completed = true;
        // The message is appended after a fixed prefix: "token expired" becomes "Unable to make
        // request. token expired".
        String completeMessage = "Unable to make request. ".concat(message);
        this.callback.onError(new Exception(completeMessage));
    }

    public final boolean isConnected() {
        BrandAccount accountInfo = accounts.getAccount(brandId);
        // All three must hold: the account exists, its session is active and the brand is in the
        // foreground service's brand set.
        if (accountInfo != null && accountInfo.session.isActive() && ForegroundServiceManager.getInstance().brands.contains(brandId)) {
            return true;
        }
        return false;
    }
}
