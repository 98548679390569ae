/*
 * Runs one drag gesture. It waits for the first press, then waits for slop to be crossed while
 * recording the reported float. It passes that change and value to the update handler, then tracks
 * the rest of the drag by pointer id.
 */
package animation

import app.dashboard2.ProtectedHomeCardV2
import input.PointerScope
import kotlin.jvm.internal.Ref
import app.panel.HorizontalSwipeHandler
import account.changecivility.SemanticsLambda

internal class AnimateFloatLambda(
    val source: SemanticsLambda,
    val onUpdate: HorizontalSwipeHandler,
    val holder: BaseMessageViewHolder,
    val fragment: BillZoomFragment
) {

    suspend fun PointerScope.invoke() {
        val animatable = awaitFirstPress()
        val scrollBy = Ref.FloatRef()
        val animation = awaitSlop(
            animatable.id,
            animatable.type,
            FloatElementSetter(scrollBy)
        )
        // A null result from awaitSlop ends the gesture without calling the handler or tracking.
        if (animation == null) {
            return
        }
        onUpdate.invoke(animation, scrollBy.element)
        trackDrag(
            animation.id,
            ProtectedHomeCardV2(onUpdate, 1)
        )
    }
}
