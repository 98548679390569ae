/*
 * Closes the host activity of the seller cancel fragment on click.
 */
package app.appointment3

import android.view.View

class FinishClickListener(private val fragment: SellerAppointmentCancelFragment) :
        (View) -> Unit {

    override fun invoke(view: View) {
        fragment.activity?.finish()
    }
}
