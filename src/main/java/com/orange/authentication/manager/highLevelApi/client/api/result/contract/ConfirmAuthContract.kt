package com.orange.authentication.manager.highLevelApi.client.api.result.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationIdentity
import com.orange.authentication.manager.LowLevelIdentityAdapter
import com.orange.authentication.manager.confirm.AuthConfirmActivity

/**
 * Opens the sign-in confirmation screen (AuthConfirmActivity) for a confirmation context and an
 * identity, with the extras it reads, and maps the code it finishes with (OK, 10, 11, 12,
 * canceled) back to a status.
 */
class ConfirmAuthContract : ActivityResultContract<ConfirmAuthContract.ConfirmAuthInput, ConfirmAuthContract.ConfirmAuthStatus>() {

    enum class ConfirmAuthStatus { SUCCESS, ERROR_INVALID_CREDENTIALS, ERROR_CONTEXT_ID_NOT_FOUND, ERROR_TECHNICAL_ERROR, CANCELED }

    class ConfirmAuthInput(val contextId: String, val identity: LowLevelAuthenticationIdentity)

    override fun createIntent(context: Context, input: ConfirmAuthInput): Intent =
        Intent(context, AuthConfirmActivity::class.java)
            .putExtra("context_id", input.contextId)
            .putExtra("identity_hash", (input.identity as LowLevelIdentityAdapter).identity.getHash())

    override fun parseResult(resultCode: Int, intent: Intent?): ConfirmAuthStatus = when (resultCode) {
        Activity.RESULT_OK -> ConfirmAuthStatus.SUCCESS
        10 -> ConfirmAuthStatus.ERROR_INVALID_CREDENTIALS
        11 -> ConfirmAuthStatus.ERROR_CONTEXT_ID_NOT_FOUND
        12 -> ConfirmAuthStatus.ERROR_TECHNICAL_ERROR
        else -> ConfirmAuthStatus.CANCELED
    }
}
