/*
 * Adds a suppressed exception to a cause with Throwable.addSuppressed, unless a recorded SDK
 * version below 19 sends it to the PlatformSupport implementation.
 */
package exceptions

import platform.PlatformSupport

public open class ThrowableSuppressionCompat : PlatformSupport() {

    final override fun addSuppressedCompat(cause: Throwable, exception: Throwable) {
        val sdkVersion = SdkVersionHolder.sdkVersion
        // A null version is not treated as old, so it also takes the addSuppressed path.
        if (sdkVersion != null && sdkVersion < 19) {
            super.addSuppressedCompat(cause, exception)
        } else {
            cause.addSuppressed(exception)
        }
    }
}
