package app.coroutines.dispatch

import n2.r_2
import p1.j_2
import p2.c0_2
import p2.h1_2
import p2.k_2
import s70.h0_2
import app.node.visit.a_2
import app.node.visit.b_2
import v1.e_2
import animation.g_2

class ScrollRequestNode : j_2.c_2(), a_2, c0_2 {

    override fun Q1(): Boolean =
        false

    var attached = false

    lateinit var requester: g_2

    override fun b1(coordinates: r_2) {
        // This class never resets it, so once b1 has run, computeTargetRect only waits on n.
        attached = true
    }

    override suspend fun R(
        rectCoordinate: h1_2,
        sizeSupplier: b_2
    ) {
        // The supplier captures this node and the same arguments that the task also receives.
        val job = TargetRectSupplier(this, rectCoordinate, sizeSupplier)
        h0_2.d(ScrollRequestTask(this, rectCoordinate, sizeSupplier, job))
    }

    companion object {
        // Translates the supplied rect by the offset of the given coordinates
        // relative to this node, or returns null when either side is not ready.
        @JvmStatic
        fun ScrollRequestNode.computeTargetRect(
            rectCoordinate: h1_2,
            sizeSupplier: b_2
        ): e_2? =
            if (n && attached) {
                with(k_2.e(this)) {
                    // Unready coordinates or a null size give null instead of throwing.
                    rectCoordinate.takeIf { it.i1().n }?.let { coordinates ->
                        (sizeSupplier.invoke() as e_2?)?.i(A(coordinates, false).d())
                    }
                }

            } else null
    }
}
