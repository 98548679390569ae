/*
 * Runs contact lookups on the looper it is given and reports back to the owning worker. Each
 * message carries a `LoadRequest` in `obj`, and `arg1` chooses the job: load a photo, do a full
 * lookup that may use caches and the network, or do a local-only lookup. After the job, a message
 * with the same `what`, `arg1` and `obj` is posted to `owner.resultHandler`, whose handler reads
 * the filled-in request. `queryContactInfo` writes into the request's `CallerLookupInfo` in a
 * fixed order: external profile, call log, premium, reverse directory, spam, then range type.
 * Along the way it saves fetched results to in-memory caches and to local databases.
 */
package app.contact;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.CallLog;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.orange.phone.contact.ContactId;
import com.orange.phone.database.CallLogRoomDatabase;
import com.orange.phone.database.ContactInfoDatabase;
import com.orange.phone.premiumnumber.PremiumNumberInfo;
import com.orange.phone.settings.multiservice.MultiServiceManager;
import com.orange.phone.settings.multiservice.PreferenceConfig;

import app.carrier.BlockedContactCache;
import app.carrier.CallLogEntry;
import app.carrier.CallScreening;
import app.carrier.CarrierInfo;
import app.carrier.GlideImageLoader;
import app.carrier.NetworkUtils;
import app.carrier.UserUnlockState;
import app.lookup.LookupManager;
import app.lookup.NormalizedPhoneNumber;
import app.lookup.ServerRequest;
import app.number.NumberClassifier;
import directory.ReverseDirectoryEntry;
import app.reverse.ReverseDirectoryPrefs;
import app.reverse.ReverseDirectoryResult;
import app.settings.SendNumberPrefs;
import app.settings.TimerPrefs;
import app.settings2.BackendResponse;
import app.telecom.CallSession;
import app.telemarketing.CallLegality;
import app.telephony.PremiumNumberNotifier;
import app.telephony.RemoteCallbackProxy;
import contacts.ContactLookupTask;
import contacts.ExternalProfileInfo;
import contacts.ProfileKpiStore;
import directory.BlockingRepository;
import directory.CallInfoState;
import directory.CallInfoUpdateTask;
import directory.ExternalProfileStore;
import directory.PremiumNumberStore;
import directory.ReverseDirectoryDao;
import spam.SpamChecker;
import spam.SpamInfo;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class ContactInfoHandler extends Handler {
    /**
     * Its `resultHandler` receives one completion message for every message this handler
     * processes.
     */
    public final ContactWorker owner;

    public ContactInfoHandler(@NonNull final Looper looper, final ContactWorker owner) {
        // The jobs block on network, database and task waits, so they run on whatever thread owns
        // this looper.
        super(looper);
        this.owner = owner;
    }

    @Override
    public final void handleMessage(@NonNull final Message msg) {
        // `obj` must be a `LoadRequest`; any other type makes this cast throw.
        final LoadRequest request = (LoadRequest) msg.obj;
        // An unknown `arg1` does no work, but the completion message below is still sent.
        switch (msg.arg1) {
            case 1:
                loadPhoto(request);
                break;
            case 2:
                queryContactInfo(request, true);
                break;
            case 3:
                queryContactInfo(request, false);
                break;
        }
        // The reply is sent only after the work finishes and reuses the same request object, so
        // the receiver sees the updated state. `what` is copied so the receiver can tell the
        // replies apart.
        final Message message = this.owner.resultHandler.obtainMessage(msg.what);
        message.arg1 = msg.arg1;
        message.obj = msg.obj;
        message.sendToTarget();
    }

    /**
     * Fills request.state in stages: external profile, call log, premium, reverse directory,
     * spam, range type. Runs on the caller's thread and may block for up to externalProfileTimeout
     * waiting on the profile task. When isCacheAllowed is false, only locally stored results are
     * used.
     */
    public static void queryContactInfo(@NonNull final LoadRequest request, final boolean isCacheAllowed) {
        CallerLookupInfo state = request.state;
        String number = state.phoneNumber;
        boolean isOutgoing = state.isOutgoing;
        boolean isEmergency = state.isEmergency;
        boolean isVoicemail = state.isVoicemail;
        // Returning here leaves every stage flag false, so `shouldSkipLookup` will still ask for a
        // lookup later unless the call is emergency or voicemail.
        if (!UserUnlockState.isUserUnlocked(request.context) || isEmergency || isVoicemail)
            return;

        ContactId contact = null;
        LookupManager lookupManager = LookupManager.getInstance(request.context);
        // The parsed number is the cache and database key for every stage below.
        NormalizedPhoneNumber normalizedNumber = lookupManager.parseNumber(number);

        ContactIdResolver contactIdResolver = ContactIdResolver.getInstance(request.context);
        contact = contactIdResolver.lookupNumber(number, true);

        // An external profile is only sought for calls not marked outgoing whose number matches a
        // contact that is not a work contact.
        if (!isOutgoing && contact != null && !contact.isWorkContact) {
            BlockedContactCache profileCache = BlockedContactCache.getInstance(request.context);
            Pair<ExternalProfileInfo, Boolean> profile = null;
            // With caching allowed, the in-memory cache keyed by the formatted number comes first.
            // An empty key skips this stage entirely and leaves the profile null.
            if (isCacheAllowed) {
                Context context = request.context;
                String key = normalizedNumber.formattedNumber;
                if (!TextUtils.isEmpty(key)) {
                    ExternalProfileInfo cached = (ExternalProfileInfo) profileCache.profileCache.get(key);
                    // A cached profile is fresh while timestamp + validity >= now. For example,
                    // with timestamp 1000 and validity 500, at now 1400 it is used, but at now
                    // 1600 it is fetched again.
                    if (cached != null
                            && cached.timestamp + TimerPrefs.instance.extDirCacheValidity >= System.currentTimeMillis()) {
                        profile = new Pair<>(cached, Boolean.TRUE);
                    } else {
                        long timeout = TimerPrefs.instance.externalProfileProvidersTimeout;
                        AsyncTask<Context, Void, ExternalProfileInfo> task = new ContactLookupTask(normalizedNumber, contact);
                        // `execute` starts the task and `get` blocks this thread for at most the
                        // configured timeout. A timeout, an interruption or a failure inside the
                        // task all leave `fetched` null.
                        task.execute(context);
                        ExternalProfileInfo fetched = null;
                        try {
                            fetched = task.get(timeout, TimeUnit.MILLISECONDS);
                        } catch (Exception e) {
                            // failed or timed out: fall back to the stored profile below
                        }
                        if (fetched != null) {
                            ExternalProfileStore store = ExternalProfileStore.getInstance();
                            // The stored row's key comes from the profile's own number re-parsed,
                            // which can differ from the caller's key used for the memory cache at
                            // 321.
                            NormalizedPhoneNumber profileNumber = LookupManager.getInstance(context).parseNumber(fetched.number);
                            String profilePhoneNumber = profileNumber.formattedNumber;
                            ContentValues values = new ContentValues();
                            values.put("phone_number", profilePhoneNumber);
                            values.put("name", fetched.name);
                            values.put("contact_uri", fetched.uri.toString());
                            values.put("ext_dir_type", fetched.directoryType);
                            values.put("ext_dir_name", fetched.directoryName);
                            List phones = fetched.phones;
                            values.put("phones", ExternalProfileInfo.toJsonArray(phones));
                            List emails = fetched.emails;
                            values.put("emails", ExternalProfileInfo.toJsonArray(emails));
                            List locations = fetched.addresses;
                            values.put("locations", ExternalProfileInfo.toJsonArray(locations));
                            values.put("title", fetched.title);
                            values.put("department", fetched.department);
                            values.put("company", fetched.company);
                            values.put("upd_time", Long.valueOf(System.currentTimeMillis()));
                            values.put("first_name", fetched.firstName);
                            values.put("last_name", fetched.lastName);
                            Uri photoUri = fetched.photoUri;
                            if (photoUri != null) {
                                values.put("photo_uri", photoUri.toString());
                            }
                            SQLiteDatabase writableDatabase = ContactInfoDatabase.getInstance(context).getWritableDatabase();
                            writableDatabase.beginTransaction();
                            try {
                                // This is an upsert: update the row for that number and insert
                                // only when no row changed. `endTransaction` in `finally` rolls
                                // back both steps if anything throws before
                                // `setTransactionSuccessful`.
                                if (writableDatabase.update("external_profile_table", values, "phone_number=?",
                                        new String[]{profilePhoneNumber}) == 0) {
                                    writableDatabase.insert("external_profile_table", null, values);
                                }
                                writableDatabase.setTransactionSuccessful();
                            } finally {
                                writableDatabase.endTransaction();
                            }
                            // The copy into the Room database is queued on its write executor and
                            // happens later, and only when the store has a db helper.
                            if (store.dbHelper != null) {
                                String phonesJson = ExternalProfileInfo.toJsonArray(phones);
                                String emailsJson = ExternalProfileInfo.toJsonArray(emails);
                                String locationsJson = ExternalProfileInfo.toJsonArray(locations);
                                CallInfoState record = new CallInfoState(profileNumber.formattedNumber,
                                        fetched.name, fetched.uri, fetched.directoryType, fetched.directoryName,
                                        fetched.photoUri, phonesJson, emailsJson, locationsJson, fetched.title,
                                        fetched.company, fetched.timestamp, fetched.firstName, fetched.lastName);
                                BlockingRepository repository = BlockingRepository.getInstance();
                                CallLogRoomDatabase.databaseWriteExecutor.execute(new CallInfoUpdateTask(repository, record));
                            }
                            profileCache.profileCache.put(key, fetched);
                            // The second value tells whether the profile came from a cache: FALSE
                            // only for a profile just fetched here, TRUE for the memory cache or
                            // stored data.
                            profile = new Pair<>(fetched, Boolean.FALSE);
                        } else {
                            // After a failed or timed-out fetch, the profile saved earlier is used
                            // if one exists.
                            ExternalProfileInfo stored = profileCache.getCachedProfile(context, normalizedNumber);
                            if (stored != null) {
                                profile = new Pair<>(stored, Boolean.TRUE);
                            }
                        }
                    }
                }
            } else {
                profile = new Pair<>(profileCache.getCachedProfile(request.context, normalizedNumber), Boolean.TRUE);
            }

            state.externalProfile = (profile != null) ? profile.first : null;
            if (state.externalProfile != null)
            {
                boolean fromCache = profile.second;
                BaseBundle bundle = new Bundle();
                bundle.putString("ext_dir_type", profile.first.directoryType);
                bundle.putString("provider_name", ProfileKpiStore.stripDomain(profile.first.directoryName));
                bundle.putBoolean("from_cache", fromCache);
                // Marking the call outgoing changes the rest of this method: reverse lookup
                // becomes local-only, and the spam and range-type stages are skipped. It also
                // makes `shouldSkipLookup` return true from now on.
                state.isOutgoing = true;
                isOutgoing = true;
            }
        }

        // This setting decides whether premium, reverse directory and spam lookups may reach the
        // network. When it is off, each stage falls back to locally stored data.
        boolean isPremiumLookupEnabled = SendNumberPrefs.getInstance(request.context).canSendPhoneNumbers();

        CallSession ctx = request.request;
        CarrierInfo carrierInfo = new CarrierInfo(request.context);
        // The `isIncoming` parameter is sent to the server only when a call session is attached to
        // the request.
        boolean hasCallSession = ctx != null;
        // The call's direction is kept on the request's state: a call that is not outgoing is incoming.
        boolean isIncoming = ctx != null && !request.state.isOutgoing;

        // Check Android Call Log
        CallLogEntry callLogInfo = null;
        // A result of 0 means the permission is granted. Rows are sorted by date descending, so
        // the first row is the most recent matching call. `callLogInfo` only records that such a
        // call exists, and a query failure counts as no match.
        if (request.context.checkSelfPermission("android.permission.READ_CALL_LOG") == 0 && !TextUtils.isEmpty(number)) {
            String diallableNumber = PhoneNumberUtil.normalizeDiallableCharsOnly(number);
            if (!TextUtils.isEmpty(diallableNumber)) {
                try (Cursor cursor = request.context.getContentResolver()
                        .query(Uri.withAppendedPath(CallLog.Calls.CONTENT_FILTER_URI, diallableNumber),
                                new String[]{"date", "type", "number"}, null, null, "date DESC")) {
                    if (cursor != null && cursor.moveToFirst()) {
                        cursor.getString(cursor.getColumnIndexOrThrow("number"));
                        cursor.getLong(cursor.getColumnIndexOrThrow("date"));
                        cursor.getInt(cursor.getColumnIndexOrThrow("type"));
                        callLogInfo = new CallLogEntry();
                    }
                } catch (RuntimeException e) {
                    callLogInfo = null;
                }
            }
        }
        request.state.callLogInfo = callLogInfo;
        // This stage is marked checked even when the permission is missing or the number is empty.
        request.state.isCallLogChecked = true;

        PremiumNumberInfo premInfo = null;
        // 3. Premium
        MultiServiceManager manager = MultiServiceManager.instance;
        // The field is cleared first so a premium result from an earlier lookup cannot survive a
        // lookup that finds nothing.
        request.state.premiumInfo = null;
        PreferenceConfig premiumConfig = manager.premiumNumberConfig;
        if (premiumConfig != null && premiumConfig.isEnabled()) {
            if (isCacheAllowed) {
                String normalizedNrStr = normalizedNumber.normalizedNumber;
                if (!TextUtils.isEmpty(normalizedNrStr)) {
                    if (isPremiumLookupEnabled) {
                        // check again that the premium service is enabled
                        PreferenceConfig currentPremiumConfig = MultiServiceManager.instance.premiumNumberConfig;
                        if (currentPremiumConfig != null && currentPremiumConfig.isEnabled()) {
                            long validity = TimerPrefs.instance.premiumCacheValidity;

                            // A cached entry within the validity window is used first. A flagged
                            // entry is a cached negative answer and is turned into null at 459.
                            premInfo = lookupManager.getPremiumInfo(normalizedNumber, validity, false);
                            if (premInfo == null) {
                                Context lookupContext = lookupManager.context;
                                String[] numbers = {normalizedNrStr};
                                RemoteCallbackProxy p;
                                // With no connection, no request is sent and only a new proxy is
                                // created, whose target is read at 456.
                                if (!NetworkUtils.isNetworkConnected(lookupContext)) {
                                    p = new RemoteCallbackProxy();
                                } else {
                                    // The number is quoted and then wrapped in brackets below to
                                    // form a JSON array string. For example, +33123 becomes
                                    // ["+33123"].
                                    StringBuilder builder = new StringBuilder();
                                    builder.append('"');
                                    builder.append(numbers[0]);
                                    builder.append('"');
                                    if (builder.length() == 0) {
                                        p = new RemoteCallbackProxy();
                                    } else {
                                        HashMap<String, Object> params = new HashMap<>();
                                        params.put("numbers", "[" + builder.toString() + "]");
                                        if (hasCallSession) {
                                            params.put("isIncoming", isIncoming);
                                        }
                                        // A missing payload and a non-OK status both go to
                                        // `markPremiumNumbers`, with the status passed as null in
                                        // the first case.
                                        JSONObject json = ServerRequest.postWithSimInfo(lookupContext, "getPremiumNumbersInfo", carrierInfo, params).payload;
                                        if (json == null) {
                                            PremiumNumberNotifier.markPremiumNumbers(lookupContext, null, numbers);
                                            p = new RemoteCallbackProxy();
                                        } else {
                                            String status = null;
                                            JSONObject results = null;
                                            // A missing status or result field leaves that value
                                            // null, which routes to the failure branch at 450.
                                            try {
                                                status = json.getString("status");
                                                results = json.getJSONObject("result");
                                            } catch (JSONException e) {
                                                // missing fields are handled as a failed request
                                            }
                                            if (status != null && status.equalsIgnoreCase("OK") && results != null) {
                                                p = new RemoteCallbackProxy();
                                                String requested = numbers[0];
                                                if (!TextUtils.isEmpty(requested)) {
                                                    LookupManager premiumLookup = LookupManager.getInstance(lookupContext);
                                                    NormalizedPhoneNumber requestedNumber = premiumLookup.parseNumber(requested);
                                                    PremiumNumberInfo info;
                                                    try {
                                                        // The result object is keyed by the requested
                                                        // number. A missing key throws here, and that case
                                                        // is cached as a flagged entry so later lookups
                                                        // within the validity window skip the server.
                                                        info = new PremiumNumberInfo(results.getJSONObject(requested));
                                                    } catch (JSONException e) {
                                                        info = null;
                                                    }
                                                    if (info != null) {
                                                        // A found entry is cached in memory, saved to the
                                                        // store, and put into the proxy's target map so the
                                                        // read at 457 finds it.
                                                        premiumLookup.cachePremiumInfo(requestedNumber, info);
                                                        PremiumNumberStore.getInstance().save(lookupContext, requestedNumber, info);
                                                        ((HashMap<String, PremiumNumberInfo>) p.target).put(requested, info);
                                                    } else {
                                                        // remember that no premium info exists for this number
                                                        PremiumNumberInfo flaggedInfo = new PremiumNumberInfo();
                                                        flaggedInfo.flagged = true;
                                                        premiumLookup.cachePremiumInfo(requestedNumber, flaggedInfo);
                                                    }
                                                }
                                            } else {
                                                PremiumNumberNotifier.markPremiumNumbers(lookupContext, status, numbers);
                                                p = new RemoteCallbackProxy();
                                            }
                                        }
                                    }
                                }
                                HashMap<String, PremiumNumberInfo> result = (HashMap<String, PremiumNumberInfo>) p.target;
                                // `normalizedNrStr` is the same string as `numbers[0]`, so this
                                // reads the entry added at 441.
                                premInfo = result.get(normalizedNrStr);
                            } else if (premInfo.flagged) {
                                premInfo = null;
                            }
                        } else {
                            // When the service is off or sending numbers is not allowed, only
                            // locally stored premium info is consulted.
                            premInfo = lookupManager.getValidPremiumInfo(normalizedNumber);
                        }
                    } else {
                        premInfo = lookupManager.getValidPremiumInfo(normalizedNumber);
                    }
                }
            } else {
                premInfo = lookupManager.getValidPremiumInfo(normalizedNumber);
            }
            // Only a real premium entry is kept. Flagged or non-premium results leave the field
            // null, as cleared at 381.
            if (premInfo != null && !premInfo.flagged && premInfo.isPremium) {
                request.state.premiumInfo = premInfo;
            }
        }

        // Marked done on every path, including a disabled service or an empty number.
        request.state.isPremiumLookupDone = true;

        // 4. Reverse directory lookup
        ReverseDirectoryEntry reverse = null;
        request.state.reverseInfo = null;
        boolean isReverseEnabled = manager.isReverseDirectoryEnabled();
        boolean needReverseForScreening = (isReverseEnabled || CallScreening.isScreeningEnabled());
        if (!isOutgoing) {
            if (needReverseForScreening) {
                // local comes first, then before starting remote request check an expiration time

                if (isReverseEnabled) {
                    if (isCacheAllowed) {
                        Context context = request.context;
                        if (isPremiumLookupEnabled && MultiServiceManager.instance.isReverseDirectoryEnabled()) {
                            // fresh cache
                            TimerPrefs timer = TimerPrefs.instance;
                            // An entry cached within the reverse directory validity window avoids
                            // the server request.
                            reverse = lookupManager.getReverseEntry(normalizedNumber, timer.reverseDirectoryCacheValidity, false);
                            if (reverse == null) {
                                // Double-checked creation of the shared prefs object under the
                                // class lock. The success count is loaded once from preferences,
                                // with 0 as the default.
                                if (ReverseDirectoryPrefs.instance == null) {
                                    synchronized (ReverseDirectoryPrefs.class) {
                                        if (ReverseDirectoryPrefs.instance == null) {
                                            ReverseDirectoryPrefs prefs = new ReverseDirectoryPrefs(context);
                                            prefs.successCount = prefs.getInt(0, "SuccessfulReverseDirectoryIdentificationCount");
                                            ReverseDirectoryPrefs.instance = prefs;
                                        }
                                    }
                                }
                                ReverseDirectoryPrefs reversePrefs = ReverseDirectoryPrefs.instance;
                                String normalizedNrStr = normalizedNumber.normalizedNumber;
                                ReverseDirectoryEntry fetched = null;
                                // The server is asked only when a connection exists and the number
                                // is not empty.
                                if (normalizedNrStr != null && NetworkUtils.isNetworkConnected(context)) {
                                    if (!TextUtils.isEmpty(normalizedNrStr)) {
                                        long startTime = System.currentTimeMillis();
                                        HashMap<String, Object> params = new HashMap<>();
                                        params.put("number", normalizedNrStr);
                                        params.put("provider", "auto");
                                        if (hasCallSession) {
                                            params.put("isIncoming", isIncoming);
                                        }
                                        BackendResponse response = ServerRequest.postWithSimInfo(context, "getNormCallerInfo", carrierInfo, params);
                                        ReverseDirectoryResult parsed = new ReverseDirectoryResult();
                                        JSONObject json = response.payload;
                                        // positive on success, negative for the step that failed
                                        int resultCode;
                                        // `resultCode` records how far parsing got: -1 no payload,
                                        // -2 status or result unreadable, -3 status not OK, -4
                                        // provider object unreadable, 2 OK but no name, 1 full
                                        // entry.
                                        if (json == null) {
                                            resultCode = -1;
                                        } else {
                                            resultCode = -2;
                                            try {
                                                String status = json.getString("status");
                                                JSONObject result = json.getJSONObject("result");
                                                if (status != null && "OK".equalsIgnoreCase(status) && result != null) {
                                                    resultCode = -4;
                                                    JSONObject provider = result.getJSONObject("provider");
                                                    String name = result.optString("name");
                                                    if (TextUtils.isEmpty(name)) {
                                                        parsed.entry = new ReverseDirectoryEntry();
                                                        resultCode = 2;
                                                    } else {
                                                        ReverseDirectoryEntry entry = new ReverseDirectoryEntry();
                                                        parsed.entry = entry;
                                                        entry.name = name;
                                                        entry.category = result.optString("category");
                                                        parsed.entry.normalizedCategory = result.optString("normCategory");
                                                        JSONObject profileImage = result.optJSONObject("profileImageUrl");
                                                        if (profileImage != null) {
                                                            parsed.entry.smallProfileImageUrl = profileImage.optString("small");
                                                            parsed.entry.mediumProfileImageUrl = profileImage.optString("medium");
                                                        }
                                                        parsed.entry.squareLogoUrl = result.optString("logo");
                                                        parsed.entry.avatarLogoUrl = result.optString("avatar");
                                                        parsed.entry.reasonForCall = result.optString("reason");
                                                        JSONObject address = result.optJSONObject("address");
                                                        if (address != null) {
                                                            parsed.entry.street = address.optString("street");
                                                            parsed.entry.zipCode = address.optString("zipcode");
                                                            parsed.entry.city = address.optString("city");
                                                        }
                                                        String type = result.optString("type");
                                                        // Any type other than "business" or "person" leaves
                                                        // both flags false.
                                                        parsed.entry.isBusiness = "business".equals(type);
                                                        parsed.entry.isPerson = "person".equals(type);
                                                        ReverseDirectoryEntry parsedEntry = parsed.entry;
                                                        parsedEntry.isStopSecret = "stop_secret".equalsIgnoreCase(parsedEntry.normalizedCategory);
                                                        parsed.entry.provider = provider.optString("name");
                                                        parsed.entry.providerIconUrl = provider.optString("logoUrl");
                                                        resultCode = 1;
                                                    }
                                                } else {
                                                    resultCode = -3;
                                                }
                                            } catch (JSONException e) {
                                                // resultCode keeps the step that failed
                                            }
                                        }
                                        // Only the positive codes 1 and 2 yield an entry; every
                                        // failure code leaves `fetched` null.
                                        if (resultCode > 0) {
                                            fetched = parsed.entry;
                                        } else {
                                            fetched = null;
                                        }
                                        BaseBundle bundle = new Bundle();
                                        if (fetched != null) {
                                            long delay = System.currentTimeMillis() - startTime;
                                            bundle.putString("query_directory_source", fetched.provider);
                                            bundle.putLong("query_directory_delay", delay);
                                        } else {
                                            bundle.putInt("query_directory_http_error", resultCode);
                                        }
                                    }
                                    // Entries for numbers the classifier treats as special have
                                    // their business, person and stop-secret flags cleared before
                                    // being cached.
                                    if (fetched != null && NumberClassifier.isSpecialNumber(context, normalizedNrStr)) {
                                        fetched.isBusiness = false;
                                        fetched.isPerson = false;
                                        fetched.isStopSecret = false;
                                    }
                                    if (fetched != null) {
                                        if (!TextUtils.isEmpty(fetched.name)) {
                                            // The success counter grows only for entries with a
                                            // name. The new value is written to preferences and to
                                            // the in-memory copy.
                                            int count = reversePrefs.successCount + 1;
                                            reversePrefs.putInt2(count, "SuccessfulReverseDirectoryIdentificationCount");
                                            reversePrefs.successCount = count;
                                        }
                                        // The entry is cached in memory and saved locally,
                                        // including a nameless one, so it can be found on the next
                                        // lookup.
                                        LookupManager.getInstance(context).cacheReverseEntry(normalizedNumber, fetched);
                                        ReverseDirectoryDao.getInstance().save(context, normalizedNumber, fetched);
                                    }
                                }
                                if (fetched == null) {
                                    // look into local DB, but take care to not return any too old data!
                                    reverse = lookupManager.getReverseEntry(normalizedNumber, timer.reverseDirectoryRelevantTime, false);
                                } else {
                                    reverse = fetched;
                                }
                            }
                        }
                        // The local directory entry is the last resort whenever everything above
                        // gave nothing.
                        if (reverse == null)
                            reverse = lookupManager.getLocalDirectoryEntry(normalizedNumber);
                    } else {
                        reverse = lookupManager.getLocalDirectoryEntry(normalizedNumber);
                    }
                } else {
                    reverse = lookupManager.getLocalDirectoryEntry(normalizedNumber);
                }
                // Only an entry with a name is shown. The field was already cleared at 480.
                if (reverse != null && !TextUtils.isEmpty(reverse.name))
                    request.state.reverseInfo = reverse;
            }

            // 5. Spam
            SpamInfo spamStatus = null;
            // Cleared first so an earlier spam result is dropped if this lookup finds none.
            request.state.spamStatus = null;
            if (manager.isAntispamEnabled()) {
                if (isCacheAllowed) {
                    String normalizedWithPrefix = normalizedNumber.normalizedNumber;
                    if (TextUtils.isEmpty(normalizedWithPrefix)) {
                        spamStatus = null;
                    } else if (isPremiumLookupEnabled && MultiServiceManager.instance.isAntispamEnabled()) {

                        // During a call, cached spam data counts as fresh for one day (86,400,000
                        // ms = 24 h); otherwise the configured validity applies.
                        spamStatus = lookupManager.getCachedServiceInfo(normalizedNumber,
                                hasCallSession ? 86_400_000L : TimerPrefs.instance.spamCacheValidity,
                                false);

                        // The server is asked again when there is no cached answer, when the
                        // cached answer holds an error, or when it has an offline status the user
                        // has not confirmed.
                        if (spamStatus == null || spamStatus.hasError || (spamStatus.offlineStatus != null && !spamStatus.userChoice)) {
                            HashMap<String, SpamInfo> response = SpamChecker.checkSpamStatus(lookupManager.context,
                                    new String[] {normalizedWithPrefix}, carrierInfo, hasCallSession, isIncoming);

                            // The response map is keyed by the normalized number; no entry for it
                            // gives null.
                            spamStatus = response.get(normalizedWithPrefix);
                        }
                    } else {
                        // Local-only spam data is used when network lookups are not allowed.
                        spamStatus = lookupManager.getServiceInfo(normalizedNumber);
                    }
                } else {
                    spamStatus = lookupManager.getServiceInfo(normalizedNumber);
                }
                if (spamStatus != null)
                    request.state.spamStatus = spamStatus;
            }

            // 6. Range type
            CallLegality rangeType = null;
            request.state.rangeType = null;
            if (manager.isRangeTypeEnabled()) {
                // Range type comes only from `lookupManager`, with no cache-or-network choice.
                rangeType = lookupManager.getRangeType(normalizedNumber);
                if (rangeType != null)
                    request.state.rangeType = rangeType;
            }
        } else {
            // For outgoing calls, only the local directory entry is used. Spam status and range
            // type are not touched here, so they keep their earlier values.
            if (needReverseForScreening) {
                reverse = lookupManager.getLocalDirectoryEntry(normalizedNumber);
                if (reverse != null && !TextUtils.isEmpty(reverse.name))
                    request.state.reverseInfo = reverse;
            }
        }

        // With the flags set at 376 and 476, these make `shouldSkipLookup` return true for this
        // state from now on.
        request.state.isDataComplete = true;
        request.state.isReverseLookupDone = true;
        request.state.isLookupFinished = true;
    }

    private static void loadPhoto(@NonNull final LoadRequest request) {
        // Nothing changes when the request has no URI.
        if (request.uri != null) {
            // The URI is stored before loading, so it stays set even if the bitmap cannot be
            // loaded.
            request.state.photoUri = request.uri;
            Context context = request.context;
            Uri uri = request.uri;
            BitmapDrawable photo = null;
            try {
                Bitmap bitmap = GlideImageLoader.loadBitmap(context, uri.toString());
                if (bitmap != null) {
                    photo = new BitmapDrawable(context.getResources(), bitmap);
                }
            } catch (Exception e) {
                // Any failure from the image loader ends with a null drawable instead of an
                // exception.
                photo = null;
            }

            // Both fields are always written, so a failed load replaces any earlier photo with
            // null.
            request.drawable = photo;
            request.state.photo = photo;
        }
    }

}
