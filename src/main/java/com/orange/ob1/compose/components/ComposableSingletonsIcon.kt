/*
 * Holds two composable lambdas that each call OB1Icon with no arguments, so they rely only on its
 * parameter defaults.
 */
package com.orange.ob1.compose.components

import androidx.compose.runtime.Composable

internal object ComposableSingletonsIcon {
    internal val lambda480425655: @Composable () -> Unit = {
        OB1Icon()
    }

    internal val lambda1466831953: @Composable () -> Unit = {
        OB1Icon()
    }
}
