package app.compose.screens

import androidx.compose.animation.AnimatedContentTransitionScope
import alerting.query.c1_2

/**
 * NavHost transition block that does nothing but return the preset transition
 */
object NavHostNoOpBlock : (AnimatedContentTransitionScope<*>) -> c1_2 {

    /**
     * The scope is ignored, and every transition gets the preset c1_2.a.
     */
    override fun invoke(spec: AnimatedContentTransitionScope<*>): c1_2 {
        return c1_2.a
    }
}
