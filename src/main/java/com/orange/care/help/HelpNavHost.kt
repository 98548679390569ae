package com.orange.care.help

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import com.orange.care.djingo.DjingoViewModel
import com.orange.ob1.compose.ui.theme.getOB1Colors
import com.orange.care.help.screens.HelpScreen as HelpScreenContent

@Composable
fun HelpNavHost(
    helpViewModel: HelpViewModel,
    djingoViewModel: DjingoViewModel,
    padding: PaddingValues,
) {
    HelpScreen(helpViewModel, djingoViewModel, padding)
}

@Composable
fun HelpScreen(
    helpViewModel: HelpViewModel,
    djingoViewModel: DjingoViewModel,
    padding: PaddingValues,
) {
    Column(
        modifier = Modifier
            .padding(padding)
            // Exposes test tags as resource ids to UI test tools
            .semantics { testTagsAsResourceId = true }
            .background(getOB1Colors().screenBackground)
            .fillMaxSize(),
    ) {
        HelpScreenContent(
            helpViewModel,
            djingoViewModel,
        )
    }
}
