package com.orange.ob1.compose.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun emptyCardView() {
        // Called with no arguments, so every parameter keeps its default value.
        OB1CardView()
}

@Composable
fun paddedCardView() {
    OB1CardView(
        modifier = Modifier.fillMaxWidth(),
    )
}

// Empty card content.
@Composable
fun ColumnScope.cardContent() {
}
