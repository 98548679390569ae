package app.o2.actions

import com.orange.care.o2.model.o2.O2ResponseOptionActions

/**
 * Comparator to sort syvazo option at the end
 */
internal class SyvazoOptionComparator : Comparator<O2ResponseOptionActions> {
    /**
     * Never returns 0; whenever opt1 is the syvazo option it sorts after opt2.
     */
    override fun compare(opt1: O2ResponseOptionActions, opt2: O2ResponseOptionActions): Int = if (opt1.id == "SYVAZO_OPTION") {
        1
    } else {
        -1
    }
}
