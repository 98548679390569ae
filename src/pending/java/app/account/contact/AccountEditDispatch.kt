package app.account.contact

import android.content.Intent
import com.orange.care.account.ui.account.AccountFragment
import com.orange.care.account.ui.account.changecivility.AccountChangeCivilityPresetActionActivity
import analytics4.AnalyticsTracker
import kotlin.jvm.internal.Ref
import kotlin.math.ceil
import kotlin.math.min
import w1.e2_2
import w1.l1_2
import w1.m1_2
import w1.r1_2
import w1.u1_2
import w1.x0_2

/**
 * Kind 0 opens the civility change screen from an AccountFragment. Any other kind takes target as
 * node and p1 as cache scope, and returns the draw result built from node.r, node.s and node.t.
 */
class AccountEditDispatch(
    val kind: Int,
    val target: Any
): (Any) -> Any {
    override fun invoke(p1: Any): Any {
        when(kind) {
            0 -> {
                val fragment = target as AccountFragment
                // The click is tracked before the activity starts.
                AnalyticsTracker.trackClick(496, "votre_identite", "modifier_identit\u00e9", "infos_de_contact", "modifier_identit\u00e9", null, null, null)
                val context = fragment.requireContext()
                fragment.startActivity(Intent(context, AccountChangeCivilityPresetActionActivity::class.java))
                return Unit
            }
            else -> {
                val node = target as v.x_2
                val cacheScope = p1 as t1.f_2
                val borderWidth = node.r
                val drawResult: t1.k_2
                // Drawing needs a non-negative scaled width and a positive smaller dimension.
                // Otherwise the v.s_2 result is returned.
                if (cacheScope.getDensity() * borderWidth >= 0.0F && v1.i_2.c(cacheScope.a.d()) > 0.0F) {
                    val widthPx: Float
                    if (o3.h_2.b(node.r, 0.0F)) {
                        // a zero width is drawn one pixel wide
                        widthPx = 1.0F
                    } else {
                        // Widths round up to whole pixels, e.g. 1.2 at density 2.0 gives ceil(2.4)
                        // = 3.
                        widthPx = ceil(cacheScope.getDensity() * node.r)
                    }
                    val minDimension = v1.i_2.c(cacheScope.a.d())
                    // The stroke is capped at half the smaller dimension, rounded up, e.g. 10 px
                    // on a 15 by 40 area gives min(10, ceil(7.5)) = 8.
                    val strokeWidth = min(widthPx, ceil(minDimension / 2f))
                    // A stroke is centered on its path, so insetting by half a stroke keeps it
                    // inside the area.
                    val halfStroke = strokeWidth / 2f
                    // offsets and sizes are packed as two floats in one long
                    val topLeft = (java.lang.Float.floatToRawIntBits(halfStroke).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(halfStroke).toLong() and 0xFFFFFFFFL)
                    // One full stroke comes off each axis, e.g. a 100 by 40 area with stroke 8
                    // gives 92 by 32.
                    val insetWidth = java.lang.Float.intBitsToFloat((cacheScope.a.d() shr 32).toInt()) - strokeWidth
                    val insetHeight = java.lang.Float.intBitsToFloat((cacheScope.a.d() and 0xFFFFFFFFL).toInt()) - strokeWidth
                    val insetSize = (java.lang.Float.floatToRawIntBits(insetHeight).toLong() and 0xFFFFFFFFL) or (java.lang.Float.floatToRawIntBits(insetWidth).toLong() shl 32)
                    val doubledStroke = strokeWidth * 2f
                    // fillArea is true when two strokes exceed the smaller dimension, e.g. 2 × 8 =
                    // 16 > 15.
                    val fillArea = doubledStroke > v1.i_2.c(cacheScope.a.d())
                    val outline = node.t.a(cacheScope.a.d(), cacheScope.a.getLayoutDirection(), cacheScope)
                    if (outline is r1_2.a_2) {
                        val brush = node.s
                        val path: u1_2 = outline.a
                        if (fillArea) {
                            drawResult = cacheScope.b(DrawWithContentDispatch(1, outline, brush))
                        } else {
                            val config: Int
                            val colorFilter: w1.l0_2?
                            if (brush is e2_2) {
                                val color = x0_2.c(brush.a, 1.0F)
                                colorFilter = w1.l0_2(color, 5)
                                config = 1
                            } else {
                                config = 0
                                colorFilter = null
                            }
                            val bounds = path.getBounds()
                            // The node's cache is created lazily and its path is reused across
                            // draws. The rounded-rect branch shares it.
                            if (node.q == null) {
                                node.q = v.q_2(0)
                            }
                            val cache = node.q!!
                            var borderPath = cache.d
                            if (borderPath == null) {
                                borderPath = w1.i0_2.a()
                                cache.d = borderPath
                            }
                            // The path is reset before reuse so earlier shapes do not accumulate.
                            borderPath.reset()
                            u1_2.q(borderPath, bounds)
                            borderPath.s(borderPath, path, 0)
                            val imageRef = Ref.ObjectRef<Any?>()
                            val right = bounds.c
                            val top = bounds.b
                            val left = bounds.a
                            val pixelWidth = ceil(right - left).toInt()
                            // Width goes in the high 32 bits and height in the low 32 bits, each
                            // rounded up, e.g. left 0.5 and right 10.2 give ceil(9.7) = 10.
                            val pixelSize = (ceil(bounds.d - top).toInt().toLong() and 0xFFFFFFFFL) or (pixelWidth.toLong() shl 32)
                            val bitmapCache = node.q!!
                            var imageBitmap = bitmapCache.a
                            var canvas = bitmapCache.b
                            val currentConfig: l1_2? = if (imageBitmap != null) l1_2(imageBitmap.a()) else null
                            val configMatches: Int
                            // A cached bitmap whose config reads 0 always counts as matching.
                            // Otherwise its config must equal the one wanted.
                            if (currentConfig == null || currentConfig.a != 0) {
                                val currentConfig1: l1_2? = if (imageBitmap != null) l1_2(imageBitmap.a()) else null
                                if (currentConfig1 == null || config != currentConfig1.a) {
                                    configMatches = 0
                                } else {
                                    configMatches = 1
                                }
                            } else {
                                configMatches = 1
                            }
                            // the cached bitmap is reused only while it is large enough and of a fitting config
                            if (imageBitmap == null || canvas == null
                                    || java.lang.Float.intBitsToFloat((cacheScope.a.d() shr 32).toInt()) > imageBitmap.a.width
                                    || java.lang.Float.intBitsToFloat((cacheScope.a.d() and 0xFFFFFFFFL).toInt()) > imageBitmap.a.height
                                    || configMatches == 0) {
                                imageBitmap = m1_2.b((pixelSize shr 32).toInt(), (pixelSize and 0xFFFFFFFFL).toInt(), config)
                                bitmapCache.a = imageBitmap
                                canvas = w1.t0_2.a(imageBitmap)
                                bitmapCache.b = canvas
                            }
                            var drawScope = bitmapCache.c
                            if (drawScope == null) {
                                drawScope = y1.a_2()
                                bitmapCache.c = drawScope
                            }
                            val drawContext = drawScope.b
                            val drawParams = drawScope.a
                            val canvasSize = o3.r_2.a(pixelSize)
                            val layoutDirection = cacheScope.a.getLayoutDirection()
                            // The cached draw scope is pointed at the bitmap canvas. The previous
                            // values are restored after drawing because the scope is reused.
                            val previousDensity = drawParams.a
                            val scope: y1.e_2 = drawScope
                            val previousLayoutDirection = drawParams.b
                            val previousCanvas = drawParams.c
                            val previousSize = drawParams.d
                            drawParams.a = cacheScope
                            drawParams.b = layoutDirection
                            drawParams.c = canvas
                            drawParams.d = canvasSize
                            canvas.o()
                            // The full canvas size is drawn over first, so content left in a
                            // reused bitmap is covered.
                            y1.e_2.E0(scope, x0_2.b, 0L, canvasSize, 0.0F, null, 58)
                            val translateX = -left
                            val translateY = -top
                            // Shifting by minus left and minus top maps the path bounds' origin to
                            // bitmap (0, 0). The finally block undoes the shift.
                            drawContext.a.f(translateX, translateY)
                            try {
                                // At doubledStroke width, a centered stroke puts strokeWidth on
                                // each side of the outline.
                                y1.e_2.G1(scope, outline.a, brush, 0.0F, y1.i_2(doubledStroke, 0, 0.0F, 0, 30), 52)
                                val scopeWidth = java.lang.Float.intBitsToFloat((scope.d() shr 32).toInt())
                                // Scaling by (w + 1) / w about the center grows the drawing by one
                                // pixel, e.g. w = 100 gives 1.01.
                                val scaleX = (scopeWidth + 1f) / java.lang.Float.intBitsToFloat((scope.d() shr 32).toInt())
                                val scaleY = (java.lang.Float.intBitsToFloat((scope.d() and 0xFFFFFFFFL).toInt()) + 1f) / java.lang.Float.intBitsToFloat((scope.d() and 0xFFFFFFFFL).toInt())
                                val center = scope.E1()
                                val savedSize = drawContext.d()
                                // This save is paired with the restore in the finally block, which
                                // also puts back savedSize.
                                drawContext.a().o()
                                try {
                                    drawContext.a.e(scaleX, scaleY, center)
                                    y1.e_2.G1(scope, borderPath, brush, 0.0F, null, 28)
                                } finally {
                                    drawContext.a().f()
                                    drawContext.h(savedSize)
                                }
                            } finally {
                                drawContext.a.f(-translateX, -translateY)
                            }
                            canvas.f()
                            drawParams.a = previousDensity
                            drawParams.b = previousLayoutDirection
                            drawParams.c = previousCanvas
                            drawParams.d = previousSize
                            imageBitmap.b()
                            imageRef.element = imageBitmap
                            drawResult = cacheScope.b(v.w_2(bounds, imageRef, pixelSize, colorFilter))
                        }
                    } else if (outline is r1_2.c_2) {
                        val brush = node.s
                        val roundRect = outline.a
                        if (v1.h_2.b(roundRect)) {
                            val cornerRadius = roundRect.e
                            val stroke = y1.i_2(strokeWidth, 0, 0.0F, 0, 30)
                            drawResult = cacheScope.b(v.u_2(fillArea, brush, cornerRadius, halfStroke, strokeWidth, topLeft, insetSize, stroke))
                        } else {
                            if (node.q == null) {
                                node.q = v.q_2(0)
                            }
                            val cache = node.q!!
                            var borderPath = cache.d
                            if (borderPath == null) {
                                borderPath = w1.i0_2.a()
                                cache.d = borderPath
                            }
                            borderPath.reset()
                            u1_2.e(borderPath, roundRect)
                            // Without fillArea, an inner rounded rect at (strokeWidth,
                            // strokeWidth), shrunk by strokeWidth, is combined with the outer one
                            // via borderPath.s. With fillArea the outer shape is used alone.
                            if (!fillArea) {
                                val innerPath = w1.i0_2.a()
                                val innerWidth = roundRect.b() - strokeWidth
                                val innerHeight = roundRect.a() - strokeWidth
                                val topLeftRadius = v.t_2.b(roundRect.e, strokeWidth)
                                val topRightRadius = v.t_2.b(roundRect.f, strokeWidth)
                                val bottomLeftRadius = v.t_2.b(roundRect.h, strokeWidth)
                                val bottomRightRadius = v.t_2.b(roundRect.g, strokeWidth)
                                u1_2.e(innerPath, v1.g_2(strokeWidth, strokeWidth, innerWidth, innerHeight, topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius))
                                borderPath.s(borderPath, innerPath, 0)
                            }
                            drawResult = cacheScope.b(v.v_2(borderPath, brush))
                        }
                    } else {
                        // Any other outline type throws, so a new outline subtype needs its own
                        // branch here.
                        if (outline !is r1_2.b_2) {
                            throw NoWhenBranchMatchedException()
                        }
                        val brush = node.s
                        // With fillArea the shape fills from the origin at full size. Otherwise it
                        // is stroked, inset by half a stroke.
                        val offset = if (fillArea) 0L else topLeft
                        val drawSize = if (fillArea) cacheScope.a.d() else insetSize
                        val style: y1.f_2 = if (fillArea) y1.h_2.a else y1.i_2(strokeWidth, 0, 0.0F, 0, 30)
                        drawResult = cacheScope.b(v.r_2(brush, offset, drawSize, style))
                    }
                } else {
                    drawResult = cacheScope.b(v.s_2())
                }
                return drawResult
            }
        }
    }
}
