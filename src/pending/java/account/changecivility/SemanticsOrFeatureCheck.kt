package account.changecivility

import androidx.compose.runtime.CompositionLocalAccessorScope
import androidx.compose.ui.platform.LocalContext
import scroll.ScrollSpec
import scroll.tvScrollSpec

/**
 * Kind 0 returns Unit. Any other kind expects a CompositionLocalAccessorScope argument, or the
 * cast fails.
 */
internal class SemanticsOrFeatureCheck(val kind: Int) : (Any?) -> Any? {
  override fun invoke(p1: Any?) = when (kind) {
    0 -> Unit
    // TV devices (leanback) get their own spec, all others the default one
    else -> if (with(p1 as CompositionLocalAccessorScope) { LocalContext.currentValue }.packageManager.hasSystemFeature("android.software.leanback")) {
      tvScrollSpec
    } else {
      ScrollSpec.Default
    }
  }
}
