package billing.services

import com.orange.care.evvalor.model.NotifEmail
import com.orange.care.evvalor.model.NotifSMS

/**
 * Every getter may return null, so callers must check each value separately.
 */
interface BillNotifications {
    val modificationsHeader: String?
    val notifEmail: NotifEmail?
    val notifSMS: NotifSMS?
}
