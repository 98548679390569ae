/*
 * Binds an OptionTerm row as a list item with a themed PDF icon. A click goes to ItemClickListener
 * in its option-term mode, which tracks the click and opens the document for the term's id.
 */
package app.service.detail

import android.view.View
import com.orange.care.o2.model.o2.OptionTerm
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1ListItem
import app.util5.AppUtils
import ui.service.ServiceDetailAdapter

internal class OptionTermViewHolder(adapter: ServiceDetailAdapter?, v: View) : ServiceItemViewHolder(adapter!!, v) {

    val listItem: Ob1ListItem = v.findViewById(R.id.o2_service_item_action_cli_mainContainer)

    override fun bind(position: Int) {
        val optionTerm = adapter.items[position] as OptionTerm
        // Destructuring takes the id first and the label second. Null values become empty strings
        // before they reach the listener.
        val (id, strLabel) = optionTerm
        listItem.tvTitle.text = strLabel
        val context = adapter.context
        listItem.ivDrawableLeft.setImageResource(AppUtils.getThemeResourceId(context, R.attr.icon_file_pdf))
        listItem.ivDrawableLeft.setColorFilter(AppUtils.getThemeColor(context, R.attr.default_icon_color))
        listItem.setOnClickListener(ItemClickListener(strLabel.orEmpty(), this, id.orEmpty()))
    }
}
