/*
 * Hosts the pocket widget configuration screen. onCreate applies the theme, then sets up the
 * toolbar with a close icon and a BackClickListener. onResume either shows
 * PocketWidgetConfigFragment in root_container or, when the remote status is FORBIDDEN, opens the
 * update-application screen and finishes. The stateSaved flag links onCreate, onSaveInstanceState
 * and onResume so that no fragment transaction runs once state has been saved.
 */
package com.orange.care.widget.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.orange.care.portfolio.model.ApplicationStatus
import com.orange.mysosh.R
import app.config4.CoreApplication
import app.config4.ProviderRegistry
import app.config4.RemoteConfig
import app.DeeplinkIntentFactory
import app.util5.CommonUi
import app.widgetconfig.BackClickListener
import app.widgetconfig.PocketWidgetConfigFragment

/**
 * Activity used to configure the pocket widget.
 */
class PocketWidgetConfActivity : AppCompatActivity() {

    @JvmField
    var toolbar: Toolbar? = null
    @JvmField
    var stateSaved = false // Used to know if we want to load fragment


    public override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so views inflated afterwards use it.
        CoreApplication.ThemeHelper.applyTheme(CommonUi.isDarkThemeEnabled(applicationContext))
        setTheme(CoreApplication.ThemeHelper.getMainThemeRes())
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_singlepane_empty)

        if (toolbar == null) {
            // The lookup may return null if the layout lacks this id, so every later toolbar call
            // uses a safe call.
            toolbar = findViewById(R.id.toolbar_actionbar) as Toolbar?
        }
        toolbar?.setNavigationIcon(R.drawable.common_ic_close_white_24dp)
        toolbar?.setNavigationContentDescription(R.string.menu_button_close)

        setSupportActionBar(toolbar)
        toolbar?.setNavigationOnClickListener(BackClickListener(this))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.widget_conf_title)
        // Cleared so a recreated activity can add the fragment again in onResume.
        stateSaved = false
    }


    public override fun onResume() {
        super.onResume()
        if (RemoteConfig.getInstance().status != ApplicationStatus.AppStatus.FORBIDDEN) {
            // The fragment is added only while no instance state has been saved since onCreate
            // and the container does not already hold one.
            if (!stateSaved && supportFragmentManager.findFragmentById(R.id.root_container) == null) {
                val ft = supportFragmentManager.beginTransaction()
                ft.replace(R.id.root_container, PocketWidgetConfigFragment(), null)
                // Committing after onSaveInstanceState would throw IllegalStateException, so the
                // stateSaved check guards this commit.
                ft.commit()
            }
        } else {
            startActivity((ProviderRegistry.getNavigationProvider() as DeeplinkIntentFactory).updateApplication(this))
            // Finishing keeps Back from returning to this screen while the update screen is shown.
            finish()
        }
    }


    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Set after super, so any later onResume in this instance skips adding the fragment.
        stateSaved = true
    }

    companion object {
        const val initialValue = 0
    }
}
