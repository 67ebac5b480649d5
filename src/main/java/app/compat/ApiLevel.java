/*
 * Reports the platform API level through ReleaseProbe on SDK 30 or newer, otherwise 0.
 */
package app.compat;

import android.os.Build;

public final class ApiLevel {
   public static final ApiLevel instance = new ApiLevel();

   private ApiLevel() {
   }

   public static int getApiLevel() {
      return Build.VERSION.SDK_INT >= 30 ? ReleaseProbe.instance.getApiLevel() : 0;
   }
}
