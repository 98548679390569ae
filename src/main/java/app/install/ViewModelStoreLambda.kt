/*
 * Supplies a ViewModelStore taken from a lazily resolved owner.
 */
package app.install

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreLambda(val ownerLazy: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // Reading value creates the owner on the first call; later calls reuse it.
        return ownerLazy.value.viewModelStore
    }
}
