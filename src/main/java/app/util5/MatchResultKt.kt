@file:JvmName("MatchResultKt")

package app.util5

import kotlin.text.MatchResult

// Returns the value of the group at the given position.
fun MatchResult.getGroupValue(key: String, position: Int): Any {
    // Only position selects the group. Position 0 is the whole match, and a position past the last
    // group throws.
    return this.groupValues[position]
}
