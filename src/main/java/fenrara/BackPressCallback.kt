package fenrara

import com.orange.care.core.ui.BaseActivity

/** Leaves the install screen the way the back key does, when its activity is a BaseActivity. */
class BackPressCallback(private val fragment: FenraRaInstallFragment) : () -> Unit {
    override fun invoke() {
        (fragment.activity as? BaseActivity)?.backPressed()
    }
}
