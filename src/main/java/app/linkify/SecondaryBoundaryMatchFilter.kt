/*
 * Rejects a Linkify match when the character just before start, or the character at end, is one of
 * MaskingSymbols.atSymbols; a neighbour outside the text counts as a boundary.
 */
package app.linkify

import android.text.util.Linkify
import app.audio.MaskingSymbols

class SecondaryBoundaryMatchFilter : Linkify.MatchFilter {

    override fun acceptMatch(s: CharSequence, start: Int, end: Int): Boolean {
        // Boundary from the left.
        val ok1 = start - 1

        return (ok1 < 0 || ok1 > s.lastIndex || !MaskingSymbols.atSymbols.any { it == s[ok1] }) &&
            // Boundary from the right.
            (end < 0 || end > s.lastIndex || !MaskingSymbols.atSymbols.any { it == s[end] })
    }
}
