/*
 * Base for circular avatar drawables: subclasses set the paints and implement draw, calling
 * drawAvatarCircle to paint a filled disc and an optional ring inside the bounds. The three paints
 * are shared state, so a change to alpha or color filter reaches everything drawn with them.
 */
package app.avatar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public abstract class AvatarDrawable extends Drawable {

    public final Paint fillPaint = new Paint();
    public final Paint borderPaint = new Paint();
    public final Paint overlayPaint = new Paint();
    public final int transparentColor;

    /**
     * The border starts with the transparent color, which drawAvatarCircle treats as "no border",
     * so a subclass must give borderPaint another color to get a ring.
     */
    public AvatarDrawable(Context context) {
        fillPaint.setFilterBitmap(true);
        fillPaint.setDither(true);
        fillPaint.setAntiAlias(true);
        borderPaint.setAntiAlias(true);
        transparentColor = context.getColor(android.R.color.transparent);
        borderPaint.setColor(transparentColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
    }

    public final void drawAvatarCircle(Canvas canvas, Rect bounds) {
        // The shorter side keeps the circle inside the bounds, so for 100x60 bounds the disc
        // radius is 30.
        int smallestSize = Math.min(bounds.width(), bounds.height());
        //draw circle as avatar background
        canvas.drawCircle(
                bounds.centerX(),
                bounds.centerY(),
                smallestSize / 2f,
                fillPaint);
// draw circle as avatar border
        if (transparentColor != borderPaint.getColor()) {
            // The radius uses integer division minus one, so for a 60 px side it is 29. The 2 px
            // stroke, centered on that path, then spans 28 to 30 and stays inside the 30 px disc.
            canvas.drawCircle(
                    bounds.centerX(),
                    bounds.centerY(),
                    smallestSize / 2 - 1,
                    borderPaint);
        }
    }

    @Override
    public final void setAlpha(int alpha) {
        fillPaint.setAlpha(alpha);
        borderPaint.setAlpha(alpha);
        overlayPaint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        borderPaint.setColorFilter(colorFilter);
        overlayPaint.setColorFilter(colorFilter);
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
