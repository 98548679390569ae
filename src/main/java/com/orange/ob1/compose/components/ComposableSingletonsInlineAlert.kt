/*
 * Holds one composable lambda that shows OB1InlineAlert in the WARNING state.
 */
package com.orange.ob1.compose.components

import androidx.compose.runtime.Composable
import com.orange.ob1.compose.components.enums.State

internal object ComposableSingletonsInlineAlert {
    /**
     * The two newline escapes in the description split it over three lines.
     */
    internal val lambda899155289: @Composable () -> Unit = {
        OB1InlineAlert(state = State.WARNING, description = "Description \nsur plusieurs \nlignes")
    }
}
