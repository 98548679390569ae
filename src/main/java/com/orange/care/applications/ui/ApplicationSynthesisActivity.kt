/*
 * Hosts the application synthesis screen in the bottom-navigation activity: on creation it selects
 * a tab and makes home act as back, and each onCreatePane call returns a new synthesis fragment.
 */
package com.orange.care.applications.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import applications.ApplicationSynthesisFragment
import com.orange.care.core.ui.BottomNavFragActivity

class ApplicationSynthesisActivity : BottomNavFragActivity() {

  companion object {
    const val DEFAULT_POSITION = 0
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setTabItemSelected(4)
    setHomeAsBackAction()
  }

  override fun onCreatePane(): Fragment {
    return ApplicationSynthesisFragment()
  }
}
