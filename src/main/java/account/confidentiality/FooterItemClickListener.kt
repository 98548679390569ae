/*
 * Click handler for one footer entry: if the entry has a button link, it opens that link with the
 * footer title, the entry title twice and a fixed tag; with no link, a click does nothing.
 */
package account.confidentiality

import android.view.View
import com.orange.care.account.model.ConfidentialityFooter
import com.orange.care.account.model.ConfidentialityFooterItem
import com.orange.care.core.ui.link.LinkOpener

class FooterItemClickListener(
      private val item: ConfidentialityFooterItem,
      private val holder: FooterViewHolder,
      private val footer: ConfidentialityFooter
      ) :
      (View) -> Unit {
  override fun invoke(it: View) {
    item.button?.link?.let { link ->
      LinkOpener(link).open(holder.context, footer.title, item.title, item.title, "vie_privee_et_confidentialite")
    }
  }
}
