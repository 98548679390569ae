package syvazo

import android.view.View
import app.appointment.model.ApiResult2
import appointment2.BrasaRixFragment
import app.text.UnlabeledSwitchPreview
import app.text.edit.NetworkUtils
import app.textfield.TextFieldController
import app.textfield.ValidationState

/**
 * Single-argument callback whose behaviour is selected by [kind].
 */
class CancelLambda(val kind: Int, val target: Any) : (Any?) -> Unit {
    /**
     * The kind value fixes the types of both target and p1. Any other pairing throws
     * ClassCastException at the casts below.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as SyvazoFragment
                when (val result = p1 as ApiResult2<*>) {
                    is ApiResult2.Success -> fragment.showSyvazoScreen()
                    is ApiResult2.Empty -> fragment.setContentShown(false, true)
                    is ApiResult2.Failure -> {
                        fragment.setContentShown(true, true)
                        // A cause with no message shows the literal text "null", because toString
                        // on a null String returns "null".
                        fragment.binding.formInput.setErrorDesign(result.cause.message.toString())
                    }
                    else -> {}
                }
            }
            1 -> {
                val controller = target as TextFieldController
                val event = p1 as NetworkUtils
                // When no previous value is held, the new text is compared against null.
                val textChanged = event.payload.text != controller.previous?.text
                if (textChanged) {
                    controller.state.value = ValidationState.None
                    // Only one flag is cleared per text change: flag when it is set, otherwise
                    // fallbackFlag.
                    if (controller.flag.value) {
                        controller.flag.value = false
                    } else {
                        controller.fallbackFlag.value = false
                    }
                }
                // Both ranges are reset on every event, even when the text did not change.
                val emptyRange = UnlabeledSwitchPreview.emptyRange
                controller.setHighlightRange(emptyRange)
                controller.setPreviewRange(emptyRange)
                controller.onChange(event)
                controller.view.invalidate()
            }
            else -> {
                val fragment = target as BrasaRixFragment
                p1 as View
                fragment.requireActivity().supportFragmentManager.popBackStack()
            }
        }
    }
}
