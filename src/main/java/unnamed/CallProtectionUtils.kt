/*
 * Answers call protection questions from permissions, a send-numbers preference and recent call
 * history. isBlockingEnabled combines shouldRequestPermissions with the connection code from
 * PhoneStateChecker. countRecentCalls counts spam or telemarketing calls from the last 30 days.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import app.carrier.PermissionUtils
import app.lookup.LookupManager
import app.settings.SendNumberPrefs
import app.telemarketing.CallLegality
import com.orange.phone.settings.multiservice.MultiServiceManager
import config.phone.PhoneStateChecker
import directory.CallLogSummary
import spam.SpamStatus
import java.util.ArrayList
import java.util.Date

object CallProtectionUtils {
/**
 * Check if we can do the request to enable the call protection.
 *
 * @return false when phone numbers may be sent, the call screening role is not held and all
 * needed permissions are granted, else true
 */
@JvmStatic
fun shouldRequestPermissions(context: Context): Boolean {
    // Checks stop at the first failure and return true. The call screening role must be present,
    // and READ_PHONE_NUMBERS is required only from API 31.
    if (SendNumberPrefs.getInstance(context).canSendPhoneNumbers()) {
        // CallScreening
        if (!PermissionUtils.isCallScreeningRoleMissing(context)
            // Read phone state
            && PermissionUtils.hasPermission(
                context,
                Manifest.permission.READ_PHONE_STATE
            )
            && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || context.checkSelfPermission(Manifest.permission.READ_PHONE_NUMBERS) == PackageManager.PERMISSION_GRANTED)
            // Read contacts
            && PermissionUtils.hasPermission(
                context,
                Manifest.permission.READ_CONTACTS
            )
            && Settings.canDrawOverlays(context)
        ) {
            return false
        }
    }
    return true
}

@JvmStatic
fun countRecentCalls(
    context: Context,
    recentsCallList: List<CallLogSummary>?
): Int? {
    var callProtectionCount = 0
    val lookupManager = LookupManager.getInstance(context)
    // A null list yields null; an empty list, or one with no call in the last 30 days, yields 0.
    if (recentsCallList != null) {
        val recentCallList = ArrayList<CallLogSummary>()
        for (recentCall in recentsCallList) {
            // 30 days in milliseconds
            if (Date().time - recentCall.caller.date < 2592000000L) {
                // The current time is read per call, and a future date gives a negative age, which
                // also passes.
                recentCallList.add(recentCall)
            }
        }
        if (recentCallList.isNotEmpty()) {
            // Count calls considered as spam in the last month
            for (summary in recentCallList) {
                // && binds tighter than ||, so a call counts when its first spam entry is SCAM or
                // TELEMARKETING, or when range typing is enabled and the parsed number looks up as
                // LEGAL_TELEMARKETING. Example: a 2-day-old SCAM call, a 40-day-old SCAM call and
                // an unflagged 5-day-old call with range typing off give 1.
                if (summary.firstSpam()?.rangeType == SpamStatus.SCAM || summary.firstSpam()
                        ?.rangeType == SpamStatus.TELEMARKETING ||
                    MultiServiceManager.instance.isRangeTypeEnabled && CallLegality.LEGAL_TELEMARKETING == lookupManager.getRangeType(
                        lookupManager.parseNumber(summary.caller.tel)
                    )
                ) {
                    callProtectionCount =
                        Math.addExact(callProtectionCount, 1)
                }
            }
        }
    } else {
        return null
    }
    return callProtectionCount
}

@JvmStatic
fun isBlockingEnabled(context: Context): Boolean {
    // True only when no permission request is needed and the connection code is 5, 6 or 7; the
    // code is fetched again for each comparison until one matches.
    return (!shouldRequestPermissions(context) && (PhoneStateChecker.getConnectionCode(context) == 5 || PhoneStateChecker.getConnectionCode(
        context
    ) == 6
            || PhoneStateChecker.getConnectionCode(context) == 7))
}
}
