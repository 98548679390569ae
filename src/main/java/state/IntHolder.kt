package state

/**
 * The constructor argument is not stored; [value] always starts at 0.
 */
class IntHolder(@Suppress("UNUSED_PARAMETER") value: Int) {
    @JvmField
    var value: Int = 0

    constructor() : this(0)

    override fun toString(): String {
        // The label reads IntRef and the hash code is printed in hexadecimal.
        return "IntRef(element = $value)@${hashCode().toString(16)}"
    }
}
