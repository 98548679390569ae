package state

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScope
import androidx.compose.runtime.RecomposeScopeImpl

fun shiftKey(forKey: Int, index: Int): Int {
    // Index 0 shifts by 1 bit and index 9 by 28; the pattern repeats every ten indices.
    val shift = 1 + 3 * (index % 10)
    return forKey shl shift
}

fun rememberHolder(arity: Int, content: Function<*>, composer: Composer?): ComposableLambda {
    var remembered = composer!!.rememberedValue()
    // The first composition stores a new holder; later compositions reuse the remembered one.
    if (remembered === Composer.Empty) {
        remembered = ComposableLambda(arity, content, true)
        composer.updateRememberedValue(remembered)
    }
    val holder = remembered as ComposableLambda

    // Content is compared with equals, so an equal lambda keeps existing scopes valid.
    if (holder.block != content) {
        // Scopes are only invalidated when earlier non-null content gets replaced
        val hadContent = holder.block != null
        holder.block = content
        if (hadContent && holder.tracked) {
            val scope = holder.scope
            if (scope != null) {
                scope.invalidate()
                holder.scope = null
            }
            val scopes = holder.scopes
            if (scopes != null) {
                for (index in 0 until scopes.size) {
                    scopes[index].invalidate()
                }
                scopes.clear()
            }
        }
    }
    return holder
}

fun canReuse(
    original: RecomposeScope?,
    entry: RecomposeScope
): Boolean {
    if (original == null) return true
    // Scopes of any other implementation are never reused.
    if (original !is RecomposeScopeImpl || entry !is RecomposeScopeImpl) return false

    val isValid = original.valid
    // Reuse is allowed for an invalid original, the same scope, or a scope at the same anchor.
    return !isValid || original == entry || original.anchor == entry.anchor
}
