/*
 * Carries out block and unblock changes off the caller's thread and reconciles LookupManager's
 * cached spam results with the blocked list. blockNumber and unblockNumber each launch a
 * BlockNumberCoroutine in a shared scope on the given dispatcher, without waiting for it. Callers
 * learn a block's outcome only through BlockCallback. syncBlockedNumbers walks the service info
 * cache and queues a block or unblock for each matching entry.
 */
package com.orange.care.antispam.service

import android.content.Context
import android.util.Log
import common.AppHolder
import app.carrier.BlockedContactCache
import com.orange.phone.database.BlockedHelper
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.lookup.LookupManager
import spam.SpamInfo
import spam.SpamStatus

class NumberBlocker(backgroundActionDispatcher: CoroutineDispatcher) {
    val scope: CoroutineScope

    init {
        // SupervisorJob keeps other launches running after one fails. The handler logs the error.
        scope = CoroutineScope(SupervisorJob() + object : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                Log.e("NumberBlocker", "Block action failed", exception)
            }
        } + backgroundActionDispatcher)
    }

    fun blockNumber(
        context: Context,
        number: String,
        blockedCause: BlockedHelper.BlockedCause,
        callback: BlockCallback?,
    ) {
        // On failure the callback gets (false, null) and the exception is rethrown so the scope's
        // handler logs it. Cancellation is rethrown without calling the callback.
        scope.launch {
            try {
                BlockNumberCoroutine(number, true, context, blockedCause, callback).invoke()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                callback?.onResult(false, null)
                throw e
            }
        }
    }

    fun unblockNumber(context: Context, number: String) {
        scope.launch {
            // Unblocks are recorded with the MANUAL cause and no callback, so failures are only
            // logged.
            BlockNumberCoroutine(number, false, context, BlockedHelper.BlockedCause.MANUAL, null).invoke()
        }
    }

    /**
     * padding true blocks matching entries that are not yet blocked, and padding false unblocks
     * matching entries that are. An entry matches when its resolved status equals scamType and its
     * userChoice equals lrdBlocked.
     */
    fun syncBlockedNumbers(padding: Boolean, lrdBlocked: Boolean, scamType: SpamStatus) {
        val context = AppHolder.instance.context
        val lookup = LookupManager.getInstance(context)
        val blockedCache = BlockedContactCache.getInstance(context)
        for ((key, value) in lookup.serviceInfoCache) {
            // Cache keys must be Strings and values SpamInfo; anything else throws a
            // ClassCastException.
            val normalized = key as String
            val info = value as SpamInfo
            if (scamType != info.resolveStatus() || lrdBlocked != info.userChoice) {
                continue
            }
            val parsedNumber = lookup.parseNumber(normalized)
            val alreadyBlocked = blockedCache.isBlocked(context, parsedNumber)
            // For example, lrdBlocked false with SCAM gives MALICIOUS_COMMUNITY, and lrdBlocked
            // true with TELEMARKETING gives TELEMARKETING_USER.
            val cause = when {
                lrdBlocked && scamType == SpamStatus.SCAM -> BlockedHelper.BlockedCause.MALICIOUS_USER
                lrdBlocked -> BlockedHelper.BlockedCause.TELEMARKETING_USER
                scamType == SpamStatus.SCAM -> BlockedHelper.BlockedCause.MALICIOUS_COMMUNITY
                else -> BlockedHelper.BlockedCause.TELEMARKETING_COMMUNITY
            }
            if (padding && !alreadyBlocked) {
                blockNumber(context, normalized, cause, null)
            } else if (!padding && alreadyBlocked) {
                unblockNumber(context, normalized)
            }
        }
    }

    /**
     * Passes list as padding with lrdBlocked false, so only entries with userChoice false are
     * touched, and list true blocks them rather than unblocking.
     */
    fun unblockSpamType(list: Boolean, spamTypeToUnblock: SpamStatus) {
        syncBlockedNumbers(list, false, spamTypeToUnblock)
    }

    interface BlockCallback {
        fun onResult(blocked: Boolean, cause: BlockedHelper.BlockedCause?)
    }
}
