/*
 * Pairs a BrushValue with an alpha; the brush doubles as the shader, and equality compares both.
 */
package ui.brush

import graphics.BrushValue
import graphics.ColorValue2
import graphics.Shader2

internal class BrushStyle(val brush: BrushValue, override val alpha: Float) : Brush {

    override fun getIntrinsicSize(): Long = ColorValue2.Unspecified

    override fun getShader(): Shader2 = brush

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is BrushStyle) return false

        if (brush != other.brush) return false
        // Using compareTo makes NaN equal to NaN and 0.0 differ from -0.0, which matches
        // Float.hashCode.
        if (alpha.compareTo(other.alpha) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = brush.hashCode()
        result = 31 * result + alpha.hashCode()
        return result
    }

    override fun toString(): String {
        return "BrushStyle(value=$brush, alpha=$alpha)"
    }
}
