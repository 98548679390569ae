/*
 * Fills the PUK screen's assistance item and code field from values the fragment already holds. It
 * runs as a Runnable that showContent posts to the fragment's main-thread handler, after codePuk
 * and assistanceLink are set.
 */
package app.puk

import android.view.View
import android.widget.TextView
import app.util5.ClickBinder
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1ListItem

class AssistanceItemUpdater(private val fragment: PukFragment) : Runnable {
    override fun run() {
        val assistanceLay = fragment.requireView().findViewById<Ob1ListItem>(R.id.fragment_puk_assistance_list_item)
        // The item is enabled only when a link exists, but the click is bound either way;
        // AssistanceLinkClick does nothing when the link is null.
        assistanceLay.isEnabled = fragment.assistanceLink != null
        ClickBinder.bind(assistanceLay, AssistanceLinkClick(fragment))
        val code = fragment.codePuk
        // A null or empty code keeps the progress bar visible and leaves the code text unchanged.
        if (code == null || code.isEmpty()) {
            fragment.requireView().findViewById<View>(R.id.fragment_puk_progress_bar_code)
                .setVisibility(View.VISIBLE)
        } else {
            fragment.requireView().findViewById<View>(R.id.fragment_puk_progress_bar_code)
                .setVisibility(View.GONE)
            fragment.requireView().findViewById<TextView>(R.id.fragment_puk_codepuk).setText(code)
        }
        if (fragment.assistanceLink != null) {
            assistanceLay.setEnabled(true)
        }
    }
}
