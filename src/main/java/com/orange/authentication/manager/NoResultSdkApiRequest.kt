package com.orange.authentication.manager

/**
 * Adapts the callbacks: the base request's two-argument success handler is a no-op, and a null
 * onSuccess is simply skipped.
 */
internal class NoResultSdkApiRequest(
    method: Int,
    url: String,
    apiConfig: ManagerConfigHolder,
    sessionIdentity: SessionIdentity? = null,
    headers: MutableMap<String, String> = mutableMapOf(),
    jsonBody: Any? = null,
    onSuccess: (() -> Unit)?,
    onError: ((ApiError) -> Unit)?,
) : SdkApiRequest<Unit>(
    method, url, apiConfig,
    sessionIdentity, null, headers,
    jsonBody, { _, _ -> },
    { onSuccess?.invoke() }, onError
)
