/*
 * Static helpers for clamping, integer floor modulo, linear interpolation, building an Android
 * Path from shape data, matching one key-path level against a content node, and adding points.
 * addShapeToPath keeps the previous vertex in a static scratch point shared by all callers.
 */
package lottie.util;

import android.graphics.Path;
import android.graphics.PointF;

import app.drawer.MathUtils;
import shape.ShapeData;
import content.ContentNode;
import model.CubicCurveData;
import model.KeyPath;

import java.util.ArrayList;

/**
 * Contains MiSC utility functions that don't really belong in the Android or Java SDKs.
 */
public final class MiscUtils {
  public static final PointF scratchPoint = new PointF();

  /**
   * Clamps f between min and max.
   */
  public static float clamp(float f, float min, float max) {
    return Math.max(min, Math.min(max, f));
  }

  public static int clampAlpha(int alpha){
    return Math.max(0, Math.min(255, alpha));
  }

  public static int floorMod(float x, float y) {
    // Both arguments are truncated toward zero first, so 2.9 becomes 2, and a y that truncates to
    // 0 throws ArithmeticException.
    int xInt = (int) x;
    int yInt = (int) y;
    int quotient = xInt / yInt;
    // if the signs are different and modulo not zero, round down
    if ((xInt ^ yInt) < 0 && xInt % yInt != 0) {
      quotient--;
    }
    return xInt - yInt * quotient;
  }

  public static float lerp(float a, float b, float percentage) {
    return MathUtils.interpolate(b, a, percentage, a);
  }

  public static void addShapeToPath(ShapeData shapeData, Path out) {
    // The path is cleared first, so it holds only this shape.
    out.reset();
    PointF initialPoint = shapeData.start;
    out.moveTo(initialPoint.x, initialPoint.y);
    scratchPoint.set(initialPoint.x, initialPoint.y);

    for (int i = 0; i < shapeData.curves.size(); i++) {
      CubicCurveData curveData = shapeData.curves.get(i);
      PointF cp1 = curveData.controlPoint1;
      PointF cp2 = curveData.controlPoint2;
      PointF vertex = curveData.vertex;

      // A curve whose first control point equals the previous vertex and whose second control
      // point equals its own vertex is drawn as a straight line.
      if (cp1.equals(scratchPoint) && cp2.equals(vertex)) {
        // Optimize out zero-length curves.
        out.lineTo(vertex.x, vertex.y);
      } else {
        out.cubicTo(cp1.x, cp1.y, cp2.x, cp2.y, vertex.x, vertex.y);
      }
      scratchPoint.set(vertex.x, vertex.y);
    }

    if (shapeData.closed) {
      out.close();
    }
  }

  public static void resolveKeyPath(KeyPath keyPath, int depth, ArrayList<KeyPath> accumulator,
      KeyPath currentPartialKeyPath, ContentNode currentContent) {
    // Only a matching level adds an entry. The name goes onto a copy of the partial path, and the
    // accumulator receives a second copy that carries the node.
    if (keyPath.matches(depth, currentContent.getName())) {
      // TODO fix this duplication of the get name method
      String name = currentContent.getName();
      KeyPath newPartialKeyPath = new KeyPath(currentPartialKeyPath);
      newPartialKeyPath.keys.add(name);
      newPartialKeyPath = new KeyPath(newPartialKeyPath);
      newPartialKeyPath.contentNode = currentContent;
      accumulator.add(newPartialKeyPath);
    }
  }

  public static PointF addPoints(PointF p1, PointF p2) {
    return new PointF(p1.x + p2.x, p1.y + p2.y);
  }
}
