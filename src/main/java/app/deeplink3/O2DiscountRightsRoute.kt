/*
 * Routes a deep link to the discount rights screen by resolving a DeeplinkIntentFactory and
 * building an Intent for O2DiscountRightsActivity with the "cid" path parameter.
 */
package app.deeplink3

import android.content.Context
import app.DeeplinkIntentFactory
import app.IntentFactory
import com.orange.care.o2.ui.o2.discountrights.O2DiscountRightsActivity
import kotlin.jvm.functions.Function5

class O2DiscountRightsRoute : Function5<Context, Map<String, Any?>, Map<String, Any?>, String?, String, Any> {
    override fun invoke(
        context: Context,
        params: Map<String, Any?>,
        query: Map<String, Any?>,
        gid: String?,
        location: String
    ) = (RouteServices.resolveService(query, "<unused var>", location, "<unused var>") as DeeplinkIntentFactory).run {
        // "cid" is mandatory: getValue throws on a missing key, and the cast to String fails on
        // null or on any other type.
        IntentFactory.createIntent(
            context,
            O2DiscountRightsActivity::class.java,
            params.getValue("cid") as String
        )
    }
}
