/*
 * A one-argument function whose behaviour depends on kind. Kind 0 ignores its input and returns
 * ExitTransition.None; any other kind unwraps a ContextWrapper to its base context.
 */
package app.lanmezo

import android.content.Context
import android.content.ContextWrapper
import androidx.compose.animation.ExitTransition

internal class OfferFunctionAdapter internal constructor(
    private val kind: Int,
) : Function1<Any, Any?> {

    override fun invoke(
        value: Any,
    ): Any? = when (kind) {
        0 -> ExitTransition.None
        else -> {
            // A non-Context input throws here. A plain Context that is not a wrapper yields null.
            val context = value as Context
            (context as? ContextWrapper)?.baseContext
        }
    }
}
