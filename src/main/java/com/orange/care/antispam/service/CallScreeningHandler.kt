/*
 * Turns screening decisions into telecom responses and records. rejectCall answers the call as
 * disallowed and rejected, logs an analytics event, and queues a BLOCKED call-log entry on the
 * database write executor. passThroughCall allows the call and records the number. Both respond
 * only through the CallScreeningServiceImpl held in service, which the service sets before
 * screening and clears when it answers. checkSpamAndBlock decides whether spam or legality data
 * justify an automatic block, hands that block to NumberBlocker, and reports the outcome through
 * the callback.
 */
package com.orange.care.antispam.service

import android.telecom.Call
import android.telecom.CallScreeningService
import common.AppHolder
import callscreen.CallNumberTracker
import analytics.CallAnalytics
import app.carrier.CarrierInfo
import app.carrier.ContactLookup
import com.orange.phone.database.BlockedHelper
import com.orange.phone.database.CallLogEntity
import com.orange.phone.database.CallLogRoomDatabase
import app.contact.ContactIdResolver
import directory.BlockingRepository
import directory.DeleteProfileTask
import directory.RejectedCallsHelper
import kotlinx.coroutines.CoroutineDispatcher
import app.lookup.LookupManager
import app.lookup.NormalizedPhoneNumber
import app.settings.BooleanPref
import app.settings.SendNumberPrefs
import app.settings.SettingsRegistry
import spam.SpamInfo
import spam.SpamStatus
import spam.StatusParser
import app.telemarketing.CallLegality

class CallScreeningHandler(backgroundActionDispatcher: CoroutineDispatcher) {
    /**
     * Set by onScreenCall before screening and set to null when a response is sent, so later
     * rejectCall or passThroughCall calls skip the telecom response.
     */
    var service: CallScreeningServiceImpl? = null
    val numberBlocker: NumberBlocker = NumberBlocker(backgroundActionDispatcher)

    fun rejectCall(
        callDetails: Call.Details,
        number: String,
        normalized: NormalizedPhoneNumber,
        reason: Int,
    ) {
        // A local copy keeps the null check valid while the field is cleared inside the branch.
        val service = this.service
        if (service != null) {
            // Cleared before responding so no second response goes out through this handler for
            // the same call.
            service.callHandler.service = null
            service.respondToCall(
                callDetails,
                CallScreeningService.CallResponse.Builder().setDisallowCall(true).setRejectCall(true).build(),
            )
            val allowSendNumber = SendNumberPrefs.getInstance(service).canSendPhoneNumbers()
            val lookup = LookupManager.getInstance(service)
            val parsedNumber = lookup.parseNumber(number)
            val localEntry = lookup.getLocalDirectoryEntry(parsedNumber)
            // Marked malicious only when the local entry's provider is "lrd", ignoring case.
            val isMalicious = localEntry != null && "lrd".equals(localEntry.provider, ignoreCase = true)
            // reason is forwarded as given. The service passes 10 (not in address book), 11
            // (anonymous), 2 or 8 (blocked list) and 3 (country).
            CallAnalytics.newCallEvent(
                service,
                null,
                null,
                null,
                isMalicious,
                ContactLookup.isKnownContact(service, number),
                number,
                System.currentTimeMillis(),
                0L,
                0L,
                true,
                reason,
                3,
                allowSendNumber,
                CarrierInfo(service),
                lookup.getServiceInfo(parsedNumber),
            )
        }
        // If the resolver knows the number, the log entry stores its normalized form; otherwise it
        // stores the raw number.
        val resolvedId = ContactIdResolver.getInstance(AppHolder.instance.context).lookupNumber(number, false)
        // The eighth argument is true for an empty, anonymous number.
        val entity = CallLogEntity(
            normalized.formattedNumber,
            if (resolvedId == null) number else resolvedId.normalizedNumber,
            System.currentTimeMillis(),
            CallLogEntity.CallType.BLOCKED,
            null,
            "",
            false,
            number.isEmpty(),
            false,
        )
        val blockingRepository = BlockingRepository.getInstance()
        // The log write runs off the calling thread and happens even when service is null and no
        // telecom response was sent.
        CallLogRoomDatabase.databaseWriteExecutor.execute(
            DeleteProfileTask(blockingRepository, entity),
        )
    }

    /**
     * Does nothing once service is null, for example after allowCall or rejectCall has already
     * answered.
     */
    fun passThroughCall(callDetails: Call.Details, number: String) {
        val service = this.service
        if (service != null) {
            service.allowCall(callDetails)
            CallNumberTracker.recordNumber(service, number)
        }
    }

    fun checkSpamAndBlock(
        service: CallScreeningServiceImpl,
        number: String,
        spamInfo: SpamInfo?,
        legalityCode: CallLegality?,
        callback: NumberBlocker.BlockCallback,
    ) {
        // With no spam info the status is NO_DATA, so only the legality data can make the number
        // scam or telemarketing.
        val status = if (spamInfo != null) {
            StatusParser.parseStatus(spamInfo.mainSpamType)
        } else {
            SpamStatus.NO_DATA
        }
        // Numbers failing isBlockable get (false, null) at once, without a lookup or settings
        // read.
        if (!isBlockable(spamInfo, legalityCode)) {
            callback.onResult(false, null)
            return
        }
        // A defined rangeType from the spam info overrides legalityCode. If rangeType is UNDEFINED
        // and legalityCode is telemarketing, the telemarketing check below uses legalityCode.
        val blocklistLegality = spamInfo?.rangeType?.takeIf { it != CallLegality.UNDEFINED }
        val legality = blocklistLegality ?: legalityCode
        val blocker = numberBlocker
        val lookup = LookupManager.getInstance(service)
        val parsedNumber = lookup.parseNumber(number)
        val isScam = status == SpamStatus.SCAM
        val isTelemarketing = status == SpamStatus.TELEMARKETING ||
            (legality != null && legality.isTelemarketing())
        if (!isScam && !isTelemarketing) {
            callback.onResult(false, null)
            return
        }
        // Numbers with a local directory entry are never blocked automatically.
        if (lookup.getLocalDirectoryEntry(parsedNumber) != null) {
            callback.onResult(false, null)
            return
        } else {
            val prefs = SettingsRegistry.getInstance()
            // The scam rule is tested first. A SCAM number whose legality is also telemarketing is
            // blocked as MALICIOUS_COMMUNITY if that setting is on, and otherwise as
            // TELEMARKETING_COMMUNITY if the telemarketing setting is on.
            if (isScam &&
                BooleanPref.getBooleanPref(
                    prefs.prefs,
                    "automaticallBlockCommunityMaliciousReports",
                    false,
                    prefs.listener,
                )
            ) {
                // blockNumber only launches the block; the callback fires later from the
                // coroutine. The rejection record below is written at once, whatever the block's
                // outcome.
                blocker.blockNumber(service, number, BlockedHelper.BlockedCause.MALICIOUS_COMMUNITY, callback)
                RejectedCallsHelper.getInstance().record(service, number, RejectedCallsHelper.Reason.MALICIOUS_COMMUNITY)
                return
            }
            if (isTelemarketing &&
                BooleanPref.getBooleanPref(
                    prefs.prefs,
                    "automaticallBlockCommunityTelemarketingReports",
                    false,
                    prefs.listener,
                )
            ) {
                blocker.blockNumber(service, number, BlockedHelper.BlockedCause.TELEMARKETING_COMMUNITY, callback)
                RejectedCallsHelper.getInstance().record(
                    service,
                    number,
                    RejectedCallsHelper.Reason.TELEMARKETING_COMMUNITY,
                )
                return
            }
        }
        // Reached when the matching auto-block setting is off.
        callback.onResult(false, null)
    }

    companion object {
        @JvmStatic
        fun isBlockable(spamInfo: SpamInfo?, legalityCode: CallLegality?): Boolean {
            return (spamInfo != null &&
                spamInfo.isSpam &&
                spamInfo.resolveStatus() != SpamStatus.ACCEPTABLE) ||
                (legalityCode != null && legalityCode.isTelemarketing())
        }
    }
}
