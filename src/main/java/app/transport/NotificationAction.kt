/*
 * Value class for a notification action, compared by title. equals matches on title, and hashCode
 * mixes the title's hash with fixed constants and StartupActivity's class hash, so equal titles
 * always hash alike.
 */
package app.transport

import net.selvovex.smarter.presentation.startup.StartupActivity

class NotificationAction(@JvmField val title: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is NotificationAction) {
            return false
        }
        if (title != other.title) {
            return false
        }
        // the action class is always StartupActivity
        if (StartupActivity::class.java != StartupActivity::class.java) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val result = ((title.hashCode() + 1641647069) * 31 + 1190) * 31
        return StartupActivity::class.java.hashCode() + result
    }

    /**
     * Only the title varies in this text; the other printed values are fixed.
     */
    override fun toString(): String {
        return "NotificationAction(iconId=2131166339, title=" + title + ", requestCode=1190, actionClass=" +
            StartupActivity::class.java.toString() + ")"
    }
}
