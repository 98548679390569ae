/*
 * Provides one static Paint, created once at class load with flags 3, for callers to share.
 */
package app.image;

import android.graphics.Paint;

import org.jetbrains.annotations.NotNull;

public final class PaintHolder {
    @NotNull
    public static final Paint PAINT = new Paint(3);
}
