/*
 * Builds the Intent for WEInstallActivity after fetching the navigation provider and checking its
 * type. The "cid" path value is attached directly under "ContractIdKey" rather than through
 * ContractIds.
 */
package app.deeplink3

import android.content.Context
import android.content.Intent
import com.orange.care.equipment.ui.fenrara.WEInstallActivity
import app.DeeplinkIntentFactory
import kotlin.jvm.functions.Function5

class FenraRaInstallRoute :
    Function5<Context, Map<String, String?>, Map<String, String?>, String?, String, Any?> {
    override fun invoke(
        context: Context,
        pathParams: Map<String, String?>,
        urlParams: Map<String, String?>,
        _t: String?,
        rawUrl: String
    ): Any? {
        val service = RouteServices.resolveService(urlParams, "<unused var>", rawUrl, "<unused var>")
        val cid = pathParams.getValue("cid")
        // fails fast when the provider is not the deeplink implementation
        service as DeeplinkIntentFactory
        val intent = Intent(context, WEInstallActivity::class.java)
        // A null cid leaves the extra absent instead of storing a null value.
        if (cid != null) {
            intent.putExtra("ContractIdKey", cid)
        }
        return intent
    }
}
