/*
 * Gives routes their navigation provider. The result comes from ProviderRegistry alone, whatever
 * query map, names or raw URL are passed.
 */
package app.deeplink3

import app.config4.ProviderRegistry

object RouteServices {
    fun resolveService(
        queryParams: Map<String, *>,
        queryParamsName: String?,
        rawUrl: String,
        rawUrlName: String?
    ) =
        ProviderRegistry.getNavigationProvider()
}
