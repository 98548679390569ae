package app.avatar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

/**
 * A circle of the background colour with one letter in its middle (no letter: the plain circle),
 * and a border when borderColor is not transparent.
 */
public final class LetterAvatarDrawable extends AvatarDrawable {
    public final String letter;
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LetterAvatarDrawable(Context context, String letter, int backgroundColor, int textColor, Typeface typeface, int borderColor) {
        super(context);
        this.letter = letter;
        fillPaint.setColor(backgroundColor);
        borderPaint.setColor(borderColor);
        textPaint.setColor(textColor);
        textPaint.setTypeface(typeface);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        drawAvatarCircle(canvas, bounds);
        if (letter != null && !letter.isEmpty()) {
            textPaint.setTextSize(Math.min(bounds.width(), bounds.height()) / 2f);
            float y = bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(letter, bounds.centerX(), y, textPaint);
        }
    }
}
