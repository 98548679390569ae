/*
 * Dispatches on kind to one of three conversions of its argument. Kind 0 rebuilds a BrushSetting
 * from a two-item list holding an entry and a Boolean. Kind 1 counts the characters between the
 * cursor and the break before it and wraps that count in a TextDeletion. Any other kind returns
 * capture group 1 of a MatchResult through getGroupValue.
 */
package app.text

import app.emoji.EmojiHelper
import app.text.edit.TextDeletion
import app.textfield.TextSelection
import app.util5.getGroupValue
import ui.brush.BrushSetting

class TextMatchMapper(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(matchResult: Any?): Any? {
        return when (kind) {
            0 ->
                @Suppress("UNCHECKED_CAST")
                (matchResult as List<Any?>)
                    .let { items ->
                        BrushSetting(
                            (items[0] as BrushSetting.Entry?)!!.id,
                            (items[1] as Boolean?)!!,
                        )
                    }
            1 -> {
                val selection = matchResult as TextSelection
                val text = selection.span.text
                // The low 32 bits of the packed selection give the end offset; 0x0000000500000009
                // gives 9.
                val end = (selection.selection and 0xffffffffL).toInt()
                // Offset of the code point or emoji that precedes the cursor
                val precedingBreak =
                    if (end > 0) {
                        val emoji = EmojiHelper.instanceOrNull()
                        if (emoji == null) {
                            Character.offsetByCodePoints(text, end, -1)
                        } else {
                            val start = emoji.b(end - 1, text)
                            // A negative result from b falls back to stepping back one code point.
                            if (start < 0) Character.offsetByCodePoints(text, end, -1) else start
                        }
                    } else {
                        -1
                    }
                // With the cursor at offset 0 nothing precedes it, so null is returned instead of
                // a deletion.
                if (precedingBreak != -1) {
                    // The deletion length is the end minus the break: an end of 9 with a break at
                    // 7 gives 2.
                    TextDeletion((selection.selection and 0xffffffffL).toInt() - precedingBreak, 0)
                } else {
                    null
                }
            }
            else -> getGroupValue(matchResult as MatchResult, "it", 1) as CharSequence
        }
    }
}
