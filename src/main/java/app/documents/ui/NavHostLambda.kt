package app.documents.ui

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn

// Transition block passed to the NavHost.
internal class NavHostLambda : Function1<Any?, Any?> {
    /**
     * The argument is never read; the result comes only from the call below.
     */
    override fun invoke(p1: Any?): Any? {
        return fadeIn(tween())
    }
}
