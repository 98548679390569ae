package app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.DialogProperties

/**
 * The design system's modal bottom sheet: Material3's ModalBottomSheet, dismissed through [onDismiss]
 * on back press and outside taps as [properties] allow.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OB1ModalBottomSheet(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    properties: DialogProperties = DialogProperties(),
    content: @Composable ColumnScope.() -> Unit
) {
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = modifier,
        properties = ModalBottomSheetProperties(
            properties.securePolicy,
            properties.dismissOnBackPress,
            properties.dismissOnClickOutside
        ),
        content = content
    )
}
