/*
 * Makes the type radio buttons mutually exclusive by hand and records the clicked type's code as
 * the fragment's typeKey.
 */
package app.dialog

import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import com.orange.care.conso.model.useractivity.UserActivitiesType

class TypeOptionClickListener(
    private val fragment: UserActivityFilterDialogFragment,
    private val layout: LinearLayout,
    private val type: UserActivitiesType?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val layoutcount = layout.childCount
        // Each child is cast, so every child of the layout must be a RadioButton.
        for (i in 0 until layoutcount) {
            (layout.getChildAt(i) as (RadioButton)).isChecked = false
        }
        (v as RadioButton).isChecked = true
        fragment.typeKey = type!!.code
    }
}
