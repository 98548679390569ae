/*
 * Binds a subtitle row. The label is shown only when it is non-empty, and the link button appears
 * only when the subtitle has a link, which it opens through LinkOpener on click.
 */
package communication.preferences.ui2

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.util5.ClickBinder
import com.orange.care.compref.model.Subtitle
import com.orange.care.core.ui.link.LinkOpener
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1LinkButton
import communication.preferences.ui.CommunicationPreferencesAdapter

class SubtitleViewHolder (
  communicationPreferencesRecyclerAdapter: CommunicationPreferencesAdapter,
  v: View
) : CommunicationPreferencesViewHolder(communicationPreferencesRecyclerAdapter, v) {

  private val labelText: TextView = v.findViewById(R.id.com_pref_item_subtitle_tv_subtitle)
  private val moreButton: Ob1LinkButton = v.findViewById(R.id.com_pref_item_subtitle_tv_more)

  override fun bindItem(position: Int) {
    val subtitle = adapter.items[position] as Subtitle

    if (!TextUtils.isEmpty(subtitle.label)) {
      labelText.visibility = View.VISIBLE
      labelText.text = subtitle.label
    } else {
      labelText.visibility = View.GONE
    }

    if (subtitle.link != null) {
      moreButton.visibility = View.VISIBLE
      // LinkOpener gets the fragment context, the section title, the button's current text, the
      // first reference's native browser URL and a fixed screen string. The URL is null when any
      // step in that chain is missing. requireContext throws IllegalStateException if the fragment
      // is detached when the click fires.
      ClickBinder.bindClick(moreButton) {
        LinkOpener(subtitle.link).open(
          adapter.fragment.requireContext(),
          subtitle.sectionTitle,
          moreButton.text.toString(),
          subtitle.link?.references?.firstOrNull()?.linkNative?.browser?.url,
          "preferences_de_communication"
        )
      }
    } else {
      moreButton.visibility = View.GONE
    }
  }
}
