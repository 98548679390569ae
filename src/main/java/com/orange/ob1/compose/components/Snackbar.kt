package com.orange.ob1.compose.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.orange.ob1.compose.components.enums.State
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens

/**
 * Snackbar shown while [hostState] holds one: the icon of [state] and [message], or the shown
 * snackbar's own message when [message] is null.
 */
@Composable
fun OB1Snackbar(hostState: SnackbarHostState, state: State, message: String? = null) {
    SnackbarHost(hostState) { data ->
        Snackbar(modifier = Modifier.padding(OB1Dimens.padding15), containerColor = OB1Colors.bottomSheetBackground) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                StateIcon(state = state, size = OB1Dimens.size24)
                Spacer(Modifier.width(OB1Dimens.padding15))
                OB1OBodyLabel(text = message ?: data.visuals.message)
            }
        }
    }
}
