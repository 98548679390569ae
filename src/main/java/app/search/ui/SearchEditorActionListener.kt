/*
 * Handles the keyboard search action. It copies the field's text into the activity's search box,
 * refreshes the clear icon, runs the search, then drops focus and hides the soft keyboard.
 */
package app.search.ui

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.orange.care.search.ui.SearchActivity

class SearchEditorActionListener(private val activity: SearchActivity) :
    TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Any other action is ignored. Both paths return false, so the action is not reported as
        // consumed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.searchBox!!.setText("${v.text}")
            activity.searchBox!!.updateClearIcon()
            activity.performSearch("${v.text}")
            activity.searchBox!!.clearFocus()
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(activity.searchBox?.windowToken, 0)
            return false
        }
        return false
    }
}
