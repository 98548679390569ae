/*
 * Click handler for a section's action button: it opens info.link with the section title, the
 * button's current text used twice as labels, and a fixed tag.
 */
package account.confidentiality

import android.view.View
import com.orange.care.account.model.ConfidentialitySectionInfo
import com.orange.care.core.ui.link.LinkOpener
import com.orange.ob1.ui.Ob1ComplementaryMessageViewExpandable

class SectionInfoLinkListener(
      private val info: ConfidentialitySectionInfo,
      private val holder: SectionInfoViewHolder,
      private val expandable: Ob1ComplementaryMessageViewExpandable
      ) : (View) -> Unit {

  override fun invoke(it: View) {
    LinkOpener(info.link).open(holder.context, info.sectionTitle, expandable.btAction.text.toString(), expandable.btAction.text.toString(), "vie_privee_et_confidentialite")
  }
}
