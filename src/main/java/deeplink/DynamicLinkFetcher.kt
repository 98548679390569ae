/*
 * Builds a suspend call that fetches the given dynamic link and returns the whole Retrofit
 * response.
 */
package deeplink

import com.orange.care.deeplink.model.DynamicLink
import retrofit2.Response

fun DynamicLinkFetcher(service: DynamicLinkService, link: String): suspend () -> Response<DynamicLink> = {
    val api = service.api
    val response = api.getDynamicLink(link)
    val dynamicLink: DynamicLink? = response.body()
    response
}
