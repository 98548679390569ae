/*
 * Routes a deep link to the bill parameters screen by resolving a DeeplinkIntentFactory, then
 * building an Intent for BillParamActivity that carries the "cid" path parameter.
 */
package app.deeplink3

import android.content.Context
import app.DeeplinkIntentFactory
import app.IntentFactory
import com.orange.care.evvalor.ui.BillParamActivity
import kotlin.jvm.functions.Function5

class BillParamRoute : Function5<Context, Map<String, Any?>, Map<String, Any?>, String?, String, Any> {
    override fun invoke(
        context: Context,
        params: Map<String, Any?>,
        query: Map<String, Any?>,
        gid: String?,
        location: String
    ) = (RouteServices.resolveService(query, "<unused var>", location, "<unused var>") as DeeplinkIntentFactory).run {
        // getValue throws NoSuchElementException when "cid" is absent, and the cast fails when its
        // value is null or not a String.
        IntentFactory.createIntent(
            context,
            BillParamActivity::class.java,
            params.getValue("cid") as String
        )
    }
}
