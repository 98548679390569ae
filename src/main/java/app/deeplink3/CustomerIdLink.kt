/*
 * Turns a deeplink into the navigation provider's o2Advantages destination for the cid held in the
 * params map.
 */
package app.deeplink3

import android.content.Context
import app.config4.ProviderRegistry
import kotlin.jvm.functions.Function5

class CustomerIdLink : Function5<Context, Map<String, String>, Map<String, String>, String, String, Any?> {

    override fun invoke(context: Context,
                        params: Map<String, String>,
                        query: Map<String, String>,
                        unusedDeeplink: String,
                        rawUrl: String): Any
    {
        val deeplinkService = ProviderRegistry.getNavigationProvider()!!
        // getValue throws NoSuchElementException when params has no cid key, after the !! above
        // has already thrown if no provider exists.
        return deeplinkService.o2Advantages(
            context,
            params.getValue("cid")
        )
    }
}
