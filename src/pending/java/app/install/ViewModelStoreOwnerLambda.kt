/*
 * Resolves the owner through an OwnerLambda and returns it as a ViewModelStoreOwner.
 */
package app.install

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerLambda(val ownerLambda: OwnerLambda) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        // The cast throws ClassCastException if the returned value is not a ViewModelStoreOwner.
        return ownerLambda.invoke() as ViewModelStoreOwner
    }
}
