package net.selvovex.smarter.presentation.startup

/**
 * Set once StartupActivity has run in this process. Until then a themed BaseActivity sends the
 * player to StartupActivity first.
 */
object StartupFlags {
    @JvmField
    var appStarted: Boolean = false
}
