@file:Suppress("INVISIBLE_REFERENCE")

package state

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScope
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.internal.replacableWith

fun shiftKey(forKey: Int, index: Int): Int {
    // Index 0 shifts by 1 bit and index 9 by 28; the pattern repeats every ten indices.
    val shift = 1 + 3 * (index % 10)
    return forKey shl shift
}

/**
 * The lambda remembered at this point of the composition under the key; a later composition
 * reuses it, takes the new content and invalidates its scopes when the content has changed.
 */
fun rememberHolder(arity: Int, content: Function<*>, composer: Composer?): ComposableLambda =
    composableLambda(composer!!, arity, true, content)

fun canReuse(
    original: RecomposeScope?,
    entry: RecomposeScope
): Boolean {
    // Reuse is allowed for no original, an invalid original, the same scope, or a scope at the
    // same anchor; scopes of any other implementation are never reused.
    return original.replacableWith(entry)
}
