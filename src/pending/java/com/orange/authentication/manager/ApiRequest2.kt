package com.orange.authentication.manager

/**
 * Adapts the callbacks: the base request's two-argument success handler is a no-op, and a null
 * onResponseSuccess is simply skipped.
 */
class ApiRequest2(
    type: Int,
    url: String,
    apiConfig: ManagerConfigHolder,
    tokenManager: SessionIdentity? = null,
    headers: MutableMap<String, String?> = mutableMapOf(),
    contentType: String? = null,
    bodyParams: Map<String, Any?>? = null,
    onResponseSuccess: (() -> Unit)?,
    onResponseError: ((ApiResponse) -> Unit)?,
) : SdkApiRequest(
    type, url, apiConfig,
    tokenManager, bodyParams, headers,
    contentType, { _, _ -> },
    { onResponseSuccess?.invoke() }, onResponseError
)
