/*
 * Runs caller-info loading on a background thread and merges each result back into a
 * CallerInfoCache. Loading the class starts a HandlerThread whose looper drives the static
 * workerHandler. Results come back as Messages on resultHandler, with a LoadRequest in obj and the
 * kind of result in arg1. ResultHandler writes the photo or lookup state into the CallerLookupInfo
 * cached under the request's key, then calls the listeners registered under that same key in
 * listenersByNumber.
 */
package app.contact;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public final class ContactWorker {
    /**
     * The no-arg Handler constructor binds to the Looper of the constructing thread, which here is
     * the thread that first initializes this class, so that thread must have a Looper.
     */
    public final ResultHandler resultHandler;
    /**
     * Static, so each constructed ContactWorker replaces it. ContactInfoHandler receives this
     * instance along with the worker thread's looper.
     */
    public static ContactInfoHandler workerHandler;

    public ContactWorker() {
        this.resultHandler = new ResultHandler();
        // The thread is started before getLooper, which waits until the looper exists.
        final HandlerThread thread = new HandlerThread("ODContactAsyncWorker");
        thread.start();
        ContactWorker.workerHandler = new ContactInfoHandler(thread.getLooper(), this);
    }

    static {
        // The instance is not stored here; it stays reachable through workerHandler.
        new ContactWorker();
    }

    public static final class ResultHandler extends Handler
    {
        @Override
        public final void handleMessage(final Message message) {
            // obj must be a LoadRequest, or this cast throws ClassCastException.
            final LoadRequest request = (LoadRequest)message.obj;
            final int arg1 = message.arg1;
            // Assumes the name comes from the number until a distinct display name is found.
            boolean nameFromNumber = true;
            if (arg1 == 1) {
                // Photo loaded: store it on the cached contact
                final CallerInfoCache cache = request.cache;
                if (cache != null) {
                    final BitmapDrawable drawable = request.drawable;
                    final String key = (String)request.key;
                    // If the number is no longer cached, the loaded photo is discarded.
                    final CallerLookupInfo info = cache.infoByNumber.get(key);
                    if (info != null) {
                        // A null drawable clears any earlier photo.
                        if (drawable != null) {
                            info.photo = drawable;
                        }
                        else {
                            info.photo = null;
                        }
                        final Set set = cache.listenersByNumber.get(key);
                        if (set == null) {
                            return;
                        }
                        if (info.photo != null) {
                            // Listeners are visited but not notified of photo updates
                            final Iterator iterator = set.iterator();
                            while (iterator.hasNext()) {
                                ((CallerInfoCache.CallerInfoListener)iterator.next()).getClass();
                            }
                        }
                    }
                }
                return;
            }
            // Values 2 and 3 take the same path; any other value is ignored.
            if (arg1 != 2 && arg1 != 3) {
                return;
            }
            // Lookup result: merge it into the cached contact and notify listeners
            final CallerInfoCache cache = request.cache;
            if (cache == null) {
                return;
            }
            final HashMap<String, Set<CallerInfoCache.CallerInfoListener>> listenersByNumber = cache.listenersByNumber;
            final CallerLookupInfo state = request.state;
            final String key = (String)request.key;
            final CallerLookupInfo info = cache.infoByNumber.get(key);
            // The entry was evicted, so its listeners are dropped without being called.
            if (info == null) {
                listenersByNumber.remove(key);
                return;
            }
            // A null or emergency state skips the merge, but listeners are still called below with
            // the cached info unchanged.
            if (state != null && !state.isEmergency) {
                // These flags are only ever set here, never cleared, so a later result without a
                // stage keeps the earlier stage's data.
                if (state.isPremiumLookupDone) {
                    info.isPremiumLookupDone = true;
                    info.premiumInfo = state.premiumInfo;
                }
                if (state.isCallLogChecked) {
                    info.isCallLogChecked = true;
                    info.callLogInfo = state.callLogInfo;
                }
                // For outgoing calls the remaining stages are marked finished without copying
                // their data.
                if (state.isOutgoing) {
                    info.isReverseLookupDone = true;
                    info.isDataComplete = true;
                    info.isLookupFinished = true;
                }
                else {
                    info.externalProfile = state.externalProfile;
                    if (state.isReverseLookupDone) {
                        info.isReverseLookupDone = true;
                        info.reverseInfo = state.reverseInfo;
                    }
                    if (state.isDataComplete) {
                        info.isDataComplete = true;
                        info.spamStatus = state.spamStatus;
                    }
                    if (state.isLookupFinished) {
                        info.isLookupFinished = true;
                        info.rangeType = state.rangeType;
                    }
                    // Unlike the staged data above, the photo is always replaced, so a null photo
                    // clears an earlier one.
                    final Drawable photo = state.photo;
                    if (photo != null) {
                        info.photo = photo;
                    }
                    else {
                        info.photo = null;
                    }
                }
                final String displayName = info.getDisplayName();
                final String phoneNumber = info.phoneNumber;
                // Example: name "5550100" with number "5550100" keeps true, as does an empty name;
                // name "Home" gives false.
                if (!TextUtils.isEmpty(displayName) && !displayName.equalsIgnoreCase(phoneNumber)) {
                    nameFromNumber = false;
                }
                info.isContactNameFromPhoneNumber = nameFromNumber;
                // Also written back to the request's state, so both objects carry the same flag.
                state.isContactNameFromPhoneNumber = nameFromNumber;
            }
            final Set listeners = listenersByNumber.get(key);
            if (listeners == null) {
                return;
            }
            final Iterator iterator = listeners.iterator();
            // Each listener receives the merged cached info, not the request's state.
            while (iterator.hasNext()) {
                ((CallerInfoCache.CallerInfoListener)iterator.next()).onCallerInfo(key, info);
            }
        }
    }
}
