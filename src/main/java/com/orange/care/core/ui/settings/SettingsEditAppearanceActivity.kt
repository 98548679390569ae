/*
 * Single-pane activity whose only content is a ThemeSettingsFragment, with no further behaviour
 * added.
 */
package com.orange.care.core.ui.settings

import androidx.fragment.app.Fragment
import app.settings4.ThemeSettingsFragment
import com.orange.care.core.ui.SinglePaneActivity

class SettingsEditAppearanceActivity : SinglePaneActivity() {
    override fun onCreatePane(): Fragment {
        return ThemeSettingsFragment()
    }
}
