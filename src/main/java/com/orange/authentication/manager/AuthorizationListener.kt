/*
 * Callbacks for an authorization screen; implementers must supply onCancel and onRetry.
 */
package com.orange.authentication.manager

interface AuthorizationListener {
    fun setLoading(isLoading: Boolean) {

    }
    fun dismiss() {

    }
    fun onCancel()
    fun showError(message: String) {

    }
    fun onRetry()
}
