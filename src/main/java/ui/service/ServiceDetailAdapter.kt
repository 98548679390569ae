/*
 * Flattens one EditorialContent into a list of rows for a RecyclerView and maps each row to a
 * layout and holder. setContent rebuilds items in a fixed order: the header, one paragraph per
 * service detail, then optional legal and useful sections, each opened by a big separator and a
 * section title. getItemViewType derives the view type from each row's class, with Int rows
 * standing for their own type, and onCreateViewHolder inflates the matching layout. Binding is
 * left to the holders, which get this adapter at creation and the row position at bind time.
 */
package ui.service

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.contract.model.ContractDetails
import app.contract.model.ServiceDetailSectionTitle
import app.model.holders.EmptyPushesPlaceholder
import app.service.detail.ActionLinkViewHolder
import app.service.detail.EmptyViewHolder
import app.service.detail.HeaderViewHolder
import app.service.detail.OptionTermViewHolder
import app.service.detail.ParagraphViewHolder
import app.service.detail.ServiceItemViewHolder
import app.service.detail.SubtitleViewHolder
import com.orange.care.o2.model.o2.AdditionalLink
import com.orange.care.o2.model.o2.EditorialContent
import com.orange.care.o2.model.o2.OptionTerm
import com.orange.mysosh.R

class ServiceDetailAdapter(
    val context: FragmentActivity,
    content: EditorialContent?,
    recyclerView: RecyclerView
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Last content passed to setContent, compared against new content to skip rebuilds.
     */
    var editorialContent: EditorialContent? = null
    /**
     * Holds mixed types: content models, ServiceDetailSectionTitle headers and bare Int separators
     * whose value is their own view type.
     */
    val items = arrayListOf<Any>()

    init {
        setContent(content)
    }

    /**
     * Example: two service details, three legal references, one link and no terms give nine rows
     * of types 1, 2, 2, 11, 8, 2, 11, 8, 4.
     */
    fun setContent(newEditorialContent: EditorialContent?) {
        // The rebuild is skipped only when the current content is non-null and equal by ==, so an
        // equal but distinct object also skips it.
        if (editorialContent != null && editorialContent == newEditorialContent)
            return

        editorialContent = newEditorialContent

        // Null new content sets editorialContent to null but leaves items unchanged.
        editorialContent?.let { editorialContent ->
            items.clear()
            items.add(editorialContent)

            // Each entry is destructured into a title and its details, giving one paragraph row
            // per entry.
            editorialContent.serviceDetails?.forEach { (title, details) ->
                items.add(ContractDetails(title, details))
            }

            // All legal references go into a single untitled paragraph row under their own
            // section; a null or empty list adds no separator or title.
            editorialContent.legalReferences?.let { legalReferences ->
                if (legalReferences.isNotEmpty()) {
                    // Big separator, stored as its own view type
                    items.add(11)
                    items.add(ServiceDetailSectionTitle(context.getString(R.string.o2_service_legal_references)))
                    items.add(ContractDetails(null, legalReferences))
                }
            }

            // The useful section appears when either list has entries; links are always added
            // before terms, and a null or empty list adds no rows.
            if ((editorialContent.additionalLinks?.isNotEmpty() == true) ||
                (editorialContent.terms?.isNotEmpty() == true)
            ) {
                items.add(11)
                items.add(ServiceDetailSectionTitle(context.getString(R.string.o2_service_usefull)))
                editorialContent.additionalLinks?.let { additionalLinks ->
                    if (additionalLinks.isNotEmpty())
                        items.addAll(additionalLinks)
                }
                editorialContent.terms?.let { terms ->
                    if (terms.isNotEmpty())
                        items.addAll(terms)
                }
            }

            items.size
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Types 9 and 10 are handled in onCreateViewHolder too; 10 also comes from
     * EmptyPushesPlaceholder rows.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            is EditorialContent ->
                1
            is ContractDetails ->
                2
            is ServiceDetailSectionTitle ->
                8
            // Actions
            is AdditionalLink ->
                4
            is OptionTerm ->
                5
            is EmptyPushesPlaceholder ->
                10
            // Separators are stored as their view type
            is Int ->
                item
            else ->
                12
        }
    }

    /**
     * Types 4 and 5 share the action layout but get different holders, while 9, 10 and 11 all use
     * EmptyViewHolder with different separator layouts.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder? = null
        when (viewType) {
            1 -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.o2_service_item_header, parent, false)
                viewHolder = HeaderViewHolder(this, itemView)
            }
            2 -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.o2_service_item_paragraph, parent, false)
                viewHolder = ParagraphViewHolder(this, itemView)
            }
            8 -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.segmented_subtitlebar_big, parent, false)
                // Keeps the subtitle's pressed and focused states its own instead of copying them
                // from the RecyclerView.
                itemView.isDuplicateParentStateEnabled = false
                viewHolder = SubtitleViewHolder(this, itemView)
            }
            // Actions
            4 -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.o2_service_item_action, parent, false)
                itemView.isDuplicateParentStateEnabled = false
                viewHolder = ActionLinkViewHolder(this, itemView)
            }
            5 -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.o2_service_item_action, parent, false)
                itemView.isDuplicateParentStateEnabled = false
                viewHolder = OptionTermViewHolder(this, itemView)
            }
            // Big full separator
            11 -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.segmented_full_separator_big, parent, false)
                viewHolder = EmptyViewHolder(this, itemView)
            }
            // Full separator
            10 -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.segmented_full_separator, parent, false)
                viewHolder = EmptyViewHolder(this, itemView)
            }
            // Partial separator
            9 -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.segmented_partial_separator, parent, false)
                viewHolder = EmptyViewHolder(this, itemView)
            }
        }
        return viewHolder!!
    }

    /**
     * The cast requires every created holder to be a ServiceItemViewHolder; only the position is
     * passed, so holders read their row through the adapter they were built with.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ServiceItemViewHolder).bind(position)
    }
}
