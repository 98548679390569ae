/*
 * Models a brush that is either Unspecified, with NaN alpha and no shader, or a BrushStyle. merge
 * layers another brush over this one, and ifUnspecified supplies a fallback.
 */
package ui.brush

import graphics.ColorValue2
import graphics.Shader2

sealed interface Brush {
    val alpha: Float
    fun getShader(): Shader2?
    fun getIntrinsicSize(): Long

    object Unspecified : Brush {
        override val alpha: Float = Float.NaN
        override fun getShader(): Shader2? = null
        override fun getIntrinsicSize(): Long = ColorValue2.Unspecified
    }

    fun merge(other: Brush): Brush {
        // With two styles, the other's brush wins, and this alpha is kept only when the other's
        // alpha is NaN.
        return if (other is BrushStyle && this is BrushStyle) {
            BrushStyle(
                other.brush,
                if (other.alpha.isNaN()) this.alpha else other.alpha
            )
        } else if (other is BrushStyle && this !is BrushStyle) {
            other
        } else if (other !is BrushStyle && this is BrushStyle) {
            this
        } else {
            // When neither brush is a style, the other wins unless it is Unspecified.
            other.ifUnspecified { this }
        }
    }

    fun ifUnspecified(block: () -> Brush): Brush =
        if (this == Unspecified) {
            block()
        } else {
            this
        }
}
