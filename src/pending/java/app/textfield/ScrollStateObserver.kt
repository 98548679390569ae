/*
 * Passes an s0.v_2 built from the scroll state to s70.h0_2.d and suspends until that call returns.
 */
package app.textfield

import s70.h0_2

class ScrollStateObserver(
    private val scrollState: s0.w_2,
) {
    suspend fun observe() {
        h0_2.d(s0.v_2(scrollState, null))
    }
}
