/*
 * Routes a deep link to the preset civility action by resolving a navigation service from the
 * query and location, then building an Intent for AccountChangeCivilityPresetActionActivity
 * through IntentUtils.
 */
package app.deeplink3

import android.content.Context
import app.DeeplinkIntentFactory
import app.account.contact.IntentUtils
import com.orange.care.account.ui.account.changecivility.AccountChangeCivilityPresetActionActivity
import kotlin.jvm.functions.Function5

class AccountCivilityPresetRoute : Function5<Context, Map<String, Any?>, Map<String, Any?>, String?, String, Any> {
    override fun invoke(
        context: Context,
        params: Map<String, Any?>,
        query: Map<String, Any?>,
        gid: String?,
        location: String
    ) = (RouteServices.resolveService(query, "<unused var>", location, "<unused var>") as DeeplinkIntentFactory).run {
        // Same shape as the form route: params and gid are ignored, and the resolved service must
        // be a DeeplinkIntentFactory or the cast throws first.
        IntentUtils.createIntent(
            context,
            "context",
            context,
            AccountChangeCivilityPresetActionActivity::class.java
        )
    }

}
