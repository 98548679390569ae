/*
 * Handles the welcome button: it opens SimUnlockEditActivity carrying the usage code and the
 * welcome fragment's contract id, then records an analytics event.
 */
package app.equipment.simunlock

import android.content.Intent
import android.view.View
import app.util5.ContractIds
import analytics4.AnalyticsTracker
import com.orange.care.equipment.ui.simunlock.SimUnlockEditActivity
import session.AppSession
import session.getContractsViewModel

class UsageCodeClickListener(private val fragment: SimUnlockWelcomeFragment,
                             private val usageCode: String?) : (View) -> Unit  {

  override fun invoke(it: View) {
    val activity = fragment.requireActivity()
    val intent = Intent(activity, SimUnlockEditActivity::class.java)
    // Throws when the fragment had no usage code argument, before the activity starts or the event
    // is tracked.
    intent.putExtra("extraUsageCode", usageCode!!)
    // The contract of the welcome screen goes on with the form (its requests name it).
    ContractIds.putContractIdInIntent(fragment.arguments?.getString("ContractIdKey"), intent)
    activity.startActivity(intent)

    // trackEvent desimlocker
    AnalyticsTracker.trackEvent(432, "desimlockage_loggue", "desimlocker",
      "desimlockage_loggue", "desimlocker", AppSession.getContractsViewModel().selectedCid, null, null)
  }
}
