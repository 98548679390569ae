/*
 * One Function1 that does two jobs, chosen by kind. Kind 0 stores a successful reasons result into
 * a ReasonChoiceFragment. Any other kind pushes a ChatMessage2 into the ParagraphLayout reached
 * through a b_2 node's E, then invalidates measure and draw and refreshes the node. target and p1
 * are cast to the types each branch expects, so a mismatched pair throws ClassCastException.
 */
package app.appointment4

import app.appointment.model.ApiResult2
import app.chat.ChatController
import app.chat.ChatRefresher
import app.text.ChatMessage2
import app.text.layout.ParagraphLayout
import androidx.compose.foundation.text.modifiers.b_2
import com.orange.care.rdv.model.appointment.Reason

class StateUpdater (val target: Any?, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val _this = target as ReasonChoiceFragment
                val apiResultList = p1 as ApiResult2<List<Reason>>
                // A result other than Success leaves the fragment's previous reasons untouched.
                // The branch returns Unit either way.
                if (apiResultList is ApiResult2.Success) {
                    _this.reasons = apiResultList.data
                }
                Unit
            }
            else -> {
                val node = target as b_2
                val text = p1 as ChatMessage2
                val layoutCache = node.E
                if (layoutCache != null) {
                    // Equal text skips all layout work, but the invalidations at the end still
                    // run.
                    if (text != layoutCache.b) {
                        layoutCache.b = text
                        val p = layoutCache.d
                        if (p != null) {
                            val finalStyle = node.p
                            val finalLayoutDirection = node.q
                            val finalOverflow = node.s_3
                            val finalSoftWrap = node.t
                            val finalMaxLines = node.u
                            val finalMinLinesLines = node.v
                            val placeholders = emptyList<Nothing>()

                            p.text = text
                            // Compared before assigning, because afterwards p.style would already
                            // equal finalStyle.
                            val styleChanged = !finalStyle.hasSameLayoutAttributes(p.style)
                            p.style = finalStyle
                            if (styleChanged) {
                                // Only a change in layout attributes drops the cached intrinsics,
                                // layout and sizes here. Example: flags 3 become 12.
                                p.dirtyFlags = p.dirtyFlags shl 2
                                p.intrinsics = null
                                p.layout = null
                                p.cachedWidth = -1
                                p.cachedHeight = -1
                            }

                            p.resolver = finalLayoutDirection
                            p.overflow = finalOverflow
                            p.softWrap = finalSoftWrap
                            p.maxLines = finalMaxLines
                            p.minLines = finalMinLinesLines
                            p.placeholders = placeholders

                            // Runs on every text change. Flags 3 with no style change become 3 shl
                            // 2 or 2 = 14. After the style branch above, 12 becomes 50.
                            p.dirtyFlags = p.dirtyFlags shl 2 or 2L
                            p.intrinsics = null
                            p.layout = null
                            p.cachedWidth = -1
                            p.cachedHeight = -1
                        }

                    }
                } else {
                    // With no E yet, a new one is built from node.o and the text. It gets a fresh
                    // ParagraphLayout from the node's p, q, s_3, t, u and v, with no placeholders.
                    val newCache = b_2.a_2(node.o, text)
                    val paragraph =
                        ParagraphLayout(
                            text,
                            node.p,
                            node.q,
                            node.s_3,
                            node.t,
                            node.u,
                            node.v,
                            emptyList()
                        )
                    // Density is set before the layout is stored, so the new layout starts with
                    // the node's density.
                    paragraph.updateDensity(
                        node.c2().density
                    )
                    newCache.d = paragraph
                    node.E = newCache
                }
                // Both invalidations and the refresh run on every call of this branch, even when
                // the text was unchanged. The branch then returns true.
                ChatController.forNode(node).invalidateMeasure()
                ChatController.forNode(node).invalidateDraw()
                ChatRefresher.refresh(node)
                true
            }
        }
    }
}
