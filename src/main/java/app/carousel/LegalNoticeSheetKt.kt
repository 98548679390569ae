/*
 * Wraps LegalNoticeSheetContent in a Material 3 modal bottom sheet with the OB1 sheet background.
 */
package app.carousel

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import com.orange.care.shop.model.LegalNotice
import com.orange.ob1.compose.ui.theme.OB1Colors
import app.config4.UrlResolver

/**
 * Modal sheet that shows the legal notice. Dismissing it runs ClearFlagsAction with the same two
 * states that the close icon gets.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShowLegalNoticeSheet(
    notice: LegalNotice?,
    fallbackText: String?,
    isShowing: MutableState<Boolean>,
    isAutoPaused: MutableState<Boolean>
) {
    val bottomSheetBackground = OB1Colors.bottomSheetBackground
    // Corner radius is 3 dp when useSoshTheme is true and 0 dp otherwise.
    val radius = if (UrlResolver.useSoshTheme) 3.0f else 0.0f
    ModalBottomSheet(
        onDismissRequest = ClearFlagsAction(isShowing, isAutoPaused)::invoke,
        shape = RoundedCornerShape(radius.dp),
        containerColor = bottomSheetBackground,
        content = { LegalNoticeSheetContent(notice, fallbackText, isShowing, isAutoPaused)(this) },
    )
}
