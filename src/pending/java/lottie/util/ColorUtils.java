package lottie.util;

import app.drawer.MathUtils;

public final class ColorUtils {
  /**
   * Ratio 0 or below returns color1, and 1 or above returns color2. RGB is mixed in linear light.
   * Alpha is mixed directly because it is not gamma-encoded.
   */
  public static int blendColors(float ratio, int color1, int color2) {
    if (color1 == color2 || ratio <= 0f) {
      return color1;
    }
    if (ratio >= 1f) {
      return color2;
    }

    // First, convert the color channels into linear space
    float alpha1 = ((color1 >> 24) & 0xff) / 255f;
    float red1 = toLinear(((color1 >> 16) & 0xff) / 255f);
    float green1 = toLinear(((color1 >> 8) & 0xff) / 255f);
    float blue1 = toLinear((color1 & 0xff) / 255f);
    float red2 = toLinear(((color2 >> 16) & 0xff) / 255f);
    float green2 = toLinear(((color2 >> 8) & 0xff) / 255f);
    float blue2 = toLinear((color2 & 0xff) / 255f);

    // Now mix the channels and compute the new color value
    float mix_a = MathUtils.interpolate(((color2 >> 24) & 0xff) / 255f, alpha1, ratio, alpha1);
    float mix_r = MathUtils.interpolate(red2, red1, ratio, red1);
    float mix_g = MathUtils.interpolate(green2, green1, ratio, green1);
    float mix_b = MathUtils.interpolate(blue2, blue1, ratio, blue1);

    float mixR = toGamma(mix_r) * 255f;
    float mixG = toGamma(mix_g) * 255f;
    float mixB = toGamma(mix_b) * 255f;

    return Math.round(mix_a * 255f) << 24
        | Math.round(mixR) << 16
        | Math.round(mixG) << 8
        | Math.round(mixB);
  }

  // Utility method for converting from sRGB into linear space.
  public static float toLinear(float channel) {
    // Standard sRGB decoding. For example, 0.5 maps to about 0.214.
    return channel <= 0.04045f ? channel / 12.92f : (float) Math.pow((channel + 0.055f) / 1.055f, 2.4f);
  }

  // Utility method for converting back from linear into sRGB space.
  public static float toGamma(float channel) {
    // Standard sRGB encoding. For example, linear 0.5 maps to about 0.735, which is 188 of 255.
    return channel <= 0.0031308f ? channel * 12.92f :
            (float) (Math.pow(channel, 1 / 2.4f) * 1.055f - 0.055f);
  }
}
