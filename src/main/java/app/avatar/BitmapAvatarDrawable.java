/*
 * Avatar drawable that paints a disc in the given color and then, when a bitmap is present, draws
 * the whole bitmap over it.
 */
package app.avatar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public final class BitmapAvatarDrawable extends AvatarDrawable {

    public final Bitmap bitmap;

    public BitmapAvatarDrawable(Context context, Bitmap bitmap, int color) {
        super(context);
        fillPaint.setColor(color);
        this.bitmap = bitmap;
    }
    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (!isVisible() || bounds.isEmpty()) {
            return;
        }

        drawAvatarCircle(canvas, bounds);

        if (bitmap != null) {
            int widthImage = bitmap.getWidth();
            int heightImage = bitmap.getHeight();
            Rect src = new Rect(0, 0, widthImage, heightImage);
            // The full source rect is stretched into the bounds, so an image with another aspect
            // ratio is distorted, and it is not clipped to the circle.
            canvas.drawBitmap(bitmap, src, bounds, fillPaint);
        }
    }
}
