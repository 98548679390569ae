/*
 * Holds editable text as an unchanged base string plus one window, a GapBufferStorage char array
 * with an inner gap, that stands in for the base range gapStart..gapEnd. The first replace builds
 * the window around the edit; later edits move the storage gap to the edited range and write into
 * it, growing the array when needed. An edit reaching outside the window folds everything back
 * into text and starts over. length and toString combine base and window.
 */
package app.text.edit

import app.text.internal.ErrorReporter

class GapBuffer {

    /**
     * Invariant: [text] must not get modified (otherwise [toString] and [length] won't work)
     */

    lateinit var text: String
    private var gapStorage: GapBufferStorage? = null
    /**
     * Base-text span the window replaces; text before and after it is read straight from text.
     */
    private var gapStart: Int = 0
    private var gapEnd: Int = 0

    fun length(): Int {
        val storage = gapStorage ?: return text.length
        // Base length minus the replaced span plus the live stored characters, capacity minus
        // gapLength().
        return text.length - (gapEnd - gapStart) + storage.capacity - storage.gapLength()
    }

    fun replace(start: Int, end: Int, s: String) {
        if (start > end) {
            ErrorReporter.report("start index must be less than or equal to end index: $start > $end")
        }
        if (start < 0) {
            ErrorReporter.report("start must be non-negative, but was $start")
        }
        val storage = gapStorage
        if (storage == null) {
            val capacity = maxOf(255, s.length + 128)
            val chars = CharArray(capacity)
            val sampleLength = 64
            val lhsSampleLength = minOf(start, sampleLength)
            val rhsSampleLength = minOf(text.length - end, sampleLength)
            // The window copies up to 64 chars on each side: text length 200 and replace(100, 110,
            // "xy") give base span 36..174, chars[0,64) from text, "xy" at 64, gap 66..191,
            // text[110,174) at 191..255.
            val gapStart = start - lhsSampleLength
            val gapEnd = capacity - rhsSampleLength
            text.toCharArray(chars, 0, gapStart, start)
            text.toCharArray(chars, gapEnd, end, end + rhsSampleLength)
            s.toCharArray(chars, lhsSampleLength, 0, s.length)
            gapStorage = GapBufferStorage(
                capacity = capacity,
                chars = chars,
                gapStart = lhsSampleLength + s.length,
                gapEnd = gapEnd
            )
            this.gapStart = gapStart
            this.gapEnd = end + rhsSampleLength
        } else {
            val replaceStart = start - gapStart
            val replaceEnd = end - gapStart
            // The range is not fully inside the window: fold the window into text and retry, which
            // builds a fresh window around this edit.
            if (replaceStart < 0 || replaceEnd > storage.capacity - storage.gapLength()) {
                text = toString()
                gapStorage = null
                gapStart = -1
                gapEnd = -1
                return replace(start, end, s)
            }
            val lengthDiff = s.length - (replaceEnd - replaceStart)
            if (lengthDiff > storage.gapLength()) {
                // There won't be enough gap to place the new content. Grow the buffer.
                val minimumGrowth = lengthDiff - storage.gapLength() // must grow by at least this amount
                // Doubles until the added room covers the shortfall: capacity 255, gap 5 and
                // lengthDiff 300 need 295 more, so 510 adds too little and 1020 is chosen.
                var newCapacity = storage.capacity * 2
                while (newCapacity - storage.capacity < minimumGrowth) {
                    newCapacity *= 2
                }
                val newChars = CharArray(newCapacity)
                storage.chars.copyInto(newChars, 0, 0, storage.gapStart)
                // The tail after the gap goes to the end of the new array, so all added room joins
                // the gap.
                val storageEnd = storage.capacity - storage.gapEnd
                val growth = newCapacity - storageEnd
                storage.chars.copyInto(newChars, growth, storage.gapEnd, storage.gapEnd + storageEnd)
                storage.chars = newChars
                storage.capacity = newCapacity
                storage.gapEnd = growth
            }
            // The range ends at or before the gap: chars between range end and gap shift up to end
            // at gapEnd, leaving the replaced chars inside the gap.
            if (replaceStart < storage.gapStart && replaceEnd <= storage.gapStart) {
                // Case where gap needs to be moved leftwards
                val shiftLeftBy = storage.gapStart - replaceEnd
                storage.chars.copyInto(
                    destination = storage.chars,
                    destinationOffset = storage.gapEnd - shiftLeftBy,
                    startIndex = replaceEnd,
                    endIndex = storage.gapStart
                )
                storage.gapStart = replaceStart
                storage.gapEnd -= shiftLeftBy
            } else if (replaceStart < storage.gapStart && replaceEnd >= storage.gapStart) {
                // Replaced range contains the gap start: extend the gap over it
                storage.gapEnd = replaceEnd + storage.gapLength()
                // Runs after gapEnd is set, so gapLength() there used the old gapStart to turn
                // replaceEnd into its array index past the gap.
                storage.gapStart = replaceStart
            } else {
                // Case where gap needs to be moved rightwards
                val rightStart = replaceStart + storage.gapLength()
                val rightEnd = replaceEnd + storage.gapLength()
                val offset = rightStart - storage.gapEnd
                storage.chars.copyInto(
                    destination = storage.chars,
                    destinationOffset = storage.gapStart,
                    startIndex = storage.gapEnd,
                    endIndex = rightStart
                )
                storage.gapStart += offset
                storage.gapEnd = rightEnd
            }
            s.toCharArray(
                destination = storage.chars,
                destinationOffset = storage.gapStart,
                startIndex = 0,
                endIndex = s.length
            )
            storage.gapStart += s.length
        }
    }

    override fun toString(): String {
        val storage = gapStorage ?: return text
        return StringBuilder().apply {
            appendRange(text, 0, gapStart)
            appendRange(storage.chars, 0, storage.gapStart)
            appendRange(storage.chars, storage.gapEnd, storage.capacity)
            appendRange(text, gapEnd, text.length)
        }.toString()
    }
}
