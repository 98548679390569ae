/*
 * A callback that acts on a branch number. Branch 0 reads the value as a contracts API result for
 * an AuthUserInfoProcess owner, and any other branch finishes the activity of a
 * ProcurationAppointmentFragment owner. The owner is cast inside each branch, so an owner and
 * branch that do not match throw ClassCastException.
 */
package app.auth2

import android.view.View
import app.appointment.model.ApiResult2 as ApiResult
import appointment4.ProcurationAppointmentFragment
import com.orange.care.portfolio.model.Contracts
import session.AppSession
import session.getContractsViewModel

class AuthResultHandler(private val owner: Any, private val branch: Int) : (Any?) -> Unit {

    override fun invoke(it: Any?) {
        when (branch) {
            0 -> {
        val p = owner as AuthUserInfoProcess
        val manager = p.authManager
        // A non-null Contracts payload keeps the session and syncs the user-info hash. A null
        // payload or a Failure signs out and sends the same message to the listener. Empty and any
        // other result do nothing.
        when (val result = it as ApiResult<*>) {
            is ApiResult.Empty -> {}
            is ApiResult.Success<*> -> {
                (result.data as Contracts?)?.let {
                    AppSession.getContractsViewModel().isShouldReload = false
                    p.syncUserInfoHash()
                } ?: run {
                    manager.signOut(null)
                    p.listener?.onExtraProcessFail(
                        "Vos identifiants sont corrects, \nCependant les informations de votre contrat sont temporairement indisponibles. Veuillez réessayer ultérieurement."
                    )
                }
            }
            is ApiResult.Failure -> {
                manager.signOut(null)
                p.listener?.onExtraProcessFail(
                    "Vos identifiants sont corrects, \nCependant les informations de votre contrat sont temporairement indisponibles. Veuillez réessayer ultérieurement."
                )
            }
            else -> {}
        }
            }
            else -> {
        val f = owner as ProcurationAppointmentFragment
        it as View
        f.activity?.finish()
            }
        }
    }
}
