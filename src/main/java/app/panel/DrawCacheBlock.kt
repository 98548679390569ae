package app.panel

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult

/**
 * Calls the receiver's onDrawWithContent with a new PanelOverlayDrawer on each invocation.
 */
internal class DrawCacheBlock : (CacheDrawScope) -> DrawResult {
    override fun invoke(drawScope: CacheDrawScope): DrawResult {
        return drawScope.onDrawWithContent(PanelOverlayDrawer())
    }
}
