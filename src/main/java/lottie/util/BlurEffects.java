/*
 * Chains a blur onto another render effect, repeating edge pixels for samples outside the bounds.
 */
package lottie.util;

import android.graphics.RenderEffect;
import android.graphics.Shader;

public final class BlurEffects {
  public static RenderEffect createBlur(float width, float height, RenderEffect out) {
    return RenderEffect.createBlurEffect(width, height, out, Shader.TileMode.CLAMP);
  }
}
