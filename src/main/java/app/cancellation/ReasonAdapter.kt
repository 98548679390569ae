/*
 * Adapts a list of programmed cancellation reasons to a RecyclerView, one expandable accordion row
 * per reason. Callers fill the public reasons list and must notify the adapter themselves, because
 * nothing here triggers a refresh.
 */
package app.cancellation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding2.AccordionBinding
import com.orange.care.o2.model.o2.cancellation.ProgrammedCancellation
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1ExpandableAccordion

/**
 * Programmed cancellation reason adapter
 * Mainly used to display [ProgrammedCancellation.Reason] in a [RecyclerView]
 */
internal class ReasonAdapter : RecyclerView.Adapter<ReasonAdapter.ReasonViewHolder>() {

    /**
     * Programmed cancellation reasons
     * @see [ProgrammedCancellation]
     */
    val reasons = ArrayList<ProgrammedCancellation.Reason>()

    /**
     * The count follows the list directly, so an empty list shows no rows.
     */
    override fun getItemCount() = reasons.size

    override fun onBindViewHolder(holder: ReasonViewHolder, position: Int) {
        val reason = reasons[position]
        // The reason's label becomes the accordion's expandable action, and its description
        // becomes the label text.
        holder.viewBinding.root.setExpandableAction(reason.label)
        holder.viewBinding.root.setLabel(reason.description)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReasonViewHolder {
        // The inflated root must be an Ob1ExpandableAccordion, or the cast throws
        // ClassCastException; passing false leaves attaching the row to the RecyclerView.
        val inflate = LayoutInflater.from(parent.context)
                .inflate(R.layout.common_expandable_accordion, parent, false) as Ob1ExpandableAccordion
        val binding = AccordionBinding(inflate)
        return ReasonViewHolder(binding)
    }

    inner class ReasonViewHolder(val viewBinding: AccordionBinding) : RecyclerView.ViewHolder(viewBinding.root)
}
