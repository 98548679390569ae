/*
 * Collects the profile view model's authentication state while the given coroutine scope runs and
 * passes each emission to AuthStateCollector. Success and Failure both mark contracts as loaded
 * and rebind the profile. Failure first hides the mail text view, and any other state is ignored.
 */
package app.account.ui

import android.view.View
import android.widget.TextView
import com.orange.care.account.model.AuthenticationResponse
import com.orange.mysosh.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import app.appointment.model.ApiResult2

class AuthStateFlowCollectorJob(
    private val fragment: ProfileFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collect suspends until the flow completes or the calling coroutine is cancelled.
        fragment.profileViewModel.authenticationState.collect(AuthStateCollector(fragment))
    }

    class AuthStateCollector(private val fragment: ProfileFragment) :
        FlowCollector<ApiResult2<*>> {
        override suspend fun emit(value: ApiResult2<*>) {
            when {
                value is ApiResult2.Success -> {
                    @Suppress("UNCHECKED_CAST")
                    val auth = (value as ApiResult2.Success<AuthenticationResponse>).data
                    fragment.contractsLoaded = true
                    fragment.bindProfile()
                }
                value is ApiResult2.Failure -> {
                    fragment.contentView?.findViewById<TextView>(R.id.fragment_profile_tv_mail)?.visibility = View.GONE
                    fragment.contractsLoaded = true
                    fragment.bindProfile()
                }
            }
        }
    }
}
