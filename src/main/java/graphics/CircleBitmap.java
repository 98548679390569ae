package graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Static helper to convert bitmap to circle images.
 */
public final class CircleBitmap {

	/**
	 * Crops the center of the bitmap to the target aspect ratio and draws it
	 * using PorterDuff.Mode.SRC_IN, so only the area inside the previously drawn
	 * oval is kept.
	 */
	public static Bitmap toCircle(Bitmap input, int newW, int newH) {
		// A null input returns null rather than an empty bitmap.
		if (input == null) return null;
		final Bitmap.Config bitmapconfig = input.getConfig();
		// falls back to ARGB_8888 when the input has no config
		Bitmap output = Bitmap.createBitmap(newW, newH, bitmapconfig == null ? Bitmap.Config.ARGB_8888 : bitmapconfig);
		final Canvas canvas = new Canvas(output);
		final Paint ovalPaint = new Paint();
		canvas.drawARGB(0, 0, 0, 0);
		ovalPaint.setAntiAlias(true);
		// The oval covers the whole output, so the result is an ellipse when newW and newH differ.
		canvas.drawOval(0, 0, newW, newH, ovalPaint);
		ovalPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		// Draw a rectangle of the given size centered in the given bitmap.
		final float inW = input.getWidth(), inH = input.getHeight();
		// The smaller ratio keeps the crop inside the input. For example, a 200x100 input drawn to
		// 50x50 gives scale 2 and a centered 100x100 crop.
		final float scale = Math.min(inW / newW, inH / newH);
		final int newHWidth = (int) (newW * scale / 2);
		final int newHHeight = (int) (newH * scale / 2);
		final int newLx = (((int) inW) / 2 - newHWidth);
		final int newTy = (((int) inH) / 2 - newHHeight);
		final int newRx = (((int) inW) / 2 + newHWidth);
		final int newBy = (((int) inH) / 2 + newHHeight);
		final Rect centerRect = new Rect(newLx, newTy, newRx, newBy);

		final float startX = 0, startY = 0, endX = newW, endY = newH;
		final RectF destRect = new RectF(startX, startY, endX, endY);
		canvas.drawBitmap(input, centerRect, destRect, ovalPaint);

		return output;
	}

}
