/*
 * Applies one block or unblock change for a phone number. It strips formatting with
 * PhoneNumberUtils, parses the result through LookupManager, stores the flag and cause in
 * BlockedContactCache, then reports them to the optional callback.
 */
package com.orange.care.antispam.service

import android.content.Context
import android.telephony.PhoneNumberUtils
import app.carrier.BlockedContactCache
import com.orange.phone.database.BlockedHelper
import app.lookup.LookupManager

internal class BlockNumberCoroutine(
    private val number: String,
    private val block: Boolean,
    private val context: Context,
    private val cause: BlockedHelper.BlockedCause,
    private val callback: NumberBlocker.BlockCallback?,
) {
    suspend operator fun invoke() {
        val blockedCache = BlockedContactCache.getInstance(context)
        val parsedNumber = LookupManager.getInstance(context)
            .parseNumber(PhoneNumberUtils.normalizeNumber(number))
        blockedCache.setBlocked(context, parsedNumber, block, cause)
        // This is reached only after setBlocked returns; if anything above throws, this callback
        // is skipped and the caller in NumberBlocker reports (false, null) instead.
        callback?.onResult(block, cause)
    }
}
