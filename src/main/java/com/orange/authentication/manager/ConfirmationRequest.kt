package com.orange.authentication.manager

import com.android.volley.NetworkResponse

/**
 * API request whose response body is ignored.
 */
public class ConfirmationRequest(
    method : Int,
    path : String,
    apiConfig : ManagerConfigHolder,
    identity : SessionIdentity? = null,
    parameters : Map<String, String?>? = null,
    headers : Map<String, String> = mapOf(),
    onSuccess : (() -> Unit)?,
    onError : ((WtApiError) -> Unit)?,
) : ApiRequest<Unit>(
    method,
    path,
    apiConfig,
    identity,
    parameters,
    headers,
    responseClassParser = { _, _ -> },
    onError = onError,
    onSuccess = { onSuccess?.invoke() }
)
