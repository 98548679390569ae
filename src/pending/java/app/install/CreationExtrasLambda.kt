/*
 * Supplies the creation extras for a view model from a lazily resolved owner.
 */
package app.install

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner

class CreationExtrasLambda(val ownerLazy: Lazy<ViewModelStoreOwner>) : Function0<Any?> {
    override fun invoke(): Any? {
        val owner = ownerLazy.value
        // Owners with a default factory give their own default extras; any other owner gets the
        // fixed fallback value below.
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            s5.a_2.a_3.b
        }
    }
}
