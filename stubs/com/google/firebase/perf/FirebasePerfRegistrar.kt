// Stand-in for firebase-perf's component registrar and FirebasePerformance (not served): the
// component is a FirebasePerformance that measures nothing.
package com.google.firebase.perf

import com.google.firebase.components.ComponentContainer

class FirebasePerformance {
    companion object {
        @JvmStatic
        val instance = FirebasePerformance()
    }
}

object FirebasePerfRegistrar {
    /** Creates the performance component (the registrar's component factory). */
    @JvmStatic
    fun a(container: ComponentContainer): Any = FirebasePerformance.instance
}
