/*
 * Binds the single network-privacy row. It reads the row's PermAndroidNetwork item from the
 * adapter and fills the fixed description and switch title from string resources. The switch is
 * set from ConsentManager.isConsentGiven(). The "more" link records an analytics event and then
 * opens AccountConfidentialityNetworkPopupActivity. Toggling the switch writes the new consent
 * through OtbConsentState and records the matching authorized or unauthorized state.
 */
package account.confidentiality

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.account.confidentiality.ConfidentialityAdapter
import app.consent2.ConsentManager
import app.util5.ClickBinder
import analytics4.AnalyticsTracker
import com.orange.care.account.model.ConfidentialityPermissionState
import com.orange.care.account.ui.confidentiality.AccountConfidentialityNetworkPopupActivity
import confidentiality.PermAndroidNetwork
import com.orange.care.core.ui.otb.OtbConsentState
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1LinkButton
import com.orange.ob1.ui.Ob1Switch
import com.orange.ob1.ui.Ob1SwitchList

/**
 * Define the holder for a PermAndroidNetwork data related to network Privacy.
 */
class NetworkViewHolder(
    accountConfidentialityRecyclerAdapter: ConfidentialityAdapter,
    v: View,
    private val activity : AppCompatActivity
) : AccountConfidentialityViewHolder(accountConfidentialityRecyclerAdapter, v) {

    /**
     * The views are looked up once per holder and reused on every bind, so each bind sets their
     * text, state and listeners again.
     */
    private val switchList = v.findViewById<Ob1SwitchList>(R.id.account_confidentiality_section_permission_sw)
    private val descriptionText = v.findViewById<TextView>(R.id.account_confidentiality_section_permission_tv_description)
    private val moreButton = v.findViewById<Ob1LinkButton>(R.id.account_confidentiality_section_permission_olb_more)

    override fun bind(position: Int) {

        val permAndroid = adapter.items[position] as PermAndroidNetwork

        descriptionText.text = activity.getString(R.string.confidentiality_network_improve_title)
        switchList.tvTitle?.text = activity.getString(R.string.confidentiality_network_improve_label)
        // The checked value comes from the global consent flag, not from the item, so any network
        // row shows the same state.
        switchList.checked = ConsentManager.isConsentGiven()

        moreButton.visibility = View.VISIBLE
        // The item is captured here, so the tracked section title belongs to the item bound at the
        // time the listener was set.
        ClickBinder.bind(moreButton) {
            AnalyticsTracker.track(
                    496,
                    permAndroid.sectionTitle,
                    "${moreButton.text}",
                    "vie_privee_et_confidentialite",
                    "${moreButton.text}",
                    null,
                    null,
                    null
            )
            activity.startActivity(
                    Intent(activity, AccountConfidentialityNetworkPopupActivity::class.java)
            )
        }

        // Consent is written before the event is tracked, and the tracked label is the state
        // matching the new position; for example, turning the switch off sends unauthorized.
        switchList.checkable?.setOnCheckedChangeListener(object : Ob1Switch.OnToggledListener {
            override fun onSwitched(ob1Switch: Ob1Switch, isOn: Boolean) {
                OtbConsentState.instance.setConsent(isOn, activity)
                AnalyticsTracker.track(
                    496,
                    permAndroid.sectionTitle,
                    "${if (isOn) ConfidentialityPermissionState.authorized else ConfidentialityPermissionState.unauthorized}",
                    "vie_privee_et_confidentialite",
                    "contrat_client",
                    null,
                    null,
                    null
                )
            }
        })
    }
}
