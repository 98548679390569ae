/*
 * Shared semantics block that adds nothing to the SemanticsScope it receives.
 */
package com.orange.care.djingo.screens

import semantics.SemanticsScope

internal object EmptySemanticsBlock : (SemanticsScope) -> Unit {
    override fun invoke(p1: SemanticsScope) {}
}
