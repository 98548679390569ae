/*
 * Returns the view model store of a lazily supplied owner. The owner is resolved through the Lazy
 * the first time this is invoked.
 */
package com.orange.care.family.ui.member

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

internal class ViewModelStoreLambda(private val owner: Lazy<ViewModelStoreOwner>) : Lambda<ViewModelStore>(0), () -> ViewModelStore {
    override fun invoke(): ViewModelStore {

        return this.owner.value.viewModelStore
    }
}
