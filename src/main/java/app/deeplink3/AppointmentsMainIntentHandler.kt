/*
 * Turns an appointments deep link into an intent for the appointments main screen and copies
 * selected query parameters into extras. The provider is resolved from the query and raw URL first
 * and cast to DeeplinkIntentFactory, which only checks its type. Optional parameters become extras
 * only when present. The caller tag, raw URL and onboarding flag are always set, the caller tag
 * and onboarding flag with defaults when missing.
 */
package app.deeplink3

import android.content.Context
import android.content.Intent
import app.DeeplinkIntentFactory
import app.account.contact.IntentUtils
import com.orange.care.account.ui.appointment.AppointmentsMainActivity

class AppointmentsMainIntentHandler : (Context, Map<String, String>, Map<String, String>, String?, String) -> Any? {

    override fun invoke(
        context: Context,
        pathParams: Map<String, String>,
        queryParams: Map<String, String>,
        queryString: String?,
        rawUrl: String
    ): Any? = run {
        val provider = RouteServices.resolveService(queryParams, "query", rawUrl, "rawUrl")
        val productClassification = queryParams["productClassification"]
        val natureAppointment = queryParams["natureAppointmentType"]
        val keyNameExternalId = queryParams["keyNameExternalId"]
        val keyValueExternalId = queryParams["keyValueExternalId"]
        val idCategory = queryParams["idCategory"]
        val idContract = queryParams["idContract"]
        val onboarding = queryParams["onboarding"]
        val from = queryParams["from"]
        // A link without callerTag is tagged "rdvScTag".
        val caller = queryParams["callerTag"] ?: "rdvScTag"
        provider as DeeplinkIntentFactory
        IntentUtils.createIntent(context, "context", context, AppointmentsMainActivity::class.java)
            .apply {
                // Each optional extra is added only when its query key exists, so the activity can
                // tell an absent value from an empty one; for example "?idContract=7" adds
                // CONTRACT_ID "7" and no CATEGORY_ID.
                if (productClassification != null) {
                    putExtra("PRODUCT_CLASSIFICATION", productClassification)
                }
                if (natureAppointment != null) {
                    putExtra("NATURE_APPOINTMENT_TYPE", natureAppointment)
                }
                if (keyNameExternalId != null) {
                    putExtra("KEY_NAME_EXTERNAL_ID", keyNameExternalId)
                }
                if (keyValueExternalId != null) {
                    putExtra("KEY_VALUE_EXTERNAL_ID", keyValueExternalId)
                }
                if (idCategory != null) {
                    putExtra("CATEGORY_ID", idCategory)
                }
                if (idContract != null) {
                    putExtra("CONTRACT_ID", idContract)
                }
                putExtra("CALLER_TAG", caller)
                putExtra("RAW_URL", rawUrl)
                if (from != null) {
                    putExtra("FROM", from)
                }
                // Onboarding defaults to the string "true", not a boolean, when the query has no
                // onboarding key.
                putExtra("ONBOARDING", onboarding ?: "true")
                // Assigning flags replaces any flags set earlier with FLAG_ACTIVITY_NEW_TASK,
                // which Android requires when an activity is started from a non-Activity context.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
    }
}
