/*
 * On resume, inflates the popup layout only while no content view exists. It binds the back button
 * to a ResultHandler built from this fragment and 1, then shows the content.
 */
package aster.ui

import android.widget.Button
import app.config.ResultHandler
import app.util5.ClickBinder
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.mysosh.R

class AsterPopupFragment : IcsProgressFragment() {
    override fun onResume() {
        super.onResume()
        if (contentView == null) {
            setContentView(R.layout.aster_popup_fragment)
            val backButton = contentView?.findViewById<Button>(R.id.aster_popup_fragment_bt_back)
            backButton?.let {
                ClickBinder.bind(backButton
                ) { view -> ResultHandler(this, 1)(view) }
            }

            setContentShown(true, true)
        }
    }
}
