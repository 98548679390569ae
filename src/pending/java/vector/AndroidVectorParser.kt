/*
 * Wraps an XML parser to read float attributes from a TypedArray, returning a default when the
 * parser lacks the named attribute, and collects the arrays' changing-configuration flags into one
 * bitmask. Equality and hashing use only the parser and that mask, not pathData.
 */
package vector

import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import graphics.PathData
import org.xmlpull.v1.XmlPullParser
import resources.AttributeUtils

internal class AndroidVectorParser(parser: XmlResourceParser) {
    val parser: XmlPullParser = parser
    /**
     * Bitwise OR of the changing configurations of every TypedArray passed to readFloat; readFloat
     * and addConfigChanges only add bits.
     */
    public var config: Int = 0
    @JvmField
    public val pathData = PathData().apply {
        values = FloatArray(0x40)
    }

    fun readFloat(array: TypedArray, propertyName: String, index: Int, default: Float): Float {
        val value = if (AttributeUtils.hasAttribute(parser, propertyName)) {
            array.getFloat(index, default)
        } else {
            default
        }

        // Flags are merged even when the attribute is absent and the default is returned.
        addConfigChanges(array.changingConfigurations)

        return value
    }

    fun addConfigChanges(config: Int) {
        this.config = this.config or config
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AndroidVectorParser) return false
        if (parser != other.parser) return false
        if (config != other.config) return false

        return true
    }

    override fun hashCode(): Int {
        var result = parser.hashCode()
        // Combines fields with the usual 31 multiplier so objects equal by equals get equal
        // hashes.
        result = 31 * result + config
        return result
    }

    override fun toString(): String {
        return "AndroidVectorParser(xmlParser=$parser, config=$config)"
    }
}
