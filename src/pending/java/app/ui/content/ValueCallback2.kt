package app.ui.content

import v0.ItemEntry
import v0.ItemFilter

class ValueCallback2(
    val target: Any?,
    val mode: Int,
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any {
        // Mode 0 needs a String caption; other modes compare an ItemEntry's value with target,
        // returning Boolean.
        return when (mode) {
            0 -> invoke0(value as String)
            else -> (value as ItemEntry).value == target as ItemFilter
        }
    }

    // Shows the given caption in the fragment's binding.
    private fun invoke0(caption: String): Unit {
        val binding = (target as AntispamPhoneCardFragment).binding!!
        binding.thirdTextView.text = caption
        return Unit
    }
}
