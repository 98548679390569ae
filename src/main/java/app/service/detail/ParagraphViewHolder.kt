/*
 * Shows a ContractDetails item as a paragraph with a title. The title is hidden when it is empty,
 * and the item strings are joined into one block of text.
 */
package app.service.detail

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.orange.mysosh.R
import app.contract.model.ContractDetails
import ui.service.ServiceDetailAdapter

internal class ParagraphViewHolder(adapter: ServiceDetailAdapter?, v: View) : ServiceItemViewHolder(adapter!!, v) {

    val titleView: TextView = v.findViewById(R.id.o2_service_item_paragraph_tv_title)
    val descriptionView: TextView = v.findViewById(R.id.o2_service_item_paragraph_tv_description)

    override fun bind(position: Int) {
        val level = adapter.items[position] as ContractDetails
        val title = level.title
        val description = level.items

        if (TextUtils.isEmpty(title)) {
            titleView.visibility = View.GONE
        } else {
            titleView.visibility = View.VISIBLE
            titleView.text = level.title
        }
        // The items are joined with a blank line between them, so x and y become x, a blank line,
        // then y. With no items the text is cleared, but the view stays visible, unlike the title.
        if (description != null && description.isNotEmpty()) {
            val text: String = TextUtils.join("\n\n", description)
            descriptionView.text = text
        } else {
            descriptionView.text = ""
        }
    }
}
