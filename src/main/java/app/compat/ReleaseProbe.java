/*
 * Singleton that returns the current API version read from ApiVersions.
 */
package app.compat;

import app.platform.ApiVersions;

public final class ReleaseProbe {
   public static final ReleaseProbe instance = new ReleaseProbe();

   private ReleaseProbe() {
   }

   public final int getApiLevel() {
      return ApiVersions.current();
   }
}
