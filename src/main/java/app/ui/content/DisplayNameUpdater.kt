package app.ui.content

class DisplayNameUpdater(
    val target: Any?,
    val mode: Int,
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any {
        // Mode 0 (the only one built) needs a String caption. The other modes were a lambda of
        // another class merged into this one; nothing builds them.
        return when (mode) {
            0 -> invoke0(value as String)
            else -> Unit
        }
    }

    // Shows the given caption in the fragment's binding.
    private fun invoke0(caption: String): Unit {
        val binding = (target as AntispamPhoneCardFragment).binding!!
        binding.thirdTextView.text = caption
        return Unit
    }
}
