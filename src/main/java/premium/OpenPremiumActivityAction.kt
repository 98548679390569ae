/*
 * Click action that starts PremiumAssistanceConditionsActivity from the fragment's activity; the
 * clicked view is not used.
 */
package premium

import android.content.Intent
import android.view.View
import com.orange.care.account.ui.premium.PremiumAssistanceConditionsActivity

class OpenPremiumActivityAction(fragment: PremiumServicesFragment) :
		Function1<View, Unit> {

	private val fragment = fragment

	override fun invoke(v: View) {
		fragment.startActivity(Intent(this.fragment.requireActivity(), PremiumAssistanceConditionsActivity::class.java))
	}
}
