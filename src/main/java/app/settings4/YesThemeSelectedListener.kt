/*
 * Checks the "always dark" item and unchecks the other two, so exactly one theme choice stays
 * selected after a click.
 */
package app.settings4

import android.view.View
import com.orange.ob1.ui.Ob1RadioButtonList

class YesThemeSelectedListener(private val osList: Ob1RadioButtonList,
                               private val yesList: Ob1RadioButtonList,
                               private val noList: Ob1RadioButtonList) : (View) -> Unit {
    override fun invoke(view: View) {
        osList.checked = false
        yesList.checked = true
        noList.checked = false
    }
}
