package app.o2.actions

import com.orange.care.o2.model.o2.O2ResponseOptionActions

/**
 * Comparator to sort syvazo option at the end
 */
internal class SyvazoOptionComparator : Comparator<O2ResponseOptionActions> {
    /**
     * The syvazo option sorts after the others; any other two compare equal, so they keep their order.
     */
    override fun compare(opt1: O2ResponseOptionActions, opt2: O2ResponseOptionActions): Int =
        (opt1.id == "SYVAZO_OPTION").compareTo(opt2.id == "SYVAZO_OPTION")
}
