/*
 * Shows the Wi-Fi sharing QR code screen with WifiQrShareFragment as its pane. The SSID, security
 * key and security mode are copied from string extras into an activity-scoped PridaLorKeyViewModel
 * on creation and on each new intent. The window brightness is forced to full each time the screen
 * resumes.
 */
package com.orange.care.equipment.ui.securitykey.qrcode

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import app.pridalor.PridaLorKeyViewModel
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.mysosh.R
import wifi.share.WifiQrShareFragment

class WifiQrCodeActivity : SinglePaneActivity() {

    companion object {
        internal const val INITIAL_INDEX = 0
    }

    public override fun onCreatePane(): Fragment {
        return WifiQrShareFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadFromIntent(intent)
        setTitle(R.string.zenlania_nominal_wifi_share_qr_code_page_title)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        loadFromIntent(intent)
    }

    override fun onResume() {
        super.onResume()

        // Max screen brightness
        val layoutParams = window.attributes
        // screenBrightness is a fraction from 0 to 1, so 1f means full brightness. Assigning
        // window.attributes back applies the change, and doing this in onResume reapplies it
        // whenever the screen returns.
        layoutParams.screenBrightness = 1f
        window.attributes = layoutParams
    }

    val viewModel by viewModels<PridaLorKeyViewModel>()

    fun loadFromIntent(intent: Intent?) {
          // Unlike the edit screen, all three values are overwritten on every call. A missing
          // extra or a null intent sets the field to null.
          viewModel.ssid = intent?.getStringExtra("ssid")
          viewModel.securityKey = intent?.getStringExtra("securityKey")
          viewModel.securityMode = intent?.getStringExtra("securityMode")
    }
}
