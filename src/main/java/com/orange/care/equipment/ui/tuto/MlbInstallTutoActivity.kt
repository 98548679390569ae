/*
 * Shows ElbedexInstallFragment under the zenlania_title title and passes the equipmentTitle intent
 * extra on to it.
 */
package com.orange.care.equipment.ui.tuto

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.elbedex.install.ElbedexInstallFragment
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.mysosh.R

/**
 * Entry point for the install tutorial
 */
class MlbInstallTutoActivity : SinglePaneActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.zenlania_title)
    }

    override fun onCreatePane(): Fragment {
        val arguments = Bundle()
        // The extra is copied under the same key; if the intent lacks it, null is stored and the
        // fragment gets a null title.
        arguments.putSerializable("equipmentTitle", intent.getStringExtra("equipmentTitle"))
        val fragment = ElbedexInstallFragment()
        fragment.arguments = arguments
        return fragment
    }

    companion object {
        private const val INDEX_DEFAULT = 0
    }
}
