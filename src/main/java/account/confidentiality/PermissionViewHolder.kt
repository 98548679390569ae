/*
 * Binds a row for one ConfidentialityPermission and sends consent changes to the server. bind
 * first resets the switch, progress text and error text to an enabled default. It then narrows
 * them by the item's error flag or state, and looks up the media description in the adapter's last
 * response by mediaId. Toggling the switch mutates the item's state, shows a loader, builds a JSON
 * PutConsentsBody and launches putConsentPermission on the fragment's view model. The outcome
 * comes back through permissionLiveData, which a PermissionResultHandler observes on the
 * fragment's view lifecycle.
 */
package account.confidentiality

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.account.confidentiality.ConfidentialityAdapter
import app.account.confidentiality.PermissionResultHandler
import app.appointment.model.ApiResult2
import app.net2.ApiUtils
import app.util5.AppUtils
import analytics4.AnalyticsTracker
import com.orange.care.account.model.ConfidentialityPermission
import com.orange.care.account.model.ConfidentialityPermissionState
import com.orange.care.account.model.PutConsentsBody
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1Switch
import com.orange.ob1.ui.Ob1SwitchList
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Define the holder for a ConfidentialityPermission data.
 */
class PermissionViewHolder(
    private val accountConfidentialityRecyclerAdapter: ConfidentialityAdapter,
    v: View
): AccountConfidentialityViewHolder(accountConfidentialityRecyclerAdapter,v) {

    /**
     * This is a public JVM field, unlike the other views, so code outside the holder can reach the
     * switch directly.
     */
    @JvmField val permissionSwitch = v.findViewById<Ob1SwitchList>(R.id.account_confidentiality_section_permission_sw)
    private val inProgressText = v.findViewById<TextView>(R.id.account_confidentiality_section_permission_tv_inprogress)
    private val descriptionText = v.findViewById<TextView>(R.id.account_confidentiality_section_permission_tv_description)
    private val errorText = v.findViewById<TextView>(R.id.account_confidentiality_section_permission__error)

    override fun bind(position: Int) {

        val confidentiality = adapter.items[position] as ConfidentialityPermission
        val mediaId = confidentiality.mediaId
        // This is null when the adapter has no response yet or no media entry has this id, and the
        // switch title then gets null text.
        val confidentialityMedia = accountConfidentialityRecyclerAdapter.response?.media?.firstOrNull { it.id == mediaId }

        descriptionText.text = confidentiality.description

        permissionSwitch.tvDescription?.text = AppUtils.formatPhoneNumber(confidentiality.publicNumber) + "\n" + confidentiality.offerName
        permissionSwitch.tvTitle?.text = confidentialityMedia?.description
        permissionSwitch.tvDescription?.visibility = View.VISIBLE
        permissionSwitch.tvTitle?.visibility = View.VISIBLE
        // Every view property is reset here because holders are recycled. Without this, a row
        // reused after an error or in-progress item would keep a disabled or hidden switch.
        permissionSwitch.showLoading(false)
        permissionSwitch.isEnabled = true
        permissionSwitch.setClickable(true)
        permissionSwitch.checkable?.visibility = View.VISIBLE
        inProgressText.visibility = View.INVISIBLE

        if (confidentiality.isError){
            // On error, a PermissionCheckRunnable holding this item and holder is posted to run
            // 250 ms later, and the switch is locked below.
            permissionSwitch.postDelayed(PermissionCheckRunnable(confidentiality, this), 250)
            // In the error case the switch shows checked when the state is unauthorized, which is
            // the reverse of the mapping used in the non-error branch.
            permissionSwitch.checked = confidentiality.state == ConfidentialityPermissionState.unauthorized
            permissionSwitch.checkable?.visibility = View.VISIBLE
            permissionSwitch.checkable?.isEnabled = false
            permissionSwitch.setClickable(false)
            inProgressText.visibility = View.GONE
            errorText.visibility = View.VISIBLE
        }
        else {
            errorText.visibility = View.GONE
            when (confidentiality.state) {
                ConfidentialityPermissionState.authorized -> {
                    permissionSwitch.checked = true
                }
                ConfidentialityPermissionState.unauthorized -> {
                    permissionSwitch.checked = false
                }
                // Unavailable keeps the switch off and disabled and hides the phone and offer
                // line.
                ConfidentialityPermissionState.unavailable -> {
                    permissionSwitch.checked = false
                    permissionSwitch.checkable?.isEnabled = false
                    permissionSwitch.tvDescription?.visibility = View.GONE
                }
                // In progress replaces the switch with the progress text and blocks clicks,
                // leaving the switch's checked value as it was.
                ConfidentialityPermissionState.inProgress -> {
                    permissionSwitch.checkable?.visibility = View.GONE
                    permissionSwitch.checkable?.isEnabled = false
                    permissionSwitch.setClickable(false)
                    inProgressText.text = inProgressText.context.getText(R.string.confidentiality_modif_in_progress)
                    inProgressText.visibility = View.VISIBLE
                }
                else -> {}
            }
        }

        permissionSwitch.checkable?.setOnCheckedChangeListener(object : Ob1Switch.OnToggledListener {
            override fun onSwitched(ob1Switch: Ob1Switch, isOn: Boolean) {
                // The item's state is changed before the request is built, so both the analytics
                // label and the request body carry the new value.
                confidentiality.state = if (isOn) ConfidentialityPermissionState.authorized else ConfidentialityPermissionState.unauthorized
                AnalyticsTracker.track(
                        496,
                        confidentiality.sectionTitle,
                        "${confidentiality.state}-${if (confidentiality.permId == "9999") confidentiality.dynamicPermId else confidentiality.permId}",
                        "vie_privee_et_confidentialite",
                        "contrat_client",
                        null,
                        null,
                        null
                )
                // When permId is "9999" the request targets dynamicPermId instead, the same choice
                // made for the analytics label above.
                val permID = if (confidentiality.permId == "9999") confidentiality.dynamicPermId else confidentiality.permId

                // The switch is hidden and the row disabled while the request runs, so it cannot
                // be toggled again until a later bind resets these views.
                permissionSwitch.checkable?.visibility = View.GONE
                permissionSwitch.showLoading(true)
                permissionSwitch.isEnabled = false

                val fragment = accountConfidentialityRecyclerAdapter.fragment
                val viewModel = fragment.viewModel.value

                // Request new state
                val body = PutConsentsBody().also {
                    it.type = confidentiality.type
                    it.contactValue = confidentiality.publicNumber
                    it.state = confidentiality.state.toString()
                }
                // The body is encoded with the shared ApiUtils.json instance and sent as a UTF-8
                // JSON request body.
                val permissionBody = ApiUtils.json.encodeToString(PutConsentsBody.serializer(), body)
                        .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
                // Loading is set synchronously before the coroutine starts, so the observer
                // attached below first sees the pending state.
                viewModel.permissionLiveData.value = ApiResult2.Loading
                // The call runs in viewModelScope, so its lifetime follows the view model rather
                // than this holder or the fragment's view.
                viewModel.viewModelScope.launch {
                    viewModel.putConsentPermission(permissionBody, permID)
                }

                // The observer is tied to the fragment's view lifecycle, so it is removed when the
                // view is destroyed; an earlier toggle's observer is dropped first.
                fragment.viewModel.value.permissionLiveData.removeObservers(fragment.viewLifecycleOwner)
                // The handler is built with the toggled item, so the result is applied to that
                // permission even if this holder is later rebound to another row.
                fragment.viewModel.value.permissionLiveData.observe(fragment.viewLifecycleOwner, PermissionResultHandler(fragment, confidentiality)::invoke)
            }

        })
    }
}
