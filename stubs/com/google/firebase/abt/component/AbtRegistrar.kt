// Stand-in for the A/B testing component registrar (com.google.firebase:firebase-abt, not served):
// the component keeps the experiments set per origin.
package com.google.firebase.abt.component

import com.google.firebase.components.ComponentContainer

class AbtComponent {
    val experiments = mutableMapOf<String, List<Map<String, String>>>()
}

object AbtRegistrar {
    /** Creates the A/B testing component (the registrar's component factory). */
    @JvmStatic
    fun a(container: ComponentContainer): Any = AbtComponent()
}
