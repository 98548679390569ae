/*
 * Tells routes whether a deeplink has no query parameters, judged only by whether the map is
 * empty.
 */
package app.deeplink3

object RouteParams {
    fun hasNoParams(
        queryParams: Map<String, String?>,
        queryParamsName: String?,
        rawUrl: String,
        rawUrlName: String?
    ) = queryParams.isEmpty()
}
