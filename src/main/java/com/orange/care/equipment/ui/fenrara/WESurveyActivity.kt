/*
 * Shows the survey in a floating window drawn by Compose. It inflates
 * wifi_extender_survey_panel_activity, wraps the root and its ComposeView in ComposeHostBinding,
 * and sets SurveyDialogContent with the current dark mode flag.
 */
package com.orange.care.equipment.ui.fenrara

import android.os.Bundle
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import app.ui.binding.ComposeHostBinding
import androidx.viewbinding.ViewBindings
import app.util5.CommonUi
import com.orange.care.core.ui.FloatingWindowActivity
import com.orange.mysosh.R
import fenrara.SurveyDialogContent

internal class WESurveyActivity : FloatingWindowActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No parent is given, because the root is passed to setContentView afterwards.
        val layout = layoutInflater.inflate(R.layout.wifi_extender_survey_panel_activity, null, false)
        // The compose host view is required by the layout
        val composeView = ViewBindings.findChildViewById<android.view.View>(layout, R.id.composeView) as ComposeView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + layout.resources.getResourceName(R.id.composeView)
            )
        // The layout root must be a FrameLayout, or this cast throws.
        binding = ComposeHostBinding(layout as FrameLayout, composeView)
        setContentView(binding.root)

        // Dark mode is read once, here, and passed into the composable as a plain value.
        val darkMode = CommonUi.isDarkThemeEnabled(applicationContext)
        binding.composeHost.setContent { SurveyDialogContent(darkMode) }
    }

    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ComposeHostBinding

    companion object {
        private const val INDEX_DEFAULT = 0
    }
}
