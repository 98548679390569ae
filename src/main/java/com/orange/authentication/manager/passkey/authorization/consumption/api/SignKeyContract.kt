/*
 * Launches an authentication activity in another package and turns its result code into a
 * SignKeyStatus. createIntent builds an explicit intent for the given package and passes the
 * authentication id as an extra. parseResult ignores the returned intent and reads only the result
 * code.
 */
package com.orange.authentication.manager.passkey.authorization.consumption.api

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

internal class SignKeyContract : ActivityResultContract<SignKeyParameters, SignKeyResult>() {
	companion object {
		const val ACTION_PASSKEY_AUTHENTICATION = "com.orange.authentication.passkey.action.AUTH"
		const val AUTHENTICATION_ID = "authenticationId"
		const val RESULT_TECHNICAL_ERROR = 11
		const val RESULT_TIMEOUT = 12
		const val RESULT_NETWORK_ERROR = 13
	}

	override fun createIntent(context: Context, input: SignKeyParameters): Intent {
		return Intent(ACTION_PASSKEY_AUTHENTICATION).apply {
			// The activity name comes from this code's own class, so the target package must hold
			// an activity with the same fully qualified name.
			component = ComponentName(input.packageName, ApiConsumptionAuthorizationPassKeyActivity::class.java.canonicalName!!)
			putExtra(AUTHENTICATION_ID, input.authenticationId)
			flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
		}
	}

	override fun parseResult(resultCode: Int, intent: Intent?): SignKeyResult {
		// Any unlisted code falls to else, so both 11 (RESULT_TECHNICAL_ERROR) and 99 become
		// TECHNICAL_ERROR.
		val status = when (resultCode) {
			Activity.RESULT_OK -> SignKeyStatus.RESULT_OK
			Activity.RESULT_CANCELED -> SignKeyStatus.RESULT_CANCEL
			RESULT_TIMEOUT -> SignKeyStatus.RESULT_TIMEOUT
			RESULT_NETWORK_ERROR -> SignKeyStatus.RESULT_NETWORK_ERROR
			else -> SignKeyStatus.TECHNICAL_ERROR
		}

		return SignKeyResult(status)
	}
}
