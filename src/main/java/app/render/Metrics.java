/*
 * Singleton that copies the default values of PrimaryValues and SecondaryValues into static
 * constants when the class is initialized.
 */
package app.render;

import app.graphics.PrimaryValues;
import app.graphics.SecondaryValues;

public final class Metrics {
   public static final Metrics instance = new Metrics();
   public static final int primaryValue;
   public static final int secondaryValue;

   static {
      primaryValue = PrimaryValues.defaultValue;
      secondaryValue = SecondaryValues.defaultValue;
   }

   private Metrics() {
   }
}
