package com.orange.authentication.manager.highLevelApi.client.api.result.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationIdentity
import com.orange.authentication.manager.LowLevelIdentityAdapter
import com.orange.authentication.manager.managemeans.ManageMeansActivity

/**
 * Opens the sign-in means screen (ManageMeansActivity) for one identity and one action, and reads
 * back how it ended: the screen finishes with 10 on success, 11 on error, canceled otherwise, and
 * puts the action name in EXTRA_ACTION.
 */
class ManageAuthMean : ActivityResultContract<ManageAuthMean.AuthMeansActivation, ManageAuthMean.ActivationResult>() {

    enum class AuthMeansAction { ACTIVATE_MC, DEACTIVATE_MC, EDIT_PASSWORD, ACTIVATE_AOM, DEACTIVATE_AOM }

    /** SUCCESS of an activation or deactivation, ERROR, CANCELED, or EDIT_SUCCESS of a password change. */
    enum class ActivateStatus { SUCCESS, ERROR, CANCELED, EDIT_SUCCESS }

    class AuthMeansActivation(val identity: LowLevelAuthenticationIdentity, val action: AuthMeansAction)

    class ActivationResult(val status: ActivateStatus, val origin: AuthMeansAction?)

    override fun createIntent(context: Context, input: AuthMeansActivation): Intent =
        Intent(context, ManageMeansActivity::class.java)
            .putExtra("means_action", input.action.name)
            .putExtra("user_id", (input.identity as LowLevelIdentityAdapter).identity.getHash())

    override fun parseResult(resultCode: Int, intent: Intent?): ActivationResult {
        val origin = intent?.getStringExtra("EXTRA_ACTION")?.let { AuthMeansAction.valueOf(it) }
        val status = when (resultCode) {
            10 -> if (origin == AuthMeansAction.EDIT_PASSWORD) ActivateStatus.EDIT_SUCCESS else ActivateStatus.SUCCESS
            11 -> ActivateStatus.ERROR
            Activity.RESULT_CANCELED -> ActivateStatus.CANCELED
            else -> ActivateStatus.ERROR
        }
        return ActivationResult(status, origin)
    }
}
