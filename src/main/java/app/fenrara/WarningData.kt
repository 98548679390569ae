package app.fenrara

import androidx.compose.ui.graphics.Color
import com.orange.ob1.compose.components.enums.State

/**
 * Data model for a Warning item.
 */
data class WarningData (
    val isError: Boolean = false,
    val backgroundColor: Color,
    val iconState: State,
    val title: String,
    val description: String,
    val linkText: String? = null,
    val linkAction: (() -> Unit)? = null,
    val buttonTitle: String,
    val buttonAction: () -> Unit,
)
