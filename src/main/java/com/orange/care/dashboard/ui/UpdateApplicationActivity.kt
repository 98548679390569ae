/*
 * Builds the update screen from RemoteConfig.appUpdateInfos: that object supplies the button text,
 * title and details, and its status picks the usage label passed to the click listeners and the
 * analytics call. A DEPRECATED status shows the later button and sets
 * RemoteConfig.isDeprecationDidDisplay to true. Any other status sets the flag to false. onPause
 * clears the flag again unless keepOpen is true, so keepOpen decides whether the flag survives
 * this screen losing the foreground.
 */
package com.orange.care.dashboard.ui

import android.os.Bundle
import analytics4.AnalyticsTracker
import app.config4.RemoteConfig
import app.config4.UrlResolver
import app.util5.show
import com.orange.care.core.ui.FloatingWindowActivity
import com.orange.care.portfolio.model.ApplicationStatus
import databinding.UpdateApplicationActivityBinding
import dashboard2.DashboardClickListener
import dashboard2.UpdateButtonClickListener

/**
 * Shows the application update screen. A deprecated version gets an optional update
 * with a "later" button, any other status gets a mandatory update.
 */
class UpdateApplicationActivity : FloatingWindowActivity() {

    lateinit var binding: UpdateApplicationActivityBinding
    /**
     * While true, onPause leaves RemoteConfig.isDeprecationDidDisplay as it is. It starts false
     * and is a plain field for Java callers.
     */
    @JvmField var keepOpen = false

    override fun backPressed() {
        super.backPressed()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UpdateApplicationActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val status = RemoteConfig.appUpdateInfos

        binding.btnUpdate.text = status.button?._text
        binding.tvTitle.text = status.title
        binding.tvDetails.text = status.details

        // For example, DEPRECATED gives maj_facultative, and every other status gives
        // maj_obligatoire. The same value goes to the button listeners and to tracking.
        val usage = if (status.status == ApplicationStatus.AppStatus.DEPRECATED) "maj_facultative" else "maj_obligatoire"
        binding.btnUpdate.setOnClickListener(
            UpdateButtonClickListener(
                status, this, usage
            )
        )
        if(status.status == ApplicationStatus.AppStatus.DEPRECATED) {
            AnalyticsTracker.track(376, "parcours", usage, "maj_app", null, null, if (UrlResolver.useSoshTheme) "ZLmxpuYG" else "P03Oo8wz", null)
            binding.btnLater.show()
            binding.btnLater.text = status.buttonClose
            binding.btnLater.setOnClickListener(DashboardClickListener(0, this, usage))
            RemoteConfig.isDeprecationDidDisplay = true
        } else {
            RemoteConfig.isDeprecationDidDisplay = false
            AnalyticsTracker.track(376, "parcours", usage, "maj_app", null, null, if (UrlResolver.useSoshTheme) "aHg1tuOl" else "EasmvM28", null)
        }

        }

    override fun onPause() {
        super.onPause()
        if(!keepOpen) {
            RemoteConfig.isDeprecationDidDisplay = false
        }
    }
}
