package app.textfield

import app.text.c_2
import app.text.j_2
import androidx.compose.runtime.j4_2
import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

/**
 * Merges the base style of the anchor's styles with the variant styles whose
 * bits (1, 2, 4) are set in the holder's state flags and hands the result to
 * the target.
 */
class TextStyleMerger(
    owner: TextLayoutHolder,
    val anchor: c_2.c_3,
    val stateHolder: Callback2,
) : Function1<Any?, Unit> {

    override fun invoke(activeAnchor: Any?) {
        val selectionMask = stateHolder.stateFlags as j4_2
        val statePolicy = activeAnchor as PlatformPolicy
        val linkItem = anchor.a as j_2

        // base style
        val modelAtStart = linkItem.a()
        val baseTextStyle = modelAtStart?.a

        // bit 1 selects the second style
        val textOverride = if (selectionMask.k() and 1 != 0) linkItem.a()?.b else null
        // When the accumulated style is null, the override is used as is. With mask 5 (bits 1 and
        // 4), the second and fourth styles apply but not the third.
        val mergedTextStyle = if (baseTextStyle != null) baseTextStyle.c(textOverride) else textOverride

        // bit 2 selects the third style
        val paraOverride = if (selectionMask.k() and 2 != 0) linkItem.a()?.c else null
        val mergedParaStyle = if (mergedTextStyle != null) mergedTextStyle.c(paraOverride) else paraOverride

        // bit 4 selects the fourth style
        val lastOverride = if (selectionMask.k() and 4 != 0) linkItem.a()?.d else null
        val finalParaStyle = if (mergedParaStyle != null) mergedParaStyle.c(lastOverride) else lastOverride

        val guard = Ref.BooleanRef()
        // The result is derived from the policy's base rather than its current value, so repeated
        // calls replace the style instead of stacking.
        statePolicy.current = statePolicy.base.transform(
            BottomSheetController(guard, anchor, finalParaStyle)
        )
    }
}
