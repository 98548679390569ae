package com.orange.ob1.compose.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.orange.ob1.compose.components.enums.State
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.getOB1Dimens

/**
 * Snackbar host showing the messages of [hostState] with the icon of [state]; [subtitle], when
 * given, is shown under the message.
 */
@Composable
fun OB1Snackbar(hostState: SnackbarHostState, state: State, subtitle: String? = null) {
    SnackbarHost(hostState) { data ->
        Snackbar(
            modifier = Modifier.padding(PaddingValues(all = getOB1Dimens().padding15)),
            containerColor = OB1Colors.backgroundColors.screen
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                OB1Icon(size = getOB1Dimens().size24, state = state)
                Column(modifier = Modifier.padding(PaddingValues(start = getOB1Dimens().padding15))) {
                    if (data.visuals.message.isNotEmpty()) {
                        OB1OBodyBoldLabel(text = data.visuals.message)
                    }
                    subtitle?.let { OB1OBodyLabel(text = it) }
                }
            }
        }
    }
}
