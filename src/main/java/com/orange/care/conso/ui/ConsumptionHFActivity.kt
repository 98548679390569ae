/*
 * Hosts a detail consumption fragment under the bottom-navigation shell and selects the first tab
 * when created.
 */
package com.orange.care.conso.ui

import android.os.Bundle
import android.os.PersistableBundle
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.BottomNavFragActivity
import consumption.ConsumptionDetailFragment

class ConsumptionHFActivity : BottomNavFragActivity() {

    override fun onCreatePane(): Fragment = ConsumptionDetailFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTabItemSelected(0)
    }

    /**
     * Android calls this variant only for activities in persistable mode, so it selects the tab
     * again.
     */
    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
        setTabItemSelected(0)
    }
}
