/*
 * Runs an extra step after a successful login, before the auth library is told to continue. It
 * reads the remote application status. When the status is forbidden, it goes straight to
 * syncUserInfoHash; otherwise it fetches the contracts carousel and observes the result with an
 * AuthResultHandler that receives this process. syncUserInfoHash hashes the contracts tracking id,
 * stores the hash under userInfoKey, and logs out of EvdeDex when the stored value differs. It
 * then clears signedOut and reports success to the stored listener.
 */
package app.auth2

import androidx.lifecycle.Observer
import androidx.lifecycle.ProcessLifecycleOwner
import app.config4.RemoteConfig
import app.evdedex.EvdeDexSdk
import app.portfolio.ContractsViewModel
import session.AppSession
import session.getContractsViewModel
import app.util5.putString2
import app.util5.getString2
import analytics2.ProtocolVersion
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationIdentity
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiExtraProcess
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiExtraProcessListener
import com.orange.care.portfolio.model.ApplicationStatus
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class AuthUserInfoProcess(val authManager: AuthenticationManager): ClientAuthenticationApiExtraProcess{
    var listener: ClientAuthenticationApiExtraProcessListener? = null
    /**
     * Text for the auth library's progress bar; setMessageForProgresssBar replaces it.
     */
    var message: String = "Récupération des données en cours..."

    override fun getMessageForProgresssBar(): String {
        return message
    }

    override fun runExtraProcessOnAccountDisconnectedFromSso(identity: LowLevelAuthenticationIdentity?) {
    }

    override fun runExtraProcessOnAccountRemoved(identity: LowLevelAuthenticationIdentity?) {
    }

    override fun runExtraProcessOnAuthenticationSuccess(listener: ClientAuthenticationApiExtraProcessListener?) {
        MainScope().launch {

            val appStatus = RemoteConfig.getApplicationStatus().status

            if (appStatus == ApplicationStatus.AppStatus.FORBIDDEN) {
                syncUserInfoHash()
            } else {
                // The process lifecycle owner keeps this observer active for the app's lifetime
                // rather than a single screen's.
                ContractsViewModel.fetchCarrousel(AppSession.getContractsViewModel()).observe(ProcessLifecycleOwner.get(), Observer(AuthResultHandler(this@AuthUserInfoProcess, 0)))
            }
        }

        // MainScope dispatches to the main thread, so when this is called on the main thread the
        // coroutine body runs only after the listener has been stored here.
        this.listener = listener
    }

    fun syncUserInfoHash(){
        val context = AppSession.context!!
        val userInfoKey = context.getString2("userInfoKey")
        // Without a current identity the hash check is skipped, but signedOut is still cleared and
        // success is still reported.
        if(authManager.getCurrentIdentity() != null) {
            // A missing tracking id is hashed as the empty string, so it still gives a stable,
            // comparable hash.
            val newLpHashKey = AppSession.getContractsViewModel().getIdTracking() ?: ""
            val hash: String? = hexDigest(newLpHashKey)

            // A changed hash stores the new value and logs out of EvdeDex. With no digest
            // algorithm the hash is null, so "" is stored and the logout happens on every call.
            if (hash == null || hash != userInfoKey) {
                context.putString2("userInfoKey", hash ?: "")
                EvdeDexSdk.logout(context, authManager.context.packageName, false, null,
                    EmptyCallback(), ProtocolVersion.VERSION_1
                )
            }
        }

        authManager.signedOut = false
        listener?.onExtraProcessSuccess()
    }

    override fun setMessageForProgresssBar(message: String) {
        this.message = message
    }

    // SHA-256 hex digest, falling back to MD5 when SHA-256 is unavailable
    private fun hexDigest(input: String): String? {
        val algorithms = arrayOf("SHA-256", "MD5")
        var digest: MessageDigest? = null
        for (algorithm in algorithms) {
            try {
                digest = MessageDigest.getInstance(algorithm)
                break
            } catch (ignored: NoSuchAlgorithmException) {
            }
        }

        if (digest == null) {
            return null
        }
        digest.reset()
        // Each byte needs two hex digits, so the width is twice the digest length, e.g. 64 for
        // 32-byte SHA-256; the zero padding keeps leading zeros that BigInteger drops. digest()
        // resets after each call, so both calls yield the same value.
        return String.format("%0" + (digest.digest(input.toByteArray()).size * 2) + "X", BigInteger(1, digest.digest(input.toByteArray())))
    }
}
