/*
 * Calls an OwnerLambda and returns its result, the wrapped fragment, cast to ViewModelStoreOwner.
 */
package com.orange.care.family.ui.member

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class ViewModelStoreOwnerLambda(private val owner: OwnerLambda) : Lambda<ViewModelStoreOwner>(0), () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {

        return this.owner.invoke() as ViewModelStoreOwner
    }
}
