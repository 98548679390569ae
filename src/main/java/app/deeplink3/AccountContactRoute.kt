/*
 * Builds the intent for AccountEditContactActivity from a routed deep link, forwarding an optional
 * MDC query value.
 */
package app.deeplink3

import android.content.Context
import app.DeeplinkIntentFactory
import app.config4.ProviderRegistry
import com.orange.care.account.ui.account.AccountEditContactActivity
import kotlin.jvm.functions.Function5

class AccountContactRoute : Function5<Context, Map<String, String>, Map<String, String>, String?, String, Any> {
    override fun invoke(context: Context, pathParams: Map<String, String>, queryParams: Map<String, String>, path: String?, routedUrl: String): Any {
        // MDC is kept only when RouteParams.hasNoParams returns false and the key exists;
        // otherwise createIntent receives null, so a link with no query opens the screen with
        // createIntent(context, null).
        val mdc: String? = if (!RouteParams.hasNoParams(queryParams, "query", routedUrl, "<unused var>"))
            if (queryParams.containsKey("MDC")) queryParams.get("MDC") else null
        else
            null
        val intentFactory: DeeplinkIntentFactory = ProviderRegistry.getNavigationProvider() as DeeplinkIntentFactory
        return AccountEditContactActivity.EditContactIntentFactory.createIntent(context, mdc)
    }
}
