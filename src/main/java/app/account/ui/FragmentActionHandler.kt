/*
 * Handles two unrelated callbacks selected by kind. Kind 0 receives an ApiResult2 from a
 * ProfileFragment operation. On success, or on an AuthException failure, it flags the family
 * repository and the account manager for reload, reloads both and clears the pending avatar id.
 * Any other kind runs the connect-wifi test button on a ConnectWifiFragment: it tracks the click
 * according to the current status, then picks a diagnostic route from the active network's
 * transport.
 */
package app.account.ui

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.fragment.app.Fragment
import app.config4.ProviderRegistry
import app.billing.AuthException
import app.appointment.model.ApiResult2
import session.AppSession
import session.familyRepository
import app.diagnostics.EvsaZaViewModel
import app.evsaza.ConnectWifiFragment

class FragmentActionHandler(
    private val fragment: Fragment,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (kind) {
            0 -> {
                val profileFragment = fragment as ProfileFragment
                @Suppress("UNCHECKED_CAST")
                val result = it as ApiResult2<Void>
                if (result is ApiResult2.Success) {
                    result as ApiResult2.Success<Void>
                    // Each isShouldReload flag is set just before the matching reload call, so
                    // that call already sees it set.
                    AppSession.familyRepository().isShouldReload = true
                    profileFragment.reloadProfiles()
                    ProfileFragment.getAccountManager().isShouldReload = true
                    profileFragment.reloadAccount()
                    profileFragment.updatedAvatarId = null
                } else if (result is ApiResult2.Failure) {
                    // A failure caused by AuthException is handled like success: profiles and
                    // account are reloaded and the pending avatar is cleared. Other failures
                    // change nothing.
                    result.cause.let {
                        if (it is AuthException)
                        {
                            AppSession.familyRepository().isShouldReload = true
                            profileFragment.reloadProfiles()
                            ProfileFragment.getAccountManager().isShouldReload = true
                            profileFragment.reloadAccount()
                            profileFragment.updatedAvatarId = null
                        }
                    }
                }
            }
            else -> {
                val connectWifiFragment = fragment as ConnectWifiFragment
                val status = connectWifiFragment.evsaZaViewModel.status
                // WARNING tracks the connected labels; any other status tracks the not-connected
                // ones.
                if (status == EvsaZaViewModel.WifiWanStatus.WARNING) {
                    connectWifiFragment.trackClick("connecter_wifi_wan_ko_elbedex", "lancer_test_connecter_wifi_wan_ko_elbedex")
                } else {
                    connectWifiFragment.trackClick("pas_connecter_wifi_wan_ko_elbedex", "lancer_test_pas_connecter_wifi_wan_ko_elbedex")
                }

                val context = ProviderRegistry.contextProvider.getContext()
                val connectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // A null active network or null capabilities makes the Wi-Fi check false, so
                // control falls through to the status branches.
                val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                // Example: on Wi-Fi the location becomes HOME and the autodiag screen opens. Off
                // Wi-Fi with status WARNING, the status becomes ERROR and the state is re-shown
                // with no navigation. Otherwise the location becomes ANYWHERE and the
                // report-nothing screen opens.
                if (capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true) {
                    connectWifiFragment.evsaZaViewModel.setLocation("HOME")
                    connectWifiFragment.openDiagnosticScreen("screen_id_wan_ko_autodiag_process")
                } else if (connectWifiFragment.evsaZaViewModel.status == EvsaZaViewModel.WifiWanStatus.WARNING) {
                    connectWifiFragment.evsaZaViewModel.status = EvsaZaViewModel.WifiWanStatus.ERROR
                    connectWifiFragment.trackAndShowState()
                }
                else
                {
                    connectWifiFragment.evsaZaViewModel.setLocation("ANYWHERE")
                    connectWifiFragment.openDiagnosticScreen("screen_id_wan_ko_report_nothing")
                }
            }
        }
    }
}
