/*
 * Shows legal-mention sections and rows as one flat RecyclerView list, using three layouts. The
 * owning fragment fills items. getItemViewType maps each entry to a type constant, and
 * onCreateViewHolder inflates the layout for that type. Each holder's bind then reads items by
 * position again and casts the entry to the type it expects.
 */
package about

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.orange.care.about.model.LegalMentions
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1LinkButton
import app.util5.ClickBinder

class LegalMentionsAdapter(val fragment: LegalMentionsFragment, recyclerView: RecyclerView)
    : RecyclerView.Adapter<LegalMentionsAdapter.MentionHolder>() {

    /**
     * Holds LegalMentions.Section and LegalMentions.Row objects in display order; entries of any
     * other type get the section view type.
     */
    val items = ArrayList<Any>()

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return when (val item = items[position]) {
            is LegalMentions.Section -> LEGAL_MENTIONS_SECTION
            is LegalMentions.Row -> {
                // A row with a link becomes a link button, which is why ActionHandler can assume
                // the link is non-null.
                if (item.link != null)
                    LEGAL_MENTIONS_LINK
                else
                    LEGAL_MENTIONS_TEXT
            }
            else -> LEGAL_MENTIONS_SECTION
        }
    }

    override fun onBindViewHolder(holder: MentionHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MentionHolder {
        return when (viewType) {
            // Any view type other than section or text falls through to the link layout; each
            // layout's root view must match the cast its holder makes in bind.
            LEGAL_MENTIONS_SECTION -> SectionHolder(ViewInflater.inflate(parent, R.layout.segmented_subtitlebar_maincolor, parent, false))
            LEGAL_MENTIONS_TEXT -> TextRowHolder(ViewInflater.inflate(parent, R.layout.segmented_text_obodybig, parent, false))
            else -> LinkRowHolder(ViewInflater.inflate(parent, R.layout.segmented_link_button_without_chevron, parent, false))
        }
    }

    abstract inner class MentionHolder(view: View?) : RecyclerView.ViewHolder(view!!) {
        abstract fun bind(position: Int)
    }

    inner class TextRowHolder(val view: View) : MentionHolder(view) {
        override fun bind(position: Int) {
            val item = items[position] as LegalMentions.Row
            (view as TextView).text = item.value
        }
    }

    inner class LinkRowHolder(val view: View) : MentionHolder(view) {
        override fun bind(position: Int) {
            val item = items[position] as LegalMentions.Row
            (view as Ob1LinkButton).run {
                text = item.value
                // The row and this adapter are passed so the handler can read the link and reach
                // the fragment's context.
                ClickBinder.bind(this, ActionHandler(kind = 0, target = item, extra = this@LegalMentionsAdapter))
            }
        }
    }

    inner class SectionHolder(val view: View) : MentionHolder(view) {
        override fun bind(position: Int) {
            val item = items[position] as LegalMentions.Section
            (view as TextView).text = item.title
        }
    }

    private companion object {
        const val LEGAL_MENTIONS_SECTION = 0
        const val LEGAL_MENTIONS_TEXT = 1
        const val LEGAL_MENTIONS_LINK = 2
    }
}
