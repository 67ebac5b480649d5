/*
 * Receives scheduled alarm broadcasts and shows the notification type carried in the int extra
 * "notification_id".
 */
package net.selvovex.smarter.presentation.notifications


import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent



class AlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // A missing context, intent, extras bundle or notification_id extra ends the broadcast
        // silently, with nothing shown.
        if (context == null || intent == null || intent.extras == null || !intent.hasExtra(
                "notification_id"
            )
        ) return
        val notificationType = intent.extras!!.getInt("notification_id")
        // Builds and posts the notification of this type through NotificationManagerCompat.
        NotificationsHelper.showNotification(notificationType)
    }

}
