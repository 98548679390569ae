/*
 * Resolves caller display details for a phone number and caches them per request key, on the main
 * thread only. lookup turns the raw number into a CallerIdInfo: it splits it on "&", maps marker
 * strings to private or unknown types, checks a shared voicemail cache and may start an
 * asynchronous contacts query. It then always calls deliverResult. deliverResult builds or reuses
 * a CallerLookupInfo in infoByNumber and notifies every listener registered in listenersByNumber
 * for that key. When forceUpdate is set, it also posts load messages to the worker handler.
 */
package app.contact;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.text.TextUtils;
import android.util.Pair;

import com.orange.mysosh.R;
import com.orange.phone.contact.ContactId;
import com.orange.phone.settings.multiservice.AnonymousConfig;
import com.orange.phone.settings.multiservice.MultiServiceManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.carrier.BlockedContactCache;
import app.carrier.PermissionUtils;
import app.carrier.PhoneNumbers;
import app.carrier.SimUtils;
import app.sim3.SimSubscriptionMapper;
import app.telecom.CallSession;
import app.telecom.CallerIdInfo;
import app.telecom.CallerInfo;
import app.telecom.DebugLog;
import phone.emergency.EmergencyNumbers;

public final class CallerInfoCache {

    public static CallerInfoCache instance;

    public final Context context;

    /**
     * Result per request key; deliverResult replaces an entry when its display name is empty or
     * the new caller info is outgoing.
     */
    public final HashMap<String, CallerLookupInfo> infoByNumber;

    /**
     * Listeners per request key. If a key has a set, lookup adds the new listener to it and
     * returns instead of starting another query; nothing in this class removes a key.
     */
    public final HashMap<String, Set<CallerInfoListener>> listenersByNumber;

    public interface CallerInfoListener {
        void onCallerInfo(String key, CallerLookupInfo result);
    }

    /**
     * Returns the private label for type 2 and the payphone label for type 4. Any other type,
     * including 1 and 3, gets the unknown label, because the first branch tests an empty string
     * and is never taken.
     */
    public static String getNumberLabel(int numberType, Context context) {
        String label = context.getString(R.string.generic_phoneNumber_unknown_label);
        if (!TextUtils.isEmpty(null) && (numberType == 3 || numberType == 2 )) {
            label = null;
        } else if (numberType == 2) {
            label = context.getString(R.string.generic_phoneNumber_privateNumber_label);
        }
        else if (numberType == 4) {
            label = context.getString(R.string.generic_phoneNumber_payphone_label);
        }
        return label;
    }

    /**
     * Passed as the requestor of the async query cookie; enabled carries the high-priority flag
     * given to lookup.
     */
    public final class QueryOptions {

        public final CallerInfoCache cache = CallerInfoCache.this;

        public final boolean enabled;

        public QueryOptions(boolean enabled) {
            this.enabled = enabled;
        }

    }

    public static final class PhoneNumberInfo extends CallSession {

        public final String number;

        public PhoneNumberInfo(String number) {
            this.number = number;
        }

        /**
         * Gives 3 (the type lookup also uses for unknown callers) for a null or empty number, and
         * 1 (a regular number) otherwise.
         */
        public final int getNumberType() {
            return TextUtils.isEmpty(number) ? 3 : 1;
        }
    }

    public CallerInfoCache(Context context) {
        this.context = context;
        infoByNumber = new HashMap<String, CallerLookupInfo>();
        listenersByNumber = new HashMap<String, Set<CallerInfoListener>>();
    }

    /**
     * Registers the listener for the number's key and answers at once from the cache when
     * possible. Only the first request for a key builds caller info and hands it to deliverResult;
     * later requests join the existing listener set.
     */
    public final void lookup(String number, CallerInfoListener listener, boolean isHighPriority) {
        PhoneNumberInfo request = new PhoneNumberInfo(number);
        Context context = this.context;

        // Off the main thread the call does nothing and the listener is never called, since the
        // maps below are unsynchronized HashMaps.
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            return;
        }

        String key = request.id;
        CallerLookupInfo cachedInfo = this.infoByNumber.get(key);
        Set<CallerInfoListener> listeners = this.listenersByNumber.get(key);
        number = request.number;
        // On a cache hit the listener is called immediately. If a listener set already exists, it
        // is also added to that set below, so later deliverResult calls for the key reach it
        // again.
        if (cachedInfo != null) {
            listener.onCallerInfo(key, cachedInfo);
            if (listeners == null) {
                return;
            }
        } else {
            final CallerLookupInfo temporaryCachedInfo = new CallerLookupInfo();
            temporaryCachedInfo.phoneNumber = number;
            temporaryCachedInfo.isContactNameFromPhoneNumber = true;
        }
        if (listeners != null) {
            listeners.add(listener);
            return;
        }
        // The set is stored before any query starts, so the deliverResult call at the end of this
        // method already finds this listener.
        listeners = new HashSet<CallerInfoListener>();
        listeners.add(listener);
        this.listenersByNumber.put(key, listeners);
        Context context2 = this.context;
        // Without contacts permission no query is started, and deliverResult gets forceUpdate set
        // to true.
        boolean isContactsAccessAllowed = PermissionUtils.hasPermission(context, "android.permission.READ_CONTACTS");
        QueryOptions options = new QueryOptions(isHighPriority);
        CallerIdInfo info = new CallerIdInfo();
        info.name = null;
        info.numberType = request.getNumberType();
        if (!TextUtils.isEmpty(number)) {
            // Only the part before the first "&" is kept as the number to show. For example,
            // "0612&abc" gives "0612".
            String[] separateEntries = number.split("&");
            String entry = separateEntries[0];
            if (separateEntries.length > 1) {
                String dcgEntry = separateEntries[1];
            }
            int numberType = info.numberType;
            String entry1 = entry;
            if (entry != null) {
                DebugLog.log(entry1);
                info.toString();
                // A number listed in the absent_num resource array, seen as a regular number,
                // becomes the unknown label with type 3.
                if (Arrays.asList(context.getResources().getStringArray(R.array.absent_num)).contains(entry1) && numberType == 1) {
                    entry1 = context.getString(R.string.generic_phoneNumber_unknown_label);
                    info.numberType = 3;
                }
                // The marker checks still run after the step above turned a regular number into
                // type 3. Example: "P" with type 1 becomes the private label with type 2, and
                // "UNA" becomes the unknown label with type 3.
                if (info.numberType == 1 || (info.numberType != numberType && numberType == 1)) {
                    if (entry1.equals("PRIVATE") || entry1.equals("P") || entry1.equals("RES")) {
                        entry1 = context.getString(R.string.generic_phoneNumber_privateNumber_label);
                        info.numberType = 2;
                    } else {
                        if (entry1.equals("UNAVAILABLE") || entry1.equals("UNKNOWN") || entry1.equals("UNA") || entry1.equals("U")) {
                            entry1 = context.getString(R.string.generic_phoneNumber_unknown_label);
                            info.numberType = 3;
                        }
                    }
                    DebugLog.log(entry1);
                }
                DebugLog.log(entry1);
            }
            // From here info.number holds either the real number or a label text.
            info.number = entry1;
        }
        boolean isVoicemail = false;

        // Check if number is a Voicemail
        BlockedContactCache blockedContactCache = BlockedContactCache.getInstance(context2.getApplicationContext());
        Context applicationContext = context2.getApplicationContext();
        ConcurrentHashMap<Pair<String, String>, Boolean> cache = blockedContactCache.nameCache;
        // Voicemail results are cached in BlockedContactCache.nameCache under Pair(null, number),
        // so repeated lookups skip the telecom calls. A result is stored only when phone-state
        // permission is held and at least one SIM account exists; otherwise it is recomputed on
        // the next lookup.
        if (!TextUtils.isEmpty(number)) {
            Pair<String, String> key5 = new Pair<String, String>(null, number);
            if (cache.containsKey(key5)) {
                Boolean value = cache.get(key5);
                if (value != null && value.booleanValue()) {
                    isVoicemail = true;
                }
            }
            else {
                if (PermissionUtils.hasPhoneStatePermission(applicationContext)) {
                    List<PhoneAccountHandle> sims = SimSubscriptionMapper.getSimPhoneAccounts(applicationContext);
                    if (!sims.isEmpty()) {
                        // With one SIM, TelecomManager is asked about that account, and a
                        // RuntimeException counts as not voicemail. With several SIMs, SimUtils
                        // decides.
                        if (sims.size() == 1) {
                            PhoneAccountHandle account = sims.get(0);
                            String number2 = number.toString();
                            if (applicationContext.checkSelfPermission("android.permission.READ_PHONE_STATE") == 0) {
                                TelecomManager telMan = (TelecomManager) applicationContext.getSystemService("telecom");
                                if (telMan != null) {
                                    try {
                                        isVoicemail = telMan.isVoiceMailNumber(account, number2);
                                    } catch (RuntimeException ex) {
                                        // treated as not a voicemail number
                                    }
                                }
                            }
                        } else {
                            isVoicemail = SimUtils.isVoicemailNumber(applicationContext, number.toString());
                        }
                        cache.put(key5, isVoicemail);
                    }
                }
            }
        }
        // Clearing the number also skips the contacts query below, which needs a non-null number.
        // deliverResult later recognizes voicemail by comparing the name with this same label.
        if (isVoicemail) {
            info.isVoicemail = true;
            info.name = context2.getString(R.string.generic_phoneNumber_voicemail_label);
            info.number = null;
        }

        if (isContactsAccessAllowed) {
            QueryOptions cookie;
            if (info.numberType == 1 && info.number != null) {
                String numberWithoutPrefix = info.number;
                MultiServiceManager mgr = MultiServiceManager.instance;
                if (mgr != null) {
                    AnonymousConfig anonymousConfig = mgr.anonymousConfig;
                    if (anonymousConfig != null) {
                        String prefix = anonymousConfig.anonymousPrefix;
                        // Strips the anonymous-call prefix before the lookup. With prefix "12",
                        // "12345" is looked up as "345", while the cookie below still carries the
                        // unstripped info.number.
                        if (numberWithoutPrefix.startsWith(prefix)) {
                            numberWithoutPrefix = numberWithoutPrefix.substring(prefix.length());
                        }
                    }
                }
                // The "sip" query parameter is "true" when the number looks like an email address,
                // so SIP addresses are matched as such.
                Uri enterpriseContentFilterUri = ContactsContract.PhoneLookup.ENTERPRISE_CONTENT_FILTER_URI.buildUpon().appendPath(numberWithoutPrefix).appendQueryParameter("sip", String.valueOf(PhoneNumbers.isEmailAddress(numberWithoutPrefix))).build();
                CallerInfo callerInfo = new CallerInfo();
                if (enterpriseContentFilterUri == null) {
                    throw new CallerInfo.BadContextException("Bad context or query uri.");
                }
                CallerInfo.CallerInfoAsyncQuery queryHandler = callerInfo.new CallerInfoAsyncQuery(context2);
                callerInfo.asyncQuery = queryHandler;
                queryHandler.context = context2;
                queryHandler.queryUri = enterpriseContentFilterUri;
                CallerInfo.QueryCookie queryCookie = new CallerInfo.QueryCookie();
                cookie = options;
                queryCookie.requestor = cookie;
                queryCookie.listener = request;
                queryCookie.number = info.number;
                // The query type tells whether the number is an emergency, a voicemail or a regular one
                if (EmergencyNumbers.isEmergencyNumber(context2, queryCookie.number)) {
                    queryCookie.queryType = 4;
                } else if (info.isVoicemail) {
                    queryCookie.queryType = 5;
                } else {
                    queryCookie.queryType = 1;
                }
                // The query runs asynchronously with token -1, while deliverResult below runs
                // right away with the preliminary info.
                callerInfo.asyncQuery.startQuery(-1, queryCookie, enterpriseContentFilterUri, null, null, null, null);
            }
        }
        // forceUpdate is true only when contacts permission is missing.
        deliverResult(request, info, !isContactsAccessAllowed, isHighPriority);
    }

    /**
     * Builds the cached entry from callerIdInfo unless a usable one exists, notifies all listeners
     * of the key, and on forceUpdate queues worker loads. callerIdInfo must be non-null, since its
     * isOutgoing is read in the first test.
     */
    public final void deliverResult(PhoneNumberInfo request, CallerIdInfo callerIdInfo, boolean forceUpdate, boolean isHighPriority) {
        String key = request.id;
        String requestNumber = request.number;
        CallerLookupInfo cachedInfo = this.infoByNumber.get(key);
        Context context = this.context;
        // A cached entry is reused only when it has a non-empty display name and the info is not
        // outgoing.
        if (cachedInfo == null || TextUtils.isEmpty(cachedInfo.getDisplayName()) || callerIdInfo.isOutgoing) {
            cachedInfo = new CallerLookupInfo();
            if (callerIdInfo != null) {
                String number = callerIdInfo.number;
                if (!TextUtils.isEmpty(number)) {
                    // Drops the "sip:" scheme, so "sip:a@b" becomes "a@b".
                    if (number.startsWith("sip:")) {
                        number = number.substring("sip:".length());
                    }
                    // For connected calls, the normalized number of a matching work contact
                    // replaces the raw one.
                    if (request.connected) {
                        ContactId contactId = ContactIdResolver.getInstance(context).lookupNumber(number, false);
                        if (contactId != null && contactId.isWorkContact) {
                            number = contactId.normalizedNumber;
                        }
                    }
                }
                String name = null;
                boolean isOutgoing;
                String label;
                // Choosing the name, label and number. With no name and no number, the label comes
                // from the request's type. With no name and a regular type, the number is kept
                // with callerIdInfo's label. With no name and any other type, a type label is used
                // and the number is cleared. With a name and a regular type, the name and outgoing
                // flag are kept. With a name and any other type, a type label is used and the
                // number is cleared.
                if (TextUtils.isEmpty(callerIdInfo.name)) {
                    if (TextUtils.isEmpty(number)) {
                        name = getNumberLabel(request.getNumberType(), context);
                        isOutgoing = false;
                        label = null;
                        number = null;
                    } else if (callerIdInfo.numberType == 1) {
                        if (!TextUtils.isEmpty(null)) {
                            callerIdInfo.name = null;
                            isOutgoing = false;
                            label = null;
                        } else {
                            label = callerIdInfo.label;
                            isOutgoing = false;
                        }
                    } else {
                        name = getNumberLabel(callerIdInfo.numberType, context);
                        isOutgoing = false;
                        label = null;
                        number = null;
                    }
                } else if (callerIdInfo.numberType == 1) {
                    name = callerIdInfo.name;
                    isOutgoing = callerIdInfo.isOutgoing;
                    label = null;
                } else {
                    name = getNumberLabel(callerIdInfo.numberType, context);
                    isOutgoing = false;
                    label = null;
                    number = null;
                }
                cachedInfo.name = name;
                // A cleared number falls back to the requested one. For example, a private caller
                // keeps the private label as name and the request number as phoneNumber.
                cachedInfo.phoneNumber = number != null ? number : requestNumber;
                // True when there is no name or the name is just the number, compared ignoring
                // case.
                cachedInfo.isContactNameFromPhoneNumber = TextUtils.isEmpty(name) || name.equalsIgnoreCase(number);
                cachedInfo.label = label;
                cachedInfo.isOutgoing = isOutgoing;
                cachedInfo.isHidden = callerIdInfo.numberType == 2;
                cachedInfo.isEmergency = EmergencyNumbers.isEmergencyNumber(context, requestNumber);
                cachedInfo.isVoicemail = context.getString(R.string.generic_phoneNumber_voicemail_label).equals(name);
            }
            Uri photoUri = callerIdInfo.uri;
            if (photoUri != null) {
                cachedInfo.photoUri = photoUri;
                // The photo is loaded synchronously on the calling thread whenever a URI is
                // present.
                cachedInfo.photo = cachedInfo.loadPhoto(context);
            }
            String lookupKey = callerIdInfo.lookupKey;
            if (lookupKey != null) {
                long contactId = callerIdInfo.id;
                if (contactId != 0L) {
                    ContactsContract.Contacts.getLookupUri(contactId, lookupKey);
                }
            }
            // Overrides the outgoing flag chosen above with callerIdInfo's own value in every
            // branch.
            cachedInfo.isOutgoing = callerIdInfo.isOutgoing;
            this.infoByNumber.put(key, cachedInfo);
        }
        // Listeners are notified even when the cached entry was reused unchanged.
        Set<CallerInfoListener> listeners = this.listenersByNumber.get(key);
        if (listeners != null) {
            for (CallerInfoListener listener : listeners) {
                listener.onCallerInfo(key, cachedInfo);
            }
        }
        // An outgoing call with a photo first gets a what=0 message with arg1=1. Every forced
        // update then posts what=1 with arg1 set to 2 for high priority and 3 otherwise, carrying
        // this cache and the request so the worker can update the entry.
        if (forceUpdate) {
            if (callerIdInfo.isOutgoing && cachedInfo.photoUri != null) {
                ContactInfoHandler contactInfoHandler = ContactWorker.workerHandler;
                LoadRequest payload2 = new LoadRequest();
                payload2.key = key;
                payload2.context = context;
                payload2.state = cachedInfo;
                payload2.uri = cachedInfo.photoUri;
                payload2.cache = this;
                Message m = ContactWorker.workerHandler.obtainMessage(0);
                m.arg1 = 1;
                m.obj = payload2;
                Objects.toString(payload2.uri);
                ContactWorker.workerHandler.sendMessage(m);
            }
            ContactInfoHandler contactInfoHandler2 = ContactWorker.workerHandler;
            LoadRequest payload = new LoadRequest();
            payload.key = key;
            payload.context = context;
            payload.uri = cachedInfo.photoUri;
            payload.state = cachedInfo;
            payload.cache = this;
            payload.request = request;
            Message m3 = ContactWorker.workerHandler.obtainMessage(1);
            m3.arg1 = isHighPriority ? 2 : 3;
            m3.obj = payload;
            ContactWorker.workerHandler.sendMessage(m3);
        }
    }
}
