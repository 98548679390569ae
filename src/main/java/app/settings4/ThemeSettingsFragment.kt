/*
 * Shows a form with three exclusive dark theme choices: follow the system, always dark, never
 * dark. Nothing is saved until validate is pressed. The items start checked from the stored
 * dark_theme_mode value, and each item's listener checks it and unchecks the other two.
 * ThemeValidateListener then reads whichever item is checked to store and apply the mode. All
 * views are set up in onActivityCreated, and onResume reports the screen view.
 */
package app.settings4

import android.os.Bundle
import android.view.View
import android.widget.Button
import analytics4.AnalyticsTracker
import app.config4.UrlResolver
import session.AppSession
import session.pushRegistration
import app.util5.ClickBinder
import app.util5.getInt2
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1RadioButtonList

class ThemeSettingsFragment : IcsProgressFragment() {
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Asks push registration to refresh each time this screen is created.
        AppSession.pushRegistration().refreshRegistration()

        setContentView(R.layout.fragment_edit_appearance)
        val view = contentView.findViewById<View>(R.id.notification_param_layout)
        requireActivity().setTitle(R.string.about_theme_title)
        val osList = view.findViewById<Ob1RadioButtonList>(R.id.item_dark_os)
        val yesList = view.findViewById<Ob1RadioButtonList>(R.id.item_dark_yes)
        val noList = view.findViewById<Ob1RadioButtonList>(R.id.item_dark_no)
        // Stored values 0, 1 and 2 check the os, yes and no items; any other value leaves all
        // three unchecked.
        val currentMode = requireContext().getInt2(0, "dark_theme_mode")
        osList.checked = currentMode == 0
        yesList.checked = currentMode == 1
        noList.checked = currentMode == 2
        setActionBarState(true, true)
        ClickBinder.bind(osList, OsThemeSelectedListener(osList, yesList, noList))
        ClickBinder.bind(yesList, YesThemeSelectedListener(osList, yesList, noList))
        ClickBinder.bind(noList, NoThemeSelectedListener(osList, yesList, noList))

        val cancel = view.findViewById<Button>(R.id.bt_cancel)
        val validate = view.findViewById<Button>(R.id.bt_validate)

        // Cancel closes the screen and saves nothing.
        ClickBinder.bind(cancel) { requireActivity().finish() }
        // The validate listener gets the same three items, so it reads the choice that the select
        // listeners maintained.
        ClickBinder.bind(validate, ThemeValidateListener(this, osList, yesList, noList))
        setActionBarState(true, true)
        // the choices are known at once: the form replaces the progress indicator
        setContentShown(true, false)
    }

    override fun onResume() {
        super.onResume()
        // The theme id sent with the view depends on UrlResolver.useSoshTheme.
        AnalyticsTracker.trackView(
            pageCode = "affichage_modification",
            themeID = if (UrlResolver.useSoshTheme) "zdLNlCSV" else "PxbdWy7P")
    }
}
