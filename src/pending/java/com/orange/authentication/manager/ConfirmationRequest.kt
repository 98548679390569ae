package com.orange.authentication.manager

import com.android.volley.NetworkResponse

/**
 * API request whose response body is ignored.
 */
public class ConfirmationRequest(
    method : Int,
    url : String,
    apiConfig : ManagerConfigHolder,
    sessionIdentity : SessionIdentity? = null,
    params : Map<String, String?>? = null,
    headers : MutableMap<String, String> = mutableMapOf(),
    onCompleted : (() -> Unit)?,
    onSuccess : ((Any?) -> Unit)?,
) : ApiRequest(
    method,
    url,
    apiConfig,
    sessionIdentity,
    params,
    headers,
    onResponse = { _: NetworkResponse ,
        _: String ->
    },
    onError = { onCompleted?.invoke() },
    onSuccess = onSuccess
)
