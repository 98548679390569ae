/*
 * Keeps four composable lambdas, one for each State value. Each shows OB1Feedback with the same
 * title, message and primary button text.
 */
package com.orange.ob1.compose.components

import androidx.compose.runtime.Composable
import com.orange.ob1.compose.components.enums.State

/**
 * The object is created on first access, and each lambda field then stays the same instance for
 * every later read.
 */
internal object ComposableSingletonsFeedback {
    /**
     * INFO and ERROR pass secondaryText while SUCCESS and WARNING omit it, so
     * both button variants appear.
     */
    internal val lambda301146158: @Composable () -> Unit = {
        OB1Feedback(state = State.INFO, title = "Titre", message = "Description", primaryText = "Boutton", secondaryText = "Button2")
    }

    internal val lambda404169426: @Composable () -> Unit = {
        OB1Feedback(state = State.SUCCESS, title = "Titre", message = "Description", primaryText = "Boutton")
    }

    internal val lambda441424922: @Composable () -> Unit = {
        OB1Feedback(state = State.WARNING, title = "Titre", message = "Description", primaryText = "Boutton")
    }

    internal val lambda1382247578: @Composable () -> Unit = {
        OB1Feedback(state = State.ERROR, title = "Titre", message = "Description", primaryText = "Boutton", secondaryText = "Button2")
    }
}
