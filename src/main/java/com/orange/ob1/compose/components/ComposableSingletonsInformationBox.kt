/*
 * Holds two composable lambdas with identical arguments. Each renders OB1InformationBox in the
 * INFO state with a title and text, and no other State value is used here.
 */
package com.orange.ob1.compose.components

import androidx.compose.runtime.Composable
import com.orange.ob1.compose.components.enums.State

internal object ComposableSingletonsInformationBox {
    internal val lambda705706595: @Composable () -> Unit = {
        OB1InformationBox(state = State.INFO, title = "Titre", text = "Description")
    }

    internal val lambda1516949141: @Composable () -> Unit = {
        OB1InformationBox(state = State.INFO, title = "Titre", text = "Description")
    }
}
