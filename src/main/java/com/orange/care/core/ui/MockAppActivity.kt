/*
 * Launcher screen for mock runs: when started with the string extra "key_mock_scenario", it stores
 * that scenario in ApplicationContextHolder, then opens SplashScreenActivity and finishes itself.
 * Without the extra it just shows its layout.
 */
package com.orange.care.core.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.network4.ApplicationContextHolder
import com.orange.mysosh.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MockAppActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mock_app_activity)
        setTitle(R.string.app_name)
    }

    override fun onResume() {
        super.onResume()
        val mockScenario = intent.getStringExtra("key_mock_scenario")
        if (mockScenario != null) {
            // The store happens on an IO thread, and the UI launch starts only after it, so the
            // splash screen sees the scenario.
            CoroutineScope(Dispatchers.IO).launch {
                ApplicationContextHolder.mockScenario = mockScenario
                CoroutineScope(Dispatchers.Main).launch {
                    startActivity(Intent(this@MockAppActivity, SplashScreenActivity::class.java))
                    finish()
                }
            }
        }
    }
}
