package app.equipment3

import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.config4.CoreApplication
import app.config4.RemoteConfig
import session.AppSession
import session.getContractsViewModel
import com.orange.care.app.data.common.link.Webview
import com.orange.care.core.model.link.Link
import com.orange.care.mlb.model.ServicesStatus.StatusClass

/**
 * Utility class for displaying troubleshooting dialogs based on equipment status.
 */
object TroubleshootDialogs {

  /**
   * Creates a web link for troubleshooting Wi-Fi issues.
   */
  fun createWebLink(customerId: String?): Link {
    // The remote value needs an existing query string, since the appended suffix starts with "&";
    // a null customer id leaves "{cid}" empty.
    return Link(
      webview = Webview(
        url = RemoteConfig.getString("convergence_internet_wifi_ko")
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

  /**
   * Shows a troubleshooting dialog based on the current equipment status.
   *
   * @param context The context used to display the dialog
   * @param customerId The customer ID
   * @param status The equipment status
   * @param equipmentParams The equipment parameters for analytics
   * @param showRebootActions Whether to show reboot-related actions (for reboot state)
   */
  fun showTroubleshootDialog(
    context: Context,
    customerId: String?,
    status: StatusClass?,
    equipmentParams: HashMap<String, String>,
    showRebootActions: Boolean = false
  ) {
    // One listener serves both buttons, so tracking and link choice see the same status.
    val clickListener = TroubleshootClickListener(context, customerId, status, equipmentParams)
    val theme = CoreApplication.ThemeHelper.getDialogThemeRes()

    // Back press cannot cancel, and touching outside is blocked after show, so the dialog closes
    // only through a button and its tracking.
    val builder = AlertDialog.Builder(context, theme)
      .setCancelable(false)

    // A null status gets the generic title.
    val title = when (status) {
      StatusClass.INTERNET_KO, StatusClass.EVSAZA -> "Panne internet détectée"
      StatusClass.WIFI_KO -> "Panne wifi détectée"

      StatusClass.CONNECTING -> "Connexion en cours"
      StatusClass.ECODEEP -> "Votre Elbedex est en mode arrêt"
      StatusClass.DISCONNECTED -> "Votre Elbedex semble éteinte ou déconnectée"
      StatusClass.REBOOT -> "Votre Elbedex redémarre"

      else -> "Panne détectée"
    }
    builder.setTitle(title)

    // A null or unlisted status gets the internet guidance text.
    val content = when (status) {
      StatusClass.WIFI_KO ->
        "On vous guide pas à pas pour dépanner votre connexion wifi"

      StatusClass.DISCONNECTED ->
        "Vérifiez que votre Elbedex est bien branchée et connectée au réseau."

      StatusClass.REBOOT -> {
        // Without reboot actions the text matches CONNECTING, since no Dépanner button is shown
        // then.
        if (showRebootActions)
          "Les fonctionnalités de test et de dépannage seront disponibles une fois le redémarrage terminé"
        else
          "Les fonctions pour piloter votre Elbedex seront disponibles dans quelques instants."
      }

      StatusClass.CONNECTING ->
        "Les fonctions pour piloter votre Elbedex seront disponibles dans quelques instants."

      StatusClass.ECODEEP ->
        "Utilisez l’écran de la Elbedex pour la démarrer. Vous pourrez ensuite utiliser les fonctionnalités depuis l’application."

      else -> "On vous guide pas à pas pour dépanner votre connexion internet"
    }
    builder.setMessage(content)

    // ✅ Toujours présent, quel que soit le statut
    builder.setNegativeButton("Fermer", clickListener)

    // ✅ Boutons additionnels selon le statut
    val showAdditionalButton = when (status) {
      // CONNECTING and ECODEEP never get Dépanner; REBOOT gets it only with showRebootActions;
      // every other status, null included, gets it.
      StatusClass.CONNECTING,
      StatusClass.ECODEEP -> false

      StatusClass.REBOOT -> showRebootActions
      else -> true
    }

    if (showAdditionalButton) {
      builder.setPositiveButton("Dépanner", clickListener)
    }

    // The outside-touch setting applies to the dialog instance that show returns.
    builder.show().apply {
      setCanceledOnTouchOutside(false)
    }

  }


}
