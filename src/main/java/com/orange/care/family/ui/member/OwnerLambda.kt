/*
 * Zero-argument function that returns the given FamilyMemberFragment as a ViewModelStoreOwner.
 */
package com.orange.care.family.ui.member

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class OwnerLambda(private val fragment: FamilyMemberFragment) : Lambda<ViewModelStoreOwner>(0), () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return fragment
    }
}
