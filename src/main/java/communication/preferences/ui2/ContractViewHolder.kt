/*
 * Binds one contract-level permission row in the communication preferences list. It reads a
 * PermissionItem from the adapter, shows the formatted public number only when the item is
 * selected, and maps the permission's error flag and state onto the switch's checked and enabled
 * flags. When the user toggles the switch, the holder updates the permission in place, records an
 * analytics action, puts the switch into its loading look and passes the new and previous state to
 * the fragment's putPermission.
 */
package communication.preferences.ui2

import android.view.View
import android.widget.TextView
import analytics4.AnalyticsTracker
import app.permission.PermissionItem
import app.util5.AppUtils
import com.orange.care.compref.model.Permission
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1Switch
import com.orange.ob1.ui.Ob1SwitchList
import communication.preferences.ui.CommunicationPreferencesAdapter
import session.AppSession

import session.getContractsViewModel
class ContractViewHolder (
  private val communicationPreferencesRecyclerAdapter: CommunicationPreferencesAdapter,
  v: View
) : CommunicationPreferencesViewHolder(communicationPreferencesRecyclerAdapter, v) {
  val switchList = v.findViewById<Ob1SwitchList>(R.id.com_pref_item_permission_contract_sw)
  private val titleText = v.findViewById<TextView>(R.id.com_pref_item_permission_contract_title)
  private val errorText = v.findViewById<TextView>(R.id.com_pref_item_permission_contract_error)

  override fun bindItem(position: Int) {
    // The cast throws ClassCastException if the item at this position is not a PermissionItem.
    val item = adapter.items[position] as PermissionItem
    val permission = item.permission
    val media = communicationPreferencesRecyclerAdapter.findMedia(permission.mediaId)

    if (item.selected) {
      titleText.visibility = View.VISIBLE
      titleText.text = "Sur le " + AppUtils.formatPhoneNumber(permission.publicNumber!!)
    } else {
      titleText.visibility = View.GONE
    }

    // Reset on every bind because holders are recycled, so a reused row would otherwise keep the
    // spinner and hidden switch left by an earlier toggle.
    switchList.showLoading(false)
    switchList.checkable?.visibility = View.VISIBLE

    switchList.tvTitle?.text = media?.description
    switchList.tvDescription?.visibility = View.GONE

    if (permission.isError) {
      errorText.visibility = View.VISIBLE
      switchList.isEnabled = false
      // In the error case the switch stays disabled and AuthorizedCheckboxUpdater is posted to run
      // on the view after 250 milliseconds.
      switchList.postDelayed(AuthorizedCheckboxUpdater(permission, this), 250)
    } else {
      errorText.visibility = View.GONE
      when (permission.state) {
        Permission.State.incorrect, Permission.State.unavailable -> {
          switchList.checked = false
          switchList.isEnabled = false
        }
        Permission.State.unauthorized -> {
          switchList.checked = false
          switchList.isEnabled = true
        }
        Permission.State.authorized -> {
          switchList.checked = true
          switchList.isEnabled = true
        }
        else -> {
          switchList.checked = true
          switchList.isEnabled = true
        }
      }
    }

    // The listener is set anew on every bind, so the lambda always refers to the permission bound
    // at this position.
    switchList.checkable?.setOnCheckedChangeListener(Ob1Switch.OnToggledListener { _, authorized ->
      val oldState = permission.state
      // The state changes before tracking here, and oldState keeps the earlier value for
      // putPermission.
      permission.state = if (authorized) Permission.State.authorized else Permission.State.unauthorized

      // The label joins the verb, the permission id and the telco type of the contract found by
      // cid, for example authoriser-<permId>-<telcoType>. An unknown cid ends the label with the
      // text null.
      val actionTracking = if (authorized) "authoriser" else "refuser"
      // Tracking
      AnalyticsTracker.trackAction(
        432,
        permission.sectionTitle,
        actionTracking + "-" + permission.permId + "-" + AppSession.getContractsViewModel().findContractItem(permission.cid)?.telcoType,
        "preferences_de_communication",
        null,
        permission.cid,
        null,
        null
      )

      // These stay in effect until bindItem runs again for this row, since it resets the loading,
      // switch visibility and enabled flags.
      switchList.checkable?.visibility = View.GONE
      switchList.showLoading(true)
      switchList.isEnabled = false

      adapter.fragment.putPermission(
        permission,
        oldState
      )
    })
  }
}
