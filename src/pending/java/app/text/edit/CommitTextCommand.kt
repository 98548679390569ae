/*
 * Edit command that replaces the composition, or the selection if there is none, with its text,
 * then collapses the selection to a cursor derived from newCursorPosition; equality and hashing
 * use only the text string and that position.
 */
package app.text.edit

import app.text.TextContent

class CommitTextCommand (
    private val text: TextContent,
    private val newCursorPosition: Int
) : EditCommand {

    constructor(text: String, newCursorPosition: Int) : this(TextContent(text), newCursorPosition)

    override fun apply(state: EditingState) {
        if (state.hasComposition) {
            state.replace(state.compositionStart, state.compositionEnd, text.text)
        } else {
            state.replace(state.selectionStart, state.selectionEnd, text.text)
        }
        val cursor = state.cursor
        // Positive values count from state.cursor minus one, the rest from cursor minus the text
        // length: with cursor 10 and "abc", 1 gives 10, 2 gives 11, 0 gives 7, -1 gives 6; the
        // result is then clamped to 0..buffer length.
        val newCursor = if (newCursorPosition > 0) {
            cursor + newCursorPosition - 1
        } else {
            cursor + newCursorPosition - text.text.length
        }
        val clamped = newCursor.coerceIn(0, state.buffer.length())
        state.setSelection(clamped, clamped)
    }

    override fun equals(other: Any?) = when {
        this === other -> true
        other !is CommitTextCommand -> false
        else -> when {
            text.text != other.text.text -> false
            else -> newCursorPosition == other.newCursorPosition
        }
    }

    override fun hashCode(): Int {
        var result = text.text.hashCode()
        result = result * 31 + newCursorPosition
        return result
    }

    override fun toString(): String {
        return "CommitTextCommand(text='${text.text}', newCursorPosition=$newCursorPosition)"
    }

}
