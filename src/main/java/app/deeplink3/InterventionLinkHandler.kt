/*
 * Builds the SafranInstallActivity Intent for an intervention link from two query parameters,
 * passing null as the second argument.
 */
package app.deeplink3

import android.content.Context
import com.orange.care.equipment.ui.install.SafranInstallActivity

object InterventionLinkHandler : (Context, Map<String, String>, Map<String, String>, String?, String) -> Any? {
    override fun invoke(context: Context, param: Map<String, String>, query: Map<String, String>, fragment: String?, rawUrl: String): Any? {
        // A missing interventionType becomes an empty string, so the callee never gets null for
        // it. "type" is passed as it is and may be null.
        val interventionType = if (query.containsKey("interventionType"))
            query["interventionType"] ?: ""
        else
            ""
        return SafranInstallActivity.getIntent(context, null, query["type"], interventionType)
    }
}
