/*
 * Handles the two buttons of the troubleshooting alert that TroubleshootDialogs builds. That
 * dialog always sets this listener as its "Fermer" negative button and, depending on status, also
 * as its "Dépanner" positive button. Each click first sends an analytics event tagged "valider" or
 * "annuler" with the equipment parameters. A positive click then picks a link from the equipment
 * status and opens it in the given context.
 */
package app.equipment3

import analytics4.AnalyticsTracker
import android.content.Context
import android.content.DialogInterface
import app.config4.RemoteConfig
import session.AppSession
import session.getContractsViewModel
import com.orange.care.app.data.common.link.Webview
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.mlb.model.ServicesStatus.StatusClass

/**
 * Click listener implementation for troubleshooting dialog actions.
 */
class TroubleshootClickListener(
  private val context: Context,
  private val customerId: String?,
  private val status: StatusClass?,
  private val equipmentParams: HashMap<String, String>
) : DialogInterface.OnClickListener {

  /**
   * `which` is the button constant from the dialog, and only the positive and negative buttons are
   * handled, so any other value does nothing.
   */
  override fun onClick(dialog: DialogInterface, which: Int) {
    when (which) {
      DialogInterface.BUTTON_POSITIVE -> {
        AnalyticsTracker.track(
          chapter1 = "popin",
          chapter2 = "valider",
          chapter3 = "Dépanner",
          chapter4 = "zone_internet",
          extras = equipmentParams
        )

        // INTERNET_KO and the default branch build the same URL from different remote-config
        // templates. "{cid}" is replaced by the customer id, or by an empty string when it is
        // null, and "&cfsid=" is appended with the external id, or with nothing when the lookup
        // returns null. For example, customer "42" with no external id gives the template with 42
        // substituted, ending in "&cfsid=".
        val link = when (status) {
          StatusClass.INTERNET_KO ->
            Link(
              webview = Webview(
                url = RemoteConfig.getString("convergence_internet_ko")
                  .replace("{cid}", customerId ?: "")
                  .plus(
                    "&cfsid=" + (
                      AppSession
                        .getContractsViewModel()
                        .findMlbExternalId(customerId)
                      ?: "")
                  ),
                title = "Tester et dépanner",
                cid = customerId,

              )
            )
          // Same URL construction, using the Wi-Fi template key.
          StatusClass.WIFI_KO -> TroubleshootDialogs.createWebLink(customerId)
          // EVSAZA uses a catalog entry instead of a remote-config URL.
          StatusClass.EVSAZA -> LinkCatalog.createLink("evsaza_test_interne", customerId)
          else ->
            Link(
              webview = Webview(
                url = RemoteConfig.getString("convergence_depanner_defaut")
                  .replace("{cid}", customerId ?: "")
                  .plus(
                    "&cfsid=" + (
                      AppSession
                        .getContractsViewModel()
                        .findMlbExternalId(customerId)
                      ?: "")
                  ),
                title = "Tester et dépanner",
                cid = customerId,

                )
            )
        }

        // Opens whichever link the status selected, using the listener's context.
        LinkOpener(link).open(context)
      }
      // Cancel only records the event, because the alert dialog dismisses itself after a button
      // click.
      DialogInterface.BUTTON_NEGATIVE -> {
        AnalyticsTracker.track(
          chapter1 = "popin",
          chapter2 = "annuler",
          chapter3 = "Dépanner",
          chapter4 = "zone_internet",
          extras = equipmentParams
        )
      }
    }
  }


}
