/*
 * Click callback for a preset action. When the action has no link, nothing happens. Otherwise the
 * link is opened with fixed tracking labels and the action code, and the activity is finished.
 */
package account.changecivility

import android.app.Activity
import android.content.Context
import com.orange.care.account.model.ChangeCivilityPresetAction
import com.orange.care.core.ui.link.LinkOpener

internal class PresetActionLinkHandler(
    s: String,
    val action: ChangeCivilityPresetAction,
    val context: Context
) : Function0<Unit> {
  override fun invoke() {
    // Hands the preset action's link on, then closes the activity
    action.link?.let {
      val link = LinkOpener(it)
      link.open(
        context,
        "motif_changement",
        action.code,
        action.code,
        "aiguillage_changement_etat_civil",
      )

      (context as Activity).finish()
    }
  }
}
