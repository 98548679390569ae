/*
 * Forwards a click on a choice row to the ActionHandler with the choice captured at construction;
 * the clicked view is ignored.
 */
package app.cancellation

import android.view.View
import about.ActionHandler
import com.orange.care.o2.model.o2.cancellation.ProgrammedCancellation

internal class ChoiceClickListener(private val listener: ActionHandler, private val choice: ProgrammedCancellation.Choice) : (View) -> Unit {

    override fun invoke(v: View) {
        val listener = this.listener
        val choice = this.choice
        listener.invoke(choice)
    }
}
