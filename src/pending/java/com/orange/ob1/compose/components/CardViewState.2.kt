package com.orange.ob1.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.orange.ob1.compose.components.enums.CapsuleState
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Drawable
import w1.x0_2

@Composable
fun emptyCardViewState() {
        // Only title and description are given, and every other parameter keeps its default.
        OB1CardViewState(
        title = "Titre du composant",
        description = "Description du composant",
    )
}

@Composable
fun cardViewStateWithCapsule() {
        // All flags are passed explicitly as false, for a non-clickable, not-loading card with a
        // SUCCESS capsule.
        OB1CardViewState(
        modifier = Modifier.fillMaxWidth(),
        drawableId = OB1Drawable.djingoLogo,
        title = "Titre du composant",
        description = "Description du composant",
        capsuleState = CapsuleState.SUCCESS,
        capsuleLabel = "Activé",
        isSelected = false,
        isClickable = false,
        imageSize = 110.dp,
        isLoading = false,
    )
}

@Composable
fun cardViewStateWithLogo() {
        // Border width, corner radius and elevation are set together, and imageSize fixes the logo
        // at 110 dp.
        OB1CardViewState(
        drawableId = OB1Drawable.djingoLogo,
        title = "Titre du composant",
        description = "Description du composant",
        isClickable = false,
        imageSize = 110.dp,
        shadowElevation = 3.dp,
        borderWidth = 10.dp,
        borderColor = x0_2.d,
        cornerRadius = 10.dp,
    )
}

@Composable
fun cardViewStateWithBackground() {
        // The background goes through the modifier with RectangleShape, separately from the
        // cornerRadius given to the card.
        OB1CardViewState(
        modifier = Modifier
            .background(OB1Colors.screenBackground, RectangleShape),
        drawableId = OB1Drawable.djingoLogo,
        title = "Titre du composant",
        description = "Description du composant",
        isSelected = false,
        roundedImageView = true,
        shadowElevation = 1.dp,
        cornerRadius = 10.dp,
    )
}

// Empty card content.
@Composable
fun ColumnScope.cardViewStateContent() {
}
