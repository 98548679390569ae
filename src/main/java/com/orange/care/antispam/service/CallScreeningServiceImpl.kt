/*
 * Screens each call the system passes to the service, answering at once or after a lookup. The
 * checks run in a fixed order: feature switch and SIM state, user unlock, call direction, the
 * address-book-only rule, anonymous blocking, the blocked list and number ranges, then country
 * rules. The first check that decides answers through allowCall or
 * CallScreeningHandler.rejectCall, and a rejection is also recorded with RejectedCallsHelper.
 * Other non-contact, non-anonymous numbers with antispam enabled go to CallScreeningTask, fed from
 * LookupManager's cache or a PhoneNumberLookupTask, while a delayed Handler message arms
 * ScreeningTimeoutCallback. Everything else passes through.
 */
package com.orange.care.antispam.service

import android.os.AsyncTask
import android.os.Build
import android.os.Handler
import android.telecom.Call
import android.telecom.CallScreeningService
import android.telephony.TelephonyManager
import android.text.TextUtils
import app.antispam.AntiSpamFeature
import callscreen.CallNumberTracker
import app.carrier.BlockedContactCache
import app.carrier.CarrierInfo
import app.carrier.ContactLookup
import app.carrier.PermissionUtils
import app.carrier.AsyncExecutors as TaskExecutors
import app.carrier.UserUnlockState
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.orange.phone.database.BlockedHelper
import com.orange.phone.settings.multiservice.MultiServiceManager
import app.contact.ContactIdResolver
import directory.RejectedCallsHelper
import phone.emergency.EmergencyNumbers
import kotlinx.coroutines.Dispatchers
import app.lookup.LookupManager
import app.lookup.PhoneNumberLookupTask
import app.lookup.SharedConfigHolder
import config.phone.PhoneStateChecker
import call.screening.CallScreeningTask
import screening.ScreeningTimeoutCallback
import app.settings.BooleanPref
import app.settings.SendNumberPrefs
import app.settings.SettingsRegistry
import app.settings.TimerPrefs
import app.sim3.SimSubscriptionMapper

class CallScreeningServiceImpl : CallScreeningService() {
    /**
     * The handler runs its block coroutines on the IO dispatcher.
     */
    val callHandler: CallScreeningHandler = CallScreeningHandler(Dispatchers.IO)

    override fun onScreenCall(callDetails: Call.Details) {
        if (!AntiSpamFeature.instance!!.enabled || PhoneStateChecker.getNetworkState(this) != TelephonyManager.SIM_STATE_READY) {
            allowCall(callDetails)
            return
        }
        callDetails.toString()
        // Before the user unlocks the device, calls are allowed without screening.
        if (!UserUnlockState.isUserUnlocked(this)) {
            allowCall(callDetails)
            return
        }
        // From Q on, calls that are not incoming are recorded and allowed. Below Q the direction
        // is not checked, so every call goes through the screening below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
            callDetails.callDirection != Call.Details.DIRECTION_INCOMING
        ) {
            val maybeNumber = callDetails.handle?.schemeSpecificPart.orEmpty()
            CallNumberTracker.recordNumber(this, maybeNumber)
            allowCall(callDetails)
            return
        }
        // Gives the handler this service so rejectCall and passThroughCall can respond. allowCall
        // and rejectCall clear it again.
        callHandler.service = this
        val number = callDetails.handle?.schemeSpecificPart.orEmpty()
        val prefs = SettingsRegistry.getInstance()
        // A null result from isKnownContact counts as not a contact.
        val isAddressBook = ContactLookup.isKnownContact(this, number) == true
        val emergency = EmergencyNumbers.isEmergencyNumber(this, number)
        val lookup = LookupManager.getInstance(this)
        val normalized = lookup.parseNumber(number)
        // Emergency numbers and contacts are exempt from the address-book-only rule.
        if (!emergency && !isAddressBook && BooleanPref.getBooleanPref(
                prefs.prefs,
                "blockNumbersNotInAddressBook",
                false,
                prefs.listener,
            )
        ) {
            callHandler.rejectCall(callDetails, number, normalized, 10)
            RejectedCallsHelper.getInstance().record(this, number, RejectedCallsHelper.Reason.NOT_IN_AB)
            return
        }
        // A missing handle yields an empty number, which is treated as anonymous.
        val isAnonymous = number.isEmpty()
        if (isAnonymous && BooleanPref.getBooleanPref(
                prefs.prefs,
                "callBlockAnonymous",
                false,
                prefs.listener,
            )
        ) {
            callHandler.rejectCall(callDetails, number, normalized, 11)
            RejectedCallsHelper.getInstance().record(this, number, RejectedCallsHelper.Reason.PRIVATE)
            return
        }
        val cache = BlockedContactCache.getInstance(this)
        var blocked = cache.isBlocked(this, normalized)
        // The range check runs only when the number is not on the explicit list and is not a
        // contact.
        if (!blocked && !isAddressBook) {
            val key = normalized.formattedNumber
            // Range results are memoized per formatted number, false included, so a repeat caller
            // skips floorEntry.
            val cachedInRange = cache.rangeCheckCache[key]
            if (cachedInRange != null) {
                blocked = cachedInRange
            } else {
                // In range when the closest range starting at or below the number ends at or above it
                val range = cache.blockedRanges.floorEntry(key)
                if (range != null) {
                    val upperBound = range.value.text
                    // The string compare only orders correctly for equal lengths. For example, key
                    // 0612345678 with floor range 0612300000 to 0612399999 is blocked; an upper
                    // bound of a different length never matches.
                    blocked = upperBound.length == key.length && key <= upperBound
                }
                cache.rangeCheckCache[key] = blocked
            }
        }
        if (blocked) {
            val cause = cache.getBlockedCause(this, normalized)
            // An ELAPSED block is lifted and screening continues. Any other cause rejects the call
            // unless the exception below applies.
            if (cause != BlockedHelper.BlockedCause.ELAPSED) {
                // With the reverse directory enabled, community-based blocks give way to a local
                // directory entry, and the call continues to the checks below.
                val hasOnlineScamDb = MultiServiceManager.instance.isReverseDirectoryEnabled() &&
                    (cause == BlockedHelper.BlockedCause.MALICIOUS_COMMUNITY ||
                        cause == BlockedHelper.BlockedCause.TELEMARKETING_COMMUNITY)
                if (!hasOnlineScamDb || lookup.getLocalDirectoryEntry(normalized) == null) {
                    // A number blocked only through a range is not on the explicit list, so it is
                    // rejected with reason 8 instead of 2.
                    val stillBlocked = cache.isBlocked(this, normalized)
                    callHandler.rejectCall(
                        callDetails,
                        number,
                        normalized,
                        if (stillBlocked) 2 else 8,
                    )
                    RejectedCallsHelper.getInstance().record(this, number, RejectedCallsHelper.Reason.BLOCKED_LIST)
                    return
                }
            } else {
                // Expiry clears the block, drops the cached service info and notifies lookup
                // listeners.
                cache.setBlocked(this, normalized, false, BlockedHelper.BlockedCause.NOT_BLOCKED)
                if (normalized.formattedNumber != null) {
                    lookup.removeServiceInfo(normalized)
                    lookup.notifyListeners()
                }
            }
        }
        // A leading 00 becomes +, so 0033… parses as +33…. Parsing with an empty region works only
        // for international numbers, so national numbers throw and give a null country.
        val countryCode = if (number.isNotEmpty()) {
            val normalizedNumber = if (number.startsWith("00")) "+" + number.substring(2) else number
            try {
                val phoneUtil = PhoneNumberUtil.getInstance()
                phoneUtil.getRegionCodeForNumber(phoneUtil.parse(normalizedNumber, ""))
            } catch (ignored: Exception) {
                null
            }
        } else {
            null
        }
        // International numbers map region to MCC, falling back to the calling code when the
        // region gives 0. National numbers yield 0 after a parse that only checks validity. Any
        // parse failure yields null.
        val mccForNumber = try {
            val phoneUtil = PhoneNumberUtil.getInstance()
            when {
                number.startsWith("00") || number.startsWith("+") -> {
                    val parsed = phoneUtil.parse(
                        if (number.startsWith("00")) "+" + number.substring(2) else number,
                        "",
                    )
                    val byCountry = ContactIdResolver.getMccForCountry(phoneUtil.getRegionCodeForNumber(parsed))
                    if (byCountry == 0) {
                        ContactIdResolver.getMccForCallingCode(parsed.countryCode)
                    } else {
                        byCountry
                    }
                }

                else -> {
                    val regions = ContactIdResolver.mccTable.get(0)
                    phoneUtil.parse(
                        number,
                        if (regions != null && regions.isNotEmpty()) regions[0] else "",
                    )
                    0
                }
            }
        } catch (ignored: Exception) {
            null
        }
        // The number counts as home when its MCC matches the SIM in slot 0 or slot 1.
        val isHomeMcc = mccForNumber != null &&
            (SimSubscriptionMapper.getSubscriptionInfoForSlot(0, this)?.mcc == mccForNumber ||
                SimSubscriptionMapper.getSubscriptionInfoForSlot(1, this)?.mcc == mccForNumber)
        val blockInternational = BooleanPref.getBooleanPref(
            prefs.prefs,
            "blockCallsFromOtherCountries",
            false,
            prefs.listener,
        )
        // Both rules need a resolved region, so national and anonymous numbers are never
        // country-blocked.
        val countryBlocked = (!countryCode.isNullOrEmpty() &&
            cache.blockedCountries[countryCode] == true) ||
            (!countryCode.isNullOrEmpty() && blockInternational && !isHomeMcc)
        if (countryBlocked && !isAddressBook && !emergency) {
            callHandler.rejectCall(callDetails, number, normalized, 3)
            RejectedCallsHelper.getInstance().record(this, number, RejectedCallsHelper.Reason.COUNTRY)
        } else if (!isAddressBook && !isAnonymous && MultiServiceManager.instance.isAntispamEnabled()) {
            // A delayed message 123 is queued on a Handler backed by ScreeningTimeoutCallback,
            // timed by queryTaskBeforeCallTimeout. The same Handler is passed to
            // CallScreeningTask.
            val handler = ScreeningTimeoutCallback(callHandler, this, callDetails, number)
            val ticket = Handler(handler)
            ticket.sendEmptyMessageDelayed(123, TimerPrefs.instance.queryTaskBeforeCallTimeout.toLong())
            val task = CallScreeningTask(
                ticket,
                lookup,
                normalized,
                callHandler,
                callDetails,
                number,
                this,
            )
            val carrierInfo = CarrierInfo(this)
            val allowSendNumber = SendNumberPrefs.getInstance(this).canSendPhoneNumbers()
            // A lookup is attempted only when the parsed number has a non-empty normalized form.
            if (!TextUtils.isEmpty(normalized.normalizedNumber)) {
                // Without consent to send numbers, screening uses only the service info
                // LookupManager already holds.
                if (!allowSendNumber || !MultiServiceManager.instance.isAntispamEnabled()) {
                    task.screenCall(lookup.getServiceInfo(normalized))
                } else {
                    // The stricter of the two validities applies. With 24 and 12 hours, entries
                    // older than 12 hours count as stale.
                    val cacheValidity = minOf(
                        TimerPrefs.instance.spamCacheValidity,
                        TimerPrefs.instance.spamBlockAutoValidity,
                    )
                    val cached = lookup.getCachedServiceInfo(normalized, cacheValidity, false)
                    // A missing or stale entry, an entry with an error, or an entry with an
                    // offline status triggers a fresh lookup whose result goes to task.
                    if (cached == null || cached.hasError || cached.offlineStatus != null) {
                        cached.toString()
                        val context = lookup.context
                        val numbers = arrayListOf(normalized)
                        // The network lookup runs only with READ_PHONE_STATE granted.
                        if (PermissionUtils.hasPermission(context, "android.permission.READ_PHONE_STATE")) {
                            // The shared executor config is created lazily, under a lock on the
                            // executors class.
                            if (SharedConfigHolder.sharedConfig == null) {
                                SharedConfigHolder.sharedConfig = synchronized(TaskExecutors::class.java) {
                                    AsyncTask.THREAD_POOL_EXECUTOR
                                    TaskExecutors.ExecutorHolder()
                                }
                            }
                            PhoneNumberLookupTask(context, numbers, carrierInfo, task).executeOnExecutor(
                                AsyncTask.THREAD_POOL_EXECUTOR,
                            )
                        }
                    } else {
                        cached.toString()
                        task.screenCall(cached)
                    }
                }
            }
        } else {
            // Covers contacts, anonymous callers who were not rejected, and the case where
            // antispam is disabled. The number is recorded as the call is allowed.
            callHandler.passThroughCall(callDetails, number)
        }
    }

    /**
     * Clears callHandler.service first, so the handler cannot answer this call again.
     */
    fun allowCall(callDetails: Call.Details) {
        callHandler.service = null
        respondToCall(
            callDetails,
            CallScreeningService.CallResponse.Builder().setDisallowCall(false).setRejectCall(false).build(),
        )
    }
}
