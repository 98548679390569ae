/*
 * Mode 0 is a semantics block that sets traversal index 4.0. Every other mode is a view model
 * factory lambda that ignores the ViewModelExtras and creates a new NavigationViewModel.
 */
package branerix.perso.ui

import app.nav.NavigationViewModel
import semantics.SemanticsScope
import semantics.setTraversalIndex
import viewmodel.ViewModelExtras

class SemanticsSpacing4Function(
    @JvmField val mode: Int,
) : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? = when (mode) {
        0 -> {
            setTraversalIndex(it as SemanticsScope, 4.0f)
            Unit
        }
        else -> {
            it as ViewModelExtras
            NavigationViewModel()
        }
    }
}
