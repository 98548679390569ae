/*
 * Makes a set of compound buttons act as one exclusive group by unchecking the rest whenever one
 * becomes checked.
 */
package app.billdetail

import android.widget.CompoundButton

internal class ExclusiveCheckListener(
        private val group: BillDetailFragment) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            // unchecks every other button so that only one stays checked
            for (checkBox in group.radioButtons!!) {
                if (checkBox !== buttonView) {
                    checkBox.isChecked = false
                }
            }
        }
    }
}
