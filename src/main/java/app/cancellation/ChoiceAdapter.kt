/*
 * Shows a list of cancellation choices as radio rows in a RecyclerView. Each row is inflated from
 * common_radio_button and wrapped in a RadioListBinding that the ViewHolder holds. On bind, the
 * row is filled from the choice at its position. Tapping a row hands that row's choice to the
 * ActionHandler through a ChoiceClickListener.
 */
package app.cancellation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import about.ActionHandler
import app.binding2.RadioListBinding
import app.util5.ClickBinder
import com.orange.care.o2.model.o2.cancellation.ProgrammedCancellation
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1RadioButtonList

internal class ChoiceAdapter(val clickListener: ActionHandler) : RecyclerView.Adapter<ChoiceAdapter.ViewHolder>() {
    /**
     * Callers fill this list directly, and the adapter sends no change notifications of its own,
     * so whoever edits it must notify.
     */
    val choices = ArrayList<ProgrammedCancellation.Choice>()

    override fun getItemCount(): Int {
        return choices.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val choice = choices[position]
        val vh = holder
        val view = vh.viewBinding.secondaryList
        val text = view.tvTitle
        // tvTitle may be null, so the label is set only when the title view exists.
        if (text != null) {
            text.text = choice.label
        }
        view.setDescription(choice.description)
        // The checked state always comes from the model, so a recycled row never keeps the
        // selection of the item it showed before.
        view.checked = choice.isChecked
        view.showSeparator(false)
        val dis = this.clickListener
        // A new listener is bound on every bind, so a click carries the choice now at this
        // position rather than one from an earlier use of the row.
        ClickBinder.bindClick(view, ChoiceClickListener(dis, choice))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.common_radio_button, parent, false)
        if (view == null) {
            throw NullPointerException("rootView")
        }
        val typedBinding = RadioListBinding(view as Ob1RadioButtonList, view)
        return ViewHolder(typedBinding)
    }

    class ViewHolder(val viewBinding: RadioListBinding) : RecyclerView.ViewHolder(viewBinding.root)
}
