/*
 * Builds the footer row by setting its title, then rebuilding the item list with one clickable
 * list item per footer entry, each wired to a FooterItemClickListener that holds this holder for
 * its context.
 */
package account.confidentiality

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.account.confidentiality.ConfidentialityAdapter
import app.util5.ClickBinder
import com.orange.care.account.model.ConfidentialityFooter
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.ui.Ob1SubtitleBarBigTextView

class FooterViewHolder(accountConfidentialityRecyclerAdapter: ConfidentialityAdapter, v: View, val context: Context): AccountConfidentialityViewHolder(accountConfidentialityRecyclerAdapter, v) {

  val container = v as ViewGroup

  override fun bind(position: Int) {
    val footer = adapter.items[position] as ConfidentialityFooter
    val inflater = LayoutInflater.from(context)

    // footer.title!! throws if the title is null; the ?. only skips the call when the title view
    // is missing from the layout.
    container.findViewById<Ob1SubtitleBarBigTextView>(R.id.account_confidentiality_footer_otv_title)?.setLabel(footer.title!!)

    val containerItems = container.findViewById<ViewGroup>(R.id.account_confidentiality_footer_ll_items)
    // Holders are reused, so old rows are cleared first; without this each rebind would append
    // duplicate entries.
    containerItems.removeAllViews()
    footer.items?.forEach { item ->
      val itemView = inflater.inflate(R.layout.account_confidentiality_footer_item, container, false) as Ob1ListItem
      itemView.tvTitle.text = item.title
      ClickBinder.bind(itemView, FooterItemClickListener(item, this, footer))
      containerItems.addView(itemView)
    }
  }
}
