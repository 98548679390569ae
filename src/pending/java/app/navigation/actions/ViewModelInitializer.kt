/*
 * Builds a ViewModelClass for a back-stack entry state from what a1_2.a returns for the given
 * creation extras holder.
 */
package app.navigation.actions

import androidx.lifecycle.a1_2
import viewmodel.CreationExtrasHolder

class ViewModelInitializer : Function1<CreationExtrasHolder, NavBackStackEntryState.ViewModelClass> {
    override fun invoke(extras: CreationExtrasHolder): NavBackStackEntryState.ViewModelClass {
        return NavBackStackEntryState.ViewModelClass(
            a1_2.a(extras)
        )
    }
}
