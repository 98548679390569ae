/*
 * Draws the composable's own content first, then an 80%-opaque black rectangle over the whole draw
 * area, dimming everything beneath it.
 */
package app.panel

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

class PanelOverlayDrawer : (ContentDrawScope) -> Unit {
    override fun invoke(drawScope: ContentDrawScope) {
        drawScope.drawContent()
        drawScope.drawRect(SolidColor(Color.Black.copy(alpha = 0.8f)))
        return
    }
}
