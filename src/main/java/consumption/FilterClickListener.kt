/*
 * Opens the user-activity filter dialog for a UserActivityFragment, passing the fragment's current
 * period, filter value and type list in the dialog's arguments.
 */
package consumption

import android.view.View
import app.chat.ui.BundleFactory
import app.dialog.UserActivityFilterDialogFragment

class FilterClickListener(private val fragment: UserActivityFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = fragment.requireActivity()
        val filterType = fragment.items
        val filterPeriod = fragment.period
        val filterValue = fragment.filterValue
        val fm = activity.supportFragmentManager
        // Any dialog already shown under this tag is dismissed first, so only one filter dialog is
        // open at a time.
        val prevDialog = fm.findFragmentByTag("UserActivityFilterDialogFragment")
        if (prevDialog != null) {
            (prevDialog as UserActivityFilterDialogFragment).dismiss()
        }
        val dialog = UserActivityFilterDialogFragment()
        // Setting the target fragment with request code 1 lets the dialog report back to this
        // fragment.
        dialog.setTargetFragment(fragment, 1)
        val b = BundleFactory.newBundle("period_key", filterPeriod, "type_key", filterValue)
        b.putSerializable("utype_list_key", filterType)
        dialog.arguments = b
        dialog.show(activity.supportFragmentManager, "UserActivityFilterDialogFragment")
    }

}
