/*
 * Builds and schedules the app's reminder notifications. postAllNotifications makes sure the two
 * channels exist, clears earlier alarms and shown notifications, then sets three one-shot wakeup
 * alarms one, three and seven days ahead, each aimed at AlarmReceiver with a request code of 0, 1
 * or 2. showNotification turns a type number into a NotificationEntity, builds a Notification from
 * it and posts it. Every Intent and PendingIntent here is built against
 * RProperties.contextOfApplication, so that context must be set before any method runs.
 */
package net.selvovex.smarter.presentation.notifications

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.AlarmManagerCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import java.util.Calendar

import net.selvovex.entities.levels.notifications.NotificationAction
import net.selvovex.entities.levels.notifications.NotificationEntity
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.startup.StartupActivity
import net.selvovex.smarter.utils.RDateUtils
import net.selvovex.smarter.utils.RLogger
import net.selvovex.smarter.utils.RProperties
import net.selvovex.smarter.utils.RStringUtils

object NotificationsHelper {

    /**
     * Maps a type to its texts: 0 and 1 use the one-day and three-day strings, and 2 uses the
     * seven-day title with empty content. All three share the daily channel id, a literal 0 field
     * and a single play action with request code 1190 that opens StartupActivity.
     */
    private fun generateNotification(notificationType: Int): NotificationEntity {
        return when (notificationType) {
            0 -> {
                val title = RStringUtils.getString(R.string.notification_1_day_title)
                val content = RStringUtils.getString(R.string.notification_1_day_content)
                val btn1Text = RStringUtils.getString(R.string.play)

                val actions = listOf(
                    NotificationAction(
                        R.drawable.ic_notification_bulb,
                        btn1Text,
                        1190,
                        StartupActivity::class.java
                    )
                )

                NotificationEntity(
                    notificationType, "net.selvovex.smarter.daily.workout",
                    title, content,
                    0,
                    actions,
                    StartupActivity::class.java
                )

            }
            1 -> {
                val title = RStringUtils.getString(R.string.notification_3_day_title)
                val content = RStringUtils.getString(R.string.notification_3_day_content)
                val btn1Text = RStringUtils.getString(R.string.play)

                val actions = listOf(
                    NotificationAction(
                        R.drawable.ic_notification_bulb,
                        btn1Text,
                        1190,
                        StartupActivity::class.java
                    )
                )

                NotificationEntity(
                    notificationType, "net.selvovex.smarter.daily.workout",
                    title, content,
                    0,
                    actions,
                    StartupActivity::class.java
                )

            }
            2 -> {
                val title = RStringUtils.getString(R.string.notification_7_day_title)
                val btn1Text = RStringUtils.getString(R.string.play)

                val actions = listOf(
                    NotificationAction(
                        R.drawable.ic_notification_bulb,
                        btn1Text,
                        1190,
                        StartupActivity::class.java
                    )
                )

                NotificationEntity(
                    notificationType,
                    "net.selvovex.smarter.daily.workout",
                    title, "",
                    0,
                    actions,
                    StartupActivity::class.java
                )

            }
            else -> {
                // Any other value, such as a negative number or 3, is rendered as the one-day
                // reminder.
                return generateNotification(0)
            }
        }
    }


    /**
     * Tapping the notification opens entity.pendingClass through a PendingIntent keyed by
     * entity.notificationId. The big-text style lets long content expand beyond one line, and
     * auto-cancel removes the notification once it is tapped.
     */
    private fun createNotification(entity: NotificationEntity): Notification {

        val builder = NotificationCompat.Builder(
            RProperties.contextOfApplication,
            entity.channelId
        )
            .setSmallIcon(R.drawable.ic_notification_bulb)
            .setContentTitle(entity.title)
            .setContentText(entity.content)
            .setContentIntent(
                createPendingIntent(
                    entity.pendingClass,
                    entity.notificationId
                )
            )
            .setPriority(entity.priority)
            .setAutoCancel(true)

        val builderBigText = NotificationCompat.BigTextStyle()
        builderBigText.bigText(entity.content)
        builder.setStyle(builderBigText)

        // Each action gets its own PendingIntent keyed by its request code; getActivity hands back
        // the same token for an equal request code and an equivalent intent, so the codes must
        // differ to keep actions apart from the content intent.
        entity.actions.forEach {
            val pendingIntent = createPendingIntent(it.actionClass, it.requestCode)
            builder.addAction(it.iconId, it.title, pendingIntent)
        }

        return builder.build()
    }

    /**
     * Creates an activity PendingIntent that starts c in a fresh task, clearing any existing one,
     * and carries the extra categoryitem set to 11. With FLAG_UPDATE_CURRENT, an existing
     * PendingIntent with the same request code and an equivalent intent keeps its token but takes
     * these extras.
     */
    private fun createPendingIntent(c: Class<*>?, requestCode: Int): PendingIntent {
        val intent = Intent(RProperties.contextOfApplication, c)
        intent.flags =
            Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra("categoryitem", 11)

        val pendingIntent: PendingIntent
        // FLAG_IMMUTABLE exists only from API 23, so older devices get the flag set without it.
        pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getActivity(
                RProperties.contextOfApplication, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(
                RProperties.contextOfApplication, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
        return pendingIntent
    }

    /**
     * Posts one reminder immediately. On Android 8 and later, the entity's channel must already
     * exist through createAllNotificationChannels, or the system does not show the notification.
     */
    fun showNotification(notificationType: Int) {
        val entity = generateNotification(notificationType)

        val notification = createNotification(entity)
        val notificationManager = NotificationManagerCompat.from(RProperties.contextOfApplication)
        // Posting again under the same notificationId replaces the notification already shown
        // under that id.
        notificationManager.notify(entity.notificationId, notification)
    }

    private fun createNotificationChannel(
        context: Context,
        channelId: String,
        name: String,
        description: String
    ) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(channelId, name, importance)
            channel.description = description
            // Badges are off for these channels, so the reminders add no dot to the app icon.
            channel.setShowBadge(false)
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            val notificationManager = context.getSystemService(
                NotificationManager::class.java
            )
            notificationManager?.createNotificationChannel(channel)
        }
    }

    /**
     * Registers the daily channel, whose id the entities in generateNotification use, and a second
     * "other" channel. Each channel uses one string resource for both its name and its
     * description.
     */
    fun createAllNotificationChannels() {
        var name =
            RStringUtils.getString(R.string.notification_channel_daily)
        var description =
            RStringUtils.getString(R.string.notification_channel_daily)
        createNotificationChannel(
            RProperties.contextOfApplication,
            "net.selvovex.smarter.daily.workout",
            name, description
        )

        name = RStringUtils.getString(R.string.notification_channel_others)
        description = RStringUtils.getString(R.string.notification_channel_others)
        createNotificationChannel(
            RProperties.contextOfApplication,
            "net.selvovex.smarter.other",
            name, description
        )
    }

    /**
     * Removes the three scheduled alarms by rebuilding their PendingIntents with request codes 0,
     * 1 and 2. AlarmManager.cancel matches on an equal intent, so getAlarmReceiverIntent must keep
     * the same component and action that postAllNotifications scheduled with.
     */
    fun cancelAllAlarms() {
        val alarmManager = RProperties.contextOfApplication
            .getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(getAlarmReceiverIntent(0))
        alarmManager.cancel(getAlarmReceiverIntent(1))
        alarmManager.cancel(getAlarmReceiverIntent(2))
    }

    fun cancelAllNotifications() {
        // Clears every notification this app has shown; any throwable, including the one from a
        // null NotificationManager, is ignored.
        try {
            val notificationManager = ContextCompat.getSystemService(
                RProperties.contextOfApplication,
                NotificationManager::class.java
            )
            notificationManager!!.cancelAll()
        } catch (e: Throwable) {

        }
    }

    /**
     * Channels are created first, and old alarms and notifications are cleared before anything is
     * scheduled, so rescheduling never leaves duplicate reminders.
     */
    fun postAllNotifications() {
        createAllNotificationChannels()
        cancelAllAlarms()
        cancelAllNotifications()
        val alarmManager = RProperties.contextOfApplication
            .getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        var hourOfDay = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
        // The hour is clamped: 10 or earlier becomes 12, 22 or later becomes 20, and any other
        // hour stays; minutes and seconds keep their current values. For example, 08:40 gives
        // 12:40 and 23:05 gives 20:05.
        if (hourOfDay <= 10) hourOfDay = 12 else if (hourOfDay >= 22) hourOfDay = 20
        calendar[Calendar.HOUR_OF_DAY] = hourOfDay

        // The same calendar is advanced cumulatively: one day here, then two and four more, so the
        // alarms land one, three and seven days after today. Starting at 15:30 on day 0, they fire
        // at 15:30 on days 1, 3 and 7.
        calendar.add(Calendar.DAY_OF_MONTH, 1)

        RLogger.v("Set the notification 1 - " + RDateUtils.formatDate(calendar.timeInMillis))
        // RTC_WAKEUP with setAndAllowWhileIdle wakes the device and may fire during Doze, but the
        // system can defer the exact moment.
        AlarmManagerCompat.setAndAllowWhileIdle(
            alarmManager,
            AlarmManager.RTC_WAKEUP,
            calendar.timeInMillis,
            getAlarmReceiverIntent(0)
        )

        calendar.add(Calendar.DAY_OF_MONTH, 2)
        RLogger.v("Set the notification 3 - " + RDateUtils.formatDate(calendar.timeInMillis))
        AlarmManagerCompat.setAndAllowWhileIdle(
            alarmManager,
            AlarmManager.RTC_WAKEUP,
            calendar.timeInMillis,
            getAlarmReceiverIntent(1)
        )

        calendar.add(Calendar.DAY_OF_MONTH, 4)
        RLogger.v("Set the notification 7 - " + RDateUtils.formatDate(calendar.timeInMillis))
        AlarmManagerCompat.setAndAllowWhileIdle(
            alarmManager,
            AlarmManager.RTC_WAKEUP,
            calendar.timeInMillis,
            getAlarmReceiverIntent(2)
        )
    }

    /**
     * Builds the broadcast PendingIntent for AlarmReceiver. The request code is both the
     * PendingIntent key and the notification_id extra, so each alarm stays distinct.
     * FLAG_CANCEL_CURRENT drops any earlier PendingIntent with the same key before making a new
     * one.
     */
    private fun getAlarmReceiverIntent(requestCode: Int): PendingIntent {
        val intent = Intent(RProperties.contextOfApplication, AlarmReceiver::class.java)
        intent.action = "notification_id"
        intent.putExtra("notification_id", requestCode)
        val pendingIntent: PendingIntent
        pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getBroadcast(
                RProperties.contextOfApplication, requestCode,
                intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getBroadcast(
                RProperties.contextOfApplication, requestCode,
                intent, PendingIntent.FLAG_CANCEL_CURRENT
            )
        }
        return pendingIntent
    }

}
