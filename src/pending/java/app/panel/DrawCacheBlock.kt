package app.panel

import app.draw.f_2

/**
 * Calls the receiver's b with a new PanelOverlayDrawer on each invocation.
 */
internal class DrawCacheBlock : f_2.() -> Any {
    override fun invoke(drawScope: f_2): Any {
        return drawScope.b(PanelOverlayDrawer())
    }
}
