package app.o2.actions

import com.orange.care.o2.model.o2.O2ResponseOptionActions
import org.junit.Assert.assertEquals
import org.junit.Test

/** The order of an installed option's action buttons. */
class SyvazoOptionComparatorTest {

    @Test
    fun theSyvazoOptionGoesLastAndTheOthersKeepTheirOrder() {
        val actions = listOf("SYVAZO_OPTION", "RESILIER", "MODIFIER").map { O2ResponseOptionActions(id = it) }
        assertEquals(listOf("RESILIER", "MODIFIER", "SYVAZO_OPTION"), actions.sortedWith(SyvazoOptionComparator()).map { it.id })
    }
}
