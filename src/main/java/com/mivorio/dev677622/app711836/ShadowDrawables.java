/*
 * Builds one vertical shadow drawable, a rectangle filled with a gradient that fades in from
 * transparent at the top, and caches it under a fixed key so later calls share the instance.
 */
package com.mivorio.dev677622.app711836;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

public final class ShadowDrawables {
  private static final LruCache<Integer, Drawable> drawableCache =
          new LruCache<>(10);

  public static Drawable getShadowDrawable() {
    Drawable shadowDrawable = drawableCache.get(-1526726204);
    if (shadowDrawable == null) {
      int baseColor = -452984832;
      int requestedSteps = 12;
      // At least two stops keep the divisor below above zero; with 12 stops x runs 0, 1/11, and so
      // on up to 1.
      int numberOfSteps = Math.max(requestedSteps, 2);
      float power = 3f;
      final int[] stepColors = new int[numberOfSteps];
      final int r = Color.red(baseColor);
      final int g = Color.green(baseColor);
      final int b = Color.blue(baseColor);
      final int a = Color.alpha(baseColor);
      // Alpha rises along a cubic curve from transparent to the base color
      for (int i = 0; i < numberOfSteps; i++) {
        final float x = (float) i / (numberOfSteps - 1);
        final float ix = (float) Math.pow(x, power);
        final float ia = Math.max(0F, Math.min(1F, ix));

        // Stop alpha is the base alpha times x cubed: stop 0 is clear, stop 11 has the full base
        // alpha, and stop 6 about 0.16 of it (6/11 cubed).
        stepColors[i] = Color.argb((int) (ia * a), r, g, b);
      }
      PaintDrawable pd = new PaintDrawable();
      pd.setShape(new RectShape());
      pd.setShaderFactory(new ShapeDrawable.ShaderFactory() {
        @Override
        public final Shader resize(int width, int height) {
          // Rebuilt on each resize so the gradient spans the current height.
          return new LinearGradient(
                  0, 0,
                  0, height, stepColors, null, Shader.TileMode
                  .CLAMP);
        }
      });
      shadowDrawable = pd;
      drawableCache.put(-1526726204, shadowDrawable);
    }
    return shadowDrawable;
  }
}
