/*
 * A Function1 that switches on kind: 0 passes its argument to navigateToDestination with no
 * section name, and any other kind stores it in first and sets second to false.
 */
package shop.ui

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

class ShopActionLambda(
    val kind: Int,
    val first: Any,
    val second: Any,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> (first as ShopHomeFragment).navigateToDestination(p1, second as NavController, null)
            else -> { (first as MutableState<String>).value = p1 as String; (second as MutableState<Boolean>).value = false }
        }
    }
}
