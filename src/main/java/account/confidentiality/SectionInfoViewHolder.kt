/*
 * Binds a section info row into an expandable message view: collapsed, on the default background,
 * without title or icon, with the section's messages as its text and an action button only when a
 * link exists.
 */
package account.confidentiality

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.account.confidentiality.ConfidentialityAdapter
import app.util5.ClickBinder
import com.orange.care.account.model.ConfidentialitySectionInfo
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1ComplementaryMessageViewExpandable
import com.orange.ob1.utils.Ob1UIUtils

class SectionInfoViewHolder(accountConfidentialityRecyclerAdapter: ConfidentialityAdapter, v: View, val context: Context): AccountConfidentialityViewHolder(accountConfidentialityRecyclerAdapter, v) {

  val container = v as ViewGroup

  override fun bind(position: Int) {
    val info = adapter.items[position] as ConfidentialitySectionInfo

    val expandable: Ob1ComplementaryMessageViewExpandable = container.findViewById(R.id.account_confidentiality_section_info_omve_info)
    // Reset on every bind because holders are reused, so each row starts collapsed.
    expandable.setExpanded(false)
    expandable.setMessageBackgroundColor(Ob1UIUtils.getRessourceColor(context, R.attr.ob1_default_background_color))
    expandable.tvTitle.visibility = View.GONE
    expandable.ivIcon.visibility = View.GONE

    // If messages is null the label is not set and keeps whatever text it already had.
    info.messages?.let {messages ->
      val messageText = StringBuilder()
      // Each message gets a trailing newline, so ["a", "b"] becomes "a\nb\n".
      messages.forEach { message -> messageText.append(message).append("\n")}
      expandable.tvLabel.text = messageText.toString()
    }

    // Visibility is set in both branches so a reused holder never keeps a button from a previous
    // row; the listener is bound only when a link exists.
    if (info.link != null) {
      expandable.btAction.visibility = View.VISIBLE
      ClickBinder.bind(expandable.btAction, SectionInfoLinkListener(info, this, expandable))
    } else {
      expandable.btAction.visibility = View.GONE
    }
  }

}
