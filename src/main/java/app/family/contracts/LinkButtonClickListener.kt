/*
 * Forwards a click on any view to the wrapped Ob1LinkButton, running that button's own click
 * listener.
 */
package app.family.contracts

import android.view.View
import com.orange.ob1.ui.Ob1LinkButton
import kotlin.jvm.functions.Function1

class LinkButtonClickListener(
        private val linkButton: Ob1LinkButton
) : Function1<View, Unit> {

    override fun invoke(it: View) {
        linkButton.callOnClick()
    }
}
