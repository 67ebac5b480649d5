/*
 * Describes one notification: id, channel, text, priority, action list and target class, without
 * value equality.
 */
package net.selvovex.entities.levels.notifications

class NotificationEntity(
    val notificationId: Int, val channelId: String, val title: String,
    val content: String, val priority: Int, val actions: List<net.selvovex.entities.levels.notifications.NotificationAction>, val pendingClass: Class<*>
)
