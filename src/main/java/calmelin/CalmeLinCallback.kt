/*
 * Returns an observer for the advantage load state: loading or empty shows progress, success
 * renders the advantage, and failure shows the error view with any ErableException messages.
 */
package calmelin

import app.billing.ErableException
import com.orange.care.family.model.CalmeLin
import app.appointment.model.ApiResult2 as ApiResult

fun CalmeLinFragment.CalmeLinCallback() = { r: ApiResult<CalmeLin> -> when (r) {
    is ApiResult.Empty, ApiResult.Loading -> setContentShown(false, true)
    is ApiResult.Success -> showAdvantage()
    is ApiResult.Failure -> {
        val error = r.cause as? ErableException
        showError(error?.userMessage, error?.userSubMessage)
    }
} }
