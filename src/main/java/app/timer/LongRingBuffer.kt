package app.timer

import kotlin.jvm.JvmField
import kotlin.math.max
import kotlin.math.min

/**
 * A very simple growable list based on contiguous long buffers for entries and tags.
 *
 */
class LongRingBuffer{
    @JvmField
    var entries: LongArray = LongArray(0)

    @JvmField
    var meta: LongArray = LongArray(0)

    @JvmField
    var size: Int = 0

    /**
     * Add a new element. If there is no space, the buffers will be expanded.
     *
     * @param[tag] The name tag
     * @param[duration] The duration
     * @param[number] The number of events
     * @param[nestedDuration] The nested duration
     * @param[nestedNumber] The number of nested events
     * @param[parentTag] The parent tag
     * @param[isRunning] True if the entry is running
     * @param[isClosed] True if the entry is closed
     */
    fun add(tag: Int, duration: Int, number: Int, nestedDuration: Int, nestedNumber: Int, parentTag: Int, isRunning: Boolean, isClosed: Boolean) {
        val offset = size
        // Each entry takes three longs: duration/number, nestedDuration/nestedNumber, then the
        // meta word.
        size+=3
        var array = entries
        // Capacity grows whenever it is not strictly larger than the new size. Starting empty,
        // capacity goes 3, 6, 12, 24. The meta buffer is resized in step with entries.
        if(array.size<=size){
            val expandedSize = max(array.size * 2, size)
            array = array.copyOf(expandedSize)
            meta = meta.copyOf(expandedSize)
            entries = array
        }
        // The number is masked so a negative value cannot sign-extend over the duration in the
        // high 32 bits.
        array[offset] = (duration.toLong() shl 32) or (number.toLong() and 0xffffffffL)
        array[offset + 1] = (nestedDuration.toLong() shl 32) or (nestedNumber.toLong() and 0xffffffffL)
        val parentValue = parentTag and 0x3ffffff
        // Meta bits are laid out as follows: 63 is closed, 62 is running, 61 is always set, 52–60
        // is depth (always 0 here), 26–51 is the parent tag, and 0–25 is the tag. Tags keep only
        // their low 26 bits.
        val metaLong = ((if (isClosed) 1L else 0L) shl 63) or ((if (isRunning) 1L else 0L) shl 62) or (1L shl 61) or (min(511, 0).toLong() shl 52) or (parentValue.toLong() shl 26) or (tag and 0x3ffffff).toLong()
        array[offset + 2] = metaLong

        // check if there is a parent and if so, store the distance to this entry in it
        if(parentTag>=0){
            // The scan runs backwards, so the most recent entry carrying the parent tag gets the
            // depth. A parent directly before this entry gets 3. The depth is capped at 511, the
            // 9-bit maximum.
            for(i in offset-3 downTo 0 step 3){
                if(array[i+2].toInt() and 0x03FFFFFF == parentValue){
                    val depth = min(offset - i, 511)
                    // The mask clears only bits 52–60, keeping flags and tags.
                    array[i+2] = (array[i+2] and 0xE00FFFFFFFFFFFFFUL.toLong()) or (depth.toLong() shl 52)
                    break
                }
            }
        }
    }

    /**
     * Invokes the action with the matching tag.
     *
     * @param[tag] The tag to search for
     * @param[action] The action to invoke on a match
     */
    operator fun invoke(tag: Int, action: (Int, Int, Int, Int)->Unit) {
        val tagValue = tag and 0x3ffffff
        val metaLocal = entries
        val currentSize = size
        var i = 0
        while(i < metaLocal.size - 2 && i < currentSize){
            if(metaLocal[i + 2].toInt() and 0x03FFFFFF == tagValue){
                var low = metaLocal[i].toInt()
                // The post-increment reads the first long and then moves i to the second long.
                var high = (metaLocal[i++] shr 32).toInt()
                val first = high
                high = low
                low = metaLocal[i].toInt()
                val third = (metaLocal[i] shr 32).toInt()
                // The action receives duration, number, nestedDuration and nestedNumber, for the
                // first match only. Without a match, the action is never called.
                action(first, high, third, low)
                return
            }
            i+=3
        }
    }
}
