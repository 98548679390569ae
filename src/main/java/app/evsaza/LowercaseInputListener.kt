/*
 * A click handler that lowercases the button's label and passes it to the fragment's view model as
 * display text and input.
 */
package app.evsaza

import android.view.View
import android.widget.Button

class LowercaseInputListener(
    private val button: Button,
    private val fragment: EvsazaAutodiagProcessFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        val newText = button.text.toString().lowercase()

        fragment.evsaZaViewModel.setDisplayText(newText)
        fragment.evsaZaViewModel.applyInputText(newText)
    }
}
