/*
 * Binds a section header row by casting the adapter item at the given position to Section and
 * writing its title into the title view.
 */
package communication.preferences.ui2

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.orange.care.compref.model.Section
import com.orange.mysosh.R
import communication.preferences.ui.CommunicationPreferencesAdapter

class SectionViewHolder(
  communicationPreferencesRecyclerAdapter: CommunicationPreferencesAdapter,
  v: View
) : CommunicationPreferencesViewHolder(communicationPreferencesRecyclerAdapter, v) {
  private val titleText: TextView = v.findViewById(R.id.com_pref_item_section_tv_title)

  override fun bindItem(position: Int) {
    // The cast throws if the item at this position is not a Section.
    val section = adapter.items[position] as Section

    // A null or empty title clears the view's text.
    if (!TextUtils.isEmpty(section.title)) {
      titleText.text = section.title
    } else {
      titleText.text = ""
    }
  }
}
