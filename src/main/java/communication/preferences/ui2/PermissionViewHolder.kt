/*
 * Binds one contact-channel permission row. It reads a DefaultPermissionWrapper, shows the
 * permission description and an optional more link, and builds the switch description from the
 * permission state combined with the media found through the adapter's findMedia. The checked and
 * enabled flags follow the same error and state rules as the contract row. When the user toggles
 * the switch, the holder records an analytics action, updates the permission state, switches the
 * row into loading and calls the fragment's putPermission with the previous state.
 */
package communication.preferences.ui2

import android.view.View
import android.widget.TextView
import analytics4.AnalyticsTracker
import app.permission.DefaultPermissionWrapper
import app.util5.AppUtils
import app.util5.ClickBinder
import com.orange.care.compref.model.Media
import com.orange.care.compref.model.Permission
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1LinkButton
import com.orange.ob1.ui.Ob1Switch
import com.orange.ob1.ui.Ob1SwitchList
import communication.preferences.ui.CommunicationPreferencesAdapter

class PermissionViewHolder(
  private val communicationPreferencesRecyclerAdapter: CommunicationPreferencesAdapter,
  v: View
) : CommunicationPreferencesViewHolder(communicationPreferencesRecyclerAdapter, v) {

  private val subtitleText: TextView = v.findViewById(R.id.com_pref_item_permission_contact_tv_subtitle)
  val moreButton: Ob1LinkButton = v.findViewById(R.id.com_pref_item_permission_contact_tv_more)
  val switchList = v.findViewById<Ob1SwitchList>(R.id.com_pref_item_permission_contact_sw)
  private val errorText = v.findViewById<TextView>(R.id.com_pref_item_permission_contact_error)

  override fun bindItem(position: Int) {
    // The cast throws ClassCastException if the item at this position is not a
    // DefaultPermissionWrapper.
    val item = adapter.items[position] as DefaultPermissionWrapper
    val permission = item.permission
    val media = communicationPreferencesRecyclerAdapter.findMedia(permission.mediaId)

    if (!permission.description.isNullOrEmpty()) {
      subtitleText.visibility = View.VISIBLE
      subtitleText.text = permission.description
    } else {
      subtitleText.visibility = View.GONE
    }

    if (permission.link != null) {
      moreButton.visibility = View.VISIBLE
      // The click is bound again on every bind, so PermissionLinkClickListener gets the permission
      // currently shown in this holder.
      ClickBinder.bindClick(moreButton, PermissionLinkClickListener(permission, this))
    } else {
      moreButton.visibility = View.GONE
    }

    switchList.showLoading(false)
    switchList.checkable?.visibility = View.VISIBLE

    switchList.tvTitle?.text = media?.description

    // The description block is skipped entirely when the switch list has no description view.
    val tvDescription = switchList.tvDescription
    if (tvDescription != null) {
      // desc stays empty when the state falls into the else branch or the media id matches none of
      // the listed types, and an empty desc later hides the line. For example, state unavailable
      // with a media id equal to Media.Type.sms.value yields
      // com_pref_media_desc_mobile_unavailable.
      var desc: String? = ""
      when (permission.state) {
        Permission.State.incorrect -> {
          val mediaIdentifier = media?.id
          when (mediaIdentifier) {
            Media.Type.email.value -> desc = adapter.fragment.resources.getString(R.string.com_pref_media_desc_mail_error)
            Media.Type.landlinephonecall.value -> desc = adapter.fragment.resources.getString(R.string.com_pref_media_desc_land_error)
            Media.Type.sms.value, Media.Type.smsphonecall.value, Media.Type.mobilephonecall.value -> desc = adapter.fragment.resources.getString(R.string.com_pref_media_desc_mobile_error)
            // Postal mail gets the same com_pref_media_desc_postal text in the incorrect,
            // unavailable and authorization states.
            Media.Type.postalmail.value -> desc = adapter.fragment.resources.getString(R.string.com_pref_media_desc_postal)
          }
        }
        Permission.State.unavailable -> {
          val mediaIdentifier = media?.id
          when (mediaIdentifier) {
            Media.Type.email.value -> desc = adapter.fragment.resources.getString(R.string.com_pref_media_desc_mail_unavailable)
            Media.Type.landlinephonecall.value -> desc = adapter.fragment.resources.getString(R.string.com_pref_media_desc_land_unavailable)
            Media.Type.sms.value, Media.Type.smsphonecall.value, Media.Type.mobilephonecall.value -> desc = adapter.fragment.resources.getString(R.string.com_pref_media_desc_mobile_unavailable)
            Media.Type.postalmail.value -> desc = adapter.fragment.resources.getString(R.string.com_pref_media_desc_postal)
          }
        }
        Permission.State.unauthorized, Permission.State.authorized -> {
          val mediaIdentifier = media?.id
          when (mediaIdentifier) {
            // For every listed media here, email included, the contact value goes through
            // AppUtils.formatPhoneNumber.
            Media.Type.email.value, Media.Type.landlinephonecall.value, Media.Type.sms.value, Media.Type.smsphonecall.value, Media.Type.mobilephonecall.value -> desc = AppUtils.formatPhoneNumber(permission.contact!!)
            Media.Type.postalmail.value -> desc = adapter.fragment.resources.getString(R.string.com_pref_media_desc_postal)
          }
        }
        else -> {}
      }
      tvDescription.text = desc
    }

    // Visibility is decided from the text after it has been set, so an empty desc hides the line.
    // If tvDescription is null, the safe calls make this line do nothing.
    switchList.tvDescription?.visibility = if (switchList.tvDescription?.text.isNullOrEmpty()) View.GONE else View.VISIBLE

    if (permission.isError) {
      errorText.visibility = View.VISIBLE
      switchList.isEnabled = false
      // On error the switch stays disabled while AuthorizedSwitchUpdater is posted to the view
      // with a 250 millisecond delay.
      switchList.postDelayed(AuthorizedSwitchUpdater(permission, this), 250)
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

    switchList.checkable?.setOnCheckedChangeListener(Ob1Switch.OnToggledListener { _, authorized ->

      val oldState = permission.state

      // This label ends with permission.type, for example refuser-<permId>-<type>, and is sent
      // before the permission state changes.
      val actionTracking = if (authorized) "authoriser" else "refuser"
      // Tracking
      AnalyticsTracker.trackAction(
        432,
        permission.sectionTitle,
        actionTracking + "-" + permission.permId + "-" + permission.type,
        "preferences_de_communication",
        null,
        permission.cid,
        null,
        null
      )

      // The state is mutated only after oldState is captured, so putPermission receives both
      // the new and the previous value.
      if (authorized) {
        permission.state = Permission.State.authorized
      } else {
        permission.state = Permission.State.unauthorized
      }

      // The row stays hidden behind the spinner and disabled until bindItem runs again and resets
      // it.
      switchList.checkable?.visibility = View.GONE
      switchList.showLoading(true)
      switchList.isEnabled = false

      adapter.fragment.putPermission(permission, oldState)
    })
  }
}
