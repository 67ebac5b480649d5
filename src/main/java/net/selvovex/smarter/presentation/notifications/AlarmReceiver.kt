package net.selvovex.smarter.presentation.notifications

import androidx.activity.A_2
import N0.N_2
import N0.Q_2
import N0.S_2
import androidx.activity.y_2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import net.selvovex.smarter.R

import remindermodel.ReminderAction
import reminders.ReminderNotifications
import utils.AppGlobals

class AlarmReceiver : BroadcastReceiver() {

    /**
     * Posts the reminder notification for the type in the "notification_id" extra. Does nothing
     * when the context, intent or extras are missing.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        // The hasExtra check matters because getInt returns 0 for a missing key, which would post
        // a notification for type 0.
        if (context == null || intent == null || intent.extras == null || !intent.hasExtra(
                "notification_id"
            )
        ) return
        val notificationType = intent.extras!!.getInt("notification_id")
        val notificationInfo = ReminderNotifications.createChannelInfo(notificationType)
        val notificationManagerCompat = S_2(AppGlobals.context)
        val channelId = notificationInfo.id
        val builder = A_2(
            AppGlobals.context,
            "net.selvovex.smarter.daily.workout"
        )
        builder.s.icon = R.drawable.ic_stat_name
        builder.e =
            A_2.c(notificationInfo.title as String)
        builder.f = A_2.c(
            notificationInfo.text as String
        )
        val contentIntent = ReminderNotifications.createContentIntent(notificationInfo.id)
        builder.g = contentIntent
        builder.j = 0
        builder.d(true)
        val bigText = y_2()
        bigText.b =
            A_2.c(notificationInfo.text as String)
        builder.f(bigText)
        for (notificationAction in notificationInfo.actions as List<ReminderAction>) {
            builder.a(
                R.drawable.ic_stat_name, notificationAction.title,
                ReminderNotifications.createContentIntent(1190)
            )
        }
        val andShow = builder.b()
        val extras = andShow.extras
        // Notifications that ask for the side channel are handed to it instead of the system manager
        if (extras != null && extras.getBoolean("android.support.useSideChannel")) {
            val notifyTask = N_2(notificationManagerCompat.a.packageName, channelId, andShow)
            // S_2.g is created at most once under the S_2.f lock, so concurrent receivers share
            // one instance.
            synchronized(S_2.f) {
                if (S_2.g == null) {
                    S_2.g = Q_2(notificationManagerCompat.a.applicationContext)
                }
                S_2.g.b.obtainMessage(0, notifyTask).sendToTarget()
            }
            notificationManagerCompat.b.cancel(null, channelId)
        } else {
            // The channel id is also the notification id, so a later reminder of the same type
            // replaces the one already shown.
            notificationManagerCompat.b.notify(null, channelId, andShow)
        }
    }

}
