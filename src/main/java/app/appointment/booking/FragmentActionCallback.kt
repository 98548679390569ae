package app.appointment.booking


/**
 * Kind 0 finishes the owner's activity and returns Unit.
 */
class FragmentActionCallback(val owner: Any, val kind: Int) : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? = when (kind) {
        0 -> {
            (owner as VimFragment).run {
                requireActivity().finish()
            }
            Unit
        }
        else -> Unit
    }
}
