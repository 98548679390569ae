/*
 * Chooses one of two mappings by kind. Kind 0 turns a two-element list of a Float and a Boolean
 * into a j0.e4_2 with Vertical or Horizontal. Any other kind passes group 1 of a regex match to
 * f3.x0_2.a.
 */
package app.textfield

import app.util.MatchResults
import kotlin.text.MatchResult

class ResultMapper(private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> {
                // For example, listOf(12f, true) gives Vertical with 12f; elements of other types
                // make the casts throw.
                val (axis, value) = input as List<*>
                j0.e4_2(
                    if (value as Boolean) x.x1_2.Vertical else x.x1_2.Horizontal,
                    axis as Float
                )
            }
            else -> {
                f3.x0_2.a(MatchResults.getGroupValue(input as MatchResult, "it", 1), "  ", "  ")
            }
        }
    }
}
