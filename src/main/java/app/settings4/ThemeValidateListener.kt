/*
 * Saves and applies the theme choice when validate is clicked. It posts an AnalyticsEvent and sets
 * result 666 on the host activity. Then, for the checked item, it tracks an event, writes 0, 1 or
 * 2 under dark_theme_mode, applies the theme to the app and to SolveVanManager's customization,
 * and finishes the activity. The select listeners keep at most one item checked, so normally at
 * most one branch runs.
 */
package app.settings4

import android.view.View
import android.widget.Button
import analytics4.AnalyticsTracker
import app.annotation.Events
import app.config4.CoreApplication
import app.contract2.AnalyticsEvent
import app.util5.CommonUi
import app.util5.putInt3
import com.orange.essentials.otb.manager.SolveVanManager
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1RadioButtonList

class ThemeValidateListener(private val fragment: ThemeSettingsFragment,
                            private val osList: Ob1RadioButtonList,
                            private val yesList: Ob1RadioButtonList,
                            private val noList: Ob1RadioButtonList) : (View) -> Unit {
    override fun invoke(view: View) {
        Events.post(AnalyticsEvent())
        // The result is set before any branch, so it is set even when no item is checked; in that
        // case nothing is saved and the screen stays open.
        fragment.activity?.setResult(666)
        if (osList.checked) {
            AnalyticsTracker.trackEvent(
                    fragment.getString(R.string.about_theme_title), (view as Button).text.toString(),
                    "affichage_modification", fragment.getString(R.string.about_theme_os))
            // Mode 0 stores no colour: the dark flag applied here is the system's dark mode at
            // this moment, read once for the app theme and once for SolveVanManager.
            fragment.requireContext().putInt3(0, "dark_theme_mode")
            CoreApplication.ThemeHelper.applyTheme(CommonUi.isSystemDarkMode(fragment.requireContext()))
            SolveVanManager.customization.setUseDarkMode(CommonUi.isSystemDarkMode(fragment.requireContext()))
            fragment.activity?.finish()
        }
        if (yesList.checked) {
            AnalyticsTracker.trackEvent(
                    fragment.getString(R.string.about_theme_title), (view as Button).text.toString(),
                    "affichage_modification", fragment.getString(R.string.about_theme_yes))
            fragment.requireContext().putInt3(1, "dark_theme_mode")
            CoreApplication.ThemeHelper.applyTheme(true)
            SolveVanManager.customization.setUseDarkMode(true)
            fragment.activity?.finish()
        }
        if (noList.checked) {
            AnalyticsTracker.trackEvent(
                    fragment.getString(R.string.about_theme_title), (view as Button).text.toString(),
                    "affichage_modification", fragment.getString(R.string.about_theme_no))
            fragment.requireContext().putInt3(2, "dark_theme_mode")
            CoreApplication.ThemeHelper.applyTheme(false)
            SolveVanManager.customization.setUseDarkMode(false)
            fragment.activity?.finish()
        }

    }
}
