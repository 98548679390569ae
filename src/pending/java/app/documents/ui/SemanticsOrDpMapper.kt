/*
 * Mode 0 returns Unit, and other modes wrap a q_2's a in h_2.
 */
package app.documents.ui

import o3.h_2
import t.q_2

class SemanticsOrDpMapper(val mode: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (mode) {
        0 -> Unit
        else -> h_2((value as q_2).a)
    }
}
