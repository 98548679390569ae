/*
 * Handles clicks on the launch-test button. It records a click whose labels depend on whether the
 * status is WARNING, runs DiagnosticsHelper.checkInternetReachable on the IO dispatcher, then goes
 * back to the main dispatcher to act on the result. A failure moves the status to ERROR and
 * redraws the fragment once. A success opens the internet-KO web view and finishes the activity.
 */
package app.evsaza

import android.view.View
import app.diagnostics.DiagnosticsHelper
import app.diagnostics.EvsaZaViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implementing (View) -> Unit lets an instance be given to ClickBinder.bind as a plain function.
 */
class TestButtonListener(private val fragment: DisconnectWifiFragment) : (View) -> Unit {
    override fun invoke(v: View) {
        // WARNING gets the pas_deconnecter labels, and every other status gets the deconnecter
        // ones.
        if (fragment.evsaZaViewModel.status == EvsaZaViewModel.WifiWanStatus.WARNING) {
            fragment.trackClick("pas_deconnecter_wifi_wan_ko_elbedex", "lancer_test_pas_deconnecter_wifi_wan_ko_elbedex")
        } else {
            fragment.trackClick("deconnecter_wifi_wan_ko_elbedex", "lancer_test_deconnecter_wifi_wan_ko_elbedex")
        }

        // The reachability check runs on the IO dispatcher, keeping the main thread free while it
        // waits.
        CoroutineScope(Dispatchers.IO).launch {
            val success = DiagnosticsHelper.checkInternetReachable()

            // Back on the main thread to update the UI with the result
            CoroutineScope(Dispatchers.Main).launch {
                if (!success) {
                    // Once the status is ERROR, further failed tests change nothing, so
                    // refreshStatus and its ERROR event are not repeated.
                    if (fragment.evsaZaViewModel.status != EvsaZaViewModel.WifiWanStatus.ERROR) {
                        fragment.evsaZaViewModel.status = EvsaZaViewModel.WifiWanStatus.ERROR
                        fragment.refreshStatus()
                    }
                } else {
                    // The web view is opened before the activity finishes. If the fragment is
                    // detached, activity is null and finish is skipped.
                    fragment.openInternetKoWebview()
                    fragment.activity?.finish()
                }
            }
        }
    }
}
