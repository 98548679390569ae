package app.account.contact

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import com.orange.care.account.ui.account.AccountFragment
import com.orange.care.core.model.TitleDescriptionLinkMasonControl
import com.orange.care.core.ui.link.LinkOpener

/**
 * Mode 0 opens the link of a control from the account screen,
 * any other mode draws the content followed by an outline path filled with a brush.
 */
class LinkClickAction(
    private val mode: Int,
    private val first: Any?,
    private val second: Any?) : (Any?) -> Unit {
    /**
     * Mode 0 ignores p1; otherwise p1 must be a ContentDrawScope, and first and second must be an
     * Outline.Generic and a Brush.
     */
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val linkControl = first as TitleDescriptionLinkMasonControl
                val fragment = second as AccountFragment
                LinkOpener(linkControl.link).open(fragment.requireContext())
            }
            else -> {
                val outline = first as Outline.Generic
                val brush = second as Brush
                val drawScope = p1 as ContentDrawScope
                // Content is drawn first so the filled outline path is painted on top of it.
                drawScope.drawContent()
                drawScope.drawPath(outline.path, brush)
            }
        }
    }
}
