/*
 * Forwards diagnostics from the authentication library to Firebase Crashlytics. Unexpected
 * throwables are recorded as non-fatal exceptions, messages are appended to the crash log, and
 * each key/value pair becomes a custom key.
 */
package app.auth2

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiErrorData
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiErrorListener

class AuthErrorTracer : ClientAuthenticationApiErrorListener {

        override fun traceUnexpectedError(error: Throwable) {
                FirebaseCrashlytics.getInstance().recordException(error)
        }

        override fun traceLog(message: String) {
                FirebaseCrashlytics.getInstance().log(message)
        }

        override fun traceKeys(keysAndValues: Map<String, String>) {
                // Custom keys are set one by one; a key already set in Crashlytics is overwritten
                // by the newer value.
                for ((key, value) in keysAndValues) {
                        FirebaseCrashlytics.getInstance().setCustomKey(key, value)
                }
        }

        override fun traceError(error: ClientAuthenticationApiErrorData, message: String?) {

        }

}
