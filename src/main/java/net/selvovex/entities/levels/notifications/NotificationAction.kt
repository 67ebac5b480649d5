/*
 * Immutable record for one notification action: icon, title, request code and target class.
 */
package net.selvovex.entities.levels.notifications

data class NotificationAction(val iconId: Int, val title: String, val requestCode: Int, val actionClass: Class<*>)
