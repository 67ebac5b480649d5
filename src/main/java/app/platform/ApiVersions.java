package app.platform;

import android.os.Build;
import android.os.ext.SdkExtensions;

/**
 * Written from its one caller, app.compat.ReleaseProbe (asked only on API 30 and higher): the
 * platform's SDK-extension version for API 30.
 */
public final class ApiVersions {
    private ApiVersions() {
    }

    public static int current() {
        return SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R);
    }
}
