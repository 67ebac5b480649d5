/*
 * Holds one shared DensityImpl built with 1.0 for both values.
 */
package app.render;

import app.units.DensityImpl;

public abstract class DefaultScale {
   public static final DensityImpl defaultScale;

   static {
      defaultScale = new DensityImpl(1.0F, 1.0F);
   }
}
