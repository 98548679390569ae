/*
 * Forwards a click to the fragment's commercial push handler with the push given at construction.
 */
package app.bill.home

import android.view.View
import com.orange.care.bill.model.bill.zoom.Push

class PushClickListener(val fragment: BillHomeFragment, val push: Push) : (View) -> Unit {
    override fun invoke(v: View) {
        fragment.onCommercialPushClick(push)
    }
}
