/*
 * Declares a frame time, surface access and a drawShape call, and exposes Metrics.instance as a
 * constant.
 */
package app.render;

import app.units.EmptyAction;
import app.util2.AdShowCallback;

public interface Renderer extends EmptyAction {
   Metrics metrics = Metrics.instance;

   long getFrameTime();

   AdShowCallback getSurface();

   void drawShape(long color, long topLeft, long size, float alpha, Base style, int mode);
}
