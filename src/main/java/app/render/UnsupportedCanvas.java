/*
 * DrawTarget in which no call completes. Every method throws, either an
 * UnsupportedOperationException directly or by first delegating to a method that throws one.
 */
package app.render;

import app.geometry.Bounds;
import app.graphics.AccuracyGameHost;
import app.graphics.DrawPaint;
import app.graphics.DrawTarget;

public final class UnsupportedCanvas implements DrawTarget {
   @Override
   public final void flush() {
      throw new UnsupportedOperationException();
   }

   @Override
   public final void drawRect(float left, float top, float right, float bottom, int mode) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final void clear() {
      throw new UnsupportedOperationException();
   }

   @Override
   public final void drawPath(float left, float top, float right, float bottom, DrawPaint paint) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final void drawHost(AccuracyGameHost host, int mode) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final void translate(float dx, float dy) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final void drawBounds(Bounds bounds, int mode) {
      // Passes the edges of bounds to drawRect. That call throws UnsupportedOperationException, so
      // the next line is never reached, and a null bounds would throw NullPointerException first.
      this.drawRect(bounds.left, bounds.top, bounds.right, bounds.bottom, mode);
      throw null;
   }

   @Override
   public final void restore() {
      throw new UnsupportedOperationException();
   }

   @Override
   public final void drawBoundsPaint(Bounds bounds, DrawPaint paint) {
      // Passes the edges of bounds to drawPath. That call throws UnsupportedOperationException
      // before the next line can run.
      this.drawPath(bounds.left, bounds.top, bounds.right, bounds.bottom, paint);
      throw null;
   }

   @Override
   public final void save() {
      throw new UnsupportedOperationException();
   }

   @Override
   public final void setMatrix(float[] matrix) {
      throw new UnsupportedOperationException();
   }
}
