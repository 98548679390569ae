/*
 * Ignores all deeplink data and returns the navigation provider's account destination for the
 * context.
 */
package app.deeplink3

import android.content.Context
import app.config4.ProviderRegistry
import kotlin.jvm.functions.Function5

class ServiceOpenLink : Function5<Context, Map<String, String>, Map<String, String>, String, String, Any?> {
    override fun invoke(context: Context,
                        params: Map<String, String>,
                        query: Map<String, String>,
                        unusedDeeplink: String,
                        rawUrl: String): Any
    {
        // The !! throws NullPointerException when no navigation provider is registered.
        return ProviderRegistry.getNavigationProvider()!!
            .account(context)
    }
}
