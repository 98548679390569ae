/*
 * Keeps the most recent screened number in process-wide state and raises changed whenever a
 * different number arrives. A null number is stored as the empty string, and nothing here clears
 * changed.
 */
package callscreen

import android.Manifest
import android.content.pm.PackageManager
import com.orange.care.antispam.service.CallScreeningServiceImpl

object CallNumberTracker {

    var lastNumber: String? = null
    var changed: Boolean = false

    fun recordNumber(context: CallScreeningServiceImpl, number: String?) {
        val permission = Manifest.permission.READ_CALL_LOG
        val readPhoneGranted = context
            .checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
        if (readPhoneGranted) {
            return
        }

        val normalized = number.orEmpty()

        val storedNumber = lastNumber
        // The first recorded number always counts as a change, even when the input is null.
        if (storedNumber == null) {
            changed = true
            lastNumber = normalized
        } else if (storedNumber != normalized) {
            changed = true
            lastNumber = normalized
        }
    }
}
