/*
 * Holds a drop shadow's blur radius, offset and ARGB color, and applies them to a shadow paint
 * scaled by a parent alpha. applyOpacity folds an opacity into the stored color's alpha. transform
 * maps the offset and blur radius through a matrix, reusing a two-float array allocated on first
 * use.
 */
package lottie.util;

import android.graphics.Color;
import android.graphics.Matrix;

import paint.ShadowPaint;

public final class ShadowProperties {
  public float blurRadius ;
  public float offsetX ;
  public float offsetY ;
  public int color ;

  public float[] matrixScratch;

  public ShadowProperties(ShadowProperties other) {
    blurRadius = 0;
    offsetX = 0;
    offsetY = 0;
    color = 0;

    this.blurRadius = other.blurRadius;
    this.offsetX = other.offsetX;
    this.offsetY = other.offsetY;
    this.color = other.color;
    matrixScratch = null;
  }

  public ShadowProperties() {
  }

  public void applyShadow(int parentAlpha, ShadowPaint shadowPaint) {
    int shadowAlpha = Color.alpha(this.color);
    parentAlpha = MiscUtils.clampAlpha(parentAlpha);
    Matrix matrix = MatrixScratch.matrix;
    // Shadow alpha 128 under parent alpha 128 gives 128/255*128/255*255 = 64.25, which truncates
    // to 64.
    int alpha = (int) (shadowAlpha / 255f * parentAlpha / 255f * 255);

    if (alpha > 0) {
      int argb = Color.argb(alpha, Color.red(this.color), Color.green(this.color), Color.blue(this.color));
      // Android's Paint removes the shadow layer when the radius is 0, so the radius is floored at
      // Float.MIN_VALUE to keep an unblurred shadow.
      shadowPaint.setShadowLayer(Math.max(blurRadius, Float.MIN_VALUE), offsetX, offsetY, argb);
    } else {
      shadowPaint.clearShadowLayer();
    }
  }

  public void applyOpacity(int opacity) {
    int shadowAlpha = Color.alpha(this.color);
    opacity = MiscUtils.clampAlpha(opacity);
    // Opacity 128 applied to alpha 200 gives round(128*200/255) = round(100.39) = 100.
    int alpha = Math.round(opacity * shadowAlpha / 255f);
    this.color = Color.argb(alpha, Color.red(this.color), Color.green(this.color), Color.blue(this.color));
  }

  public void transform(Matrix matrix) {
    if (matrixScratch == null) {
      matrixScratch = new float[2];
    }
    matrixScratch[0] = offsetX;
    matrixScratch[1] = offsetY;
    // mapVectors ignores the matrix translation, so the offsets are only scaled, rotated or
    // skewed.
    matrix.mapVectors(matrixScratch);

    offsetX = matrixScratch[0];
    offsetY = matrixScratch[1];
    blurRadius = matrix.mapRadius(blurRadius);
  }
}
