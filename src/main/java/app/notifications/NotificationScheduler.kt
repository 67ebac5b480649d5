/*
 * Creates the app's two notification channels and schedules three one-shot reminder alarms.
 * scheduleDailyAlarms first cancels the three alarms and any notifications on screen. It then sets
 * alarm 0 to tomorrow, alarm 1 to three days out and alarm 2 to seven days out, each at a clamped
 * hour. Each alarm is a broadcast PendingIntent to AlarmReceiver keyed by its number, so
 * cancelAlarms can rebuild the same three and remove them. All work goes through the application
 * context from FontUtils.
 */
package app.notifications

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.content.ContextCompat
import app.core.ChannelHelper
import app.transport.FlowController
import app.transport.NotificationAction
import app.ui.util.FontUtils.contextOfApplication
import app.ui.util.ScoreFormatter
import app.ui.util.StringResources
import java.util.Calendar
import androidx.activity.l_2
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.notifications.AlarmReceiver
import net.selvovex.smarter.presentation.startup.StartupActivity

object NotificationScheduler {

    private const val CHANNEL_ONE_ID = "net.selvovex.smarter.daily.workout"
    private const val CHANNEL_TWO_ID = "net.selvovex.smarter.other"

    /**
     * Each channel uses one string as both its name and its description.
     */
    fun createNotificationChannels() {
        createNotificationChannel2(
            contextOfApplication,
            CHANNEL_ONE_ID,
            StringResources.getString(R.string.dailyreminder),
            StringResources.getString(R.string.dailyreminder)
        )

        createNotificationChannel2(
            contextOfApplication,
            CHANNEL_TWO_ID,
            StringResources.getString(R.string.notificationchannelother),
            StringResources.getString(R.string.notificationchannelother)
        )
    }

    private fun createNotificationChannel2(
        contextOfApplication: Context,
        channelOneId: String,
        dailyreminder: String,
        createNotificationChannel: String
    ) {
        // Notification channels exist only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This runs only from API 26. The third String argument becomes the channel's
            // description, and the channel is passed to ChannelHelper.register before the system
            // manager creates it.
            ChannelHelper.prepare()
            val channel = com.google.android.gms.common.a_2.e(channelOneId, dailyreminder)
            channel.description = createNotificationChannel
            ChannelHelper.register(channel)

            val notificationManager =
                contextOfApplication.getSystemService(NotificationManager::class.java)
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * This must cover the same numbers that scheduleDailyAlarms uses, so a new alarm number needs
     * a matching cancel line here.
     */
    private fun cancelAlarms() {

        val alarmmanager = contextOfApplication.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        alarmmanager.cancel(createAlarmIntent(0))
        alarmmanager.cancel(createAlarmIntent(1))
        alarmmanager.cancel(createAlarmIntent(2))

    }

    /**
     * The alarm number is both the request code and an extra, so each number gets its own
     * PendingIntent. FLAG_CANCEL_CURRENT replaces any existing one, which carries fresh extras.
     */
    private fun createAlarmIntent(whichAlarm: Int): PendingIntent {
        val intent = Intent(contextOfApplication, AlarmReceiver::class.java)
        intent.action = "notification_id"
        intent.putExtra("notification_id", whichAlarm)

        val flags = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT

        return PendingIntent.getBroadcast(contextOfApplication, whichAlarm, intent, flags)
    }

    /**
     * Indexes 0 to 2 each give a title, content text and one play action. Index 2 has empty
     * content, and any other index falls back to index 0.
     */
    private fun createChannelInfo(index: Int): FlowController {
        when (index) {

            0 -> return FlowController(
                index,
                StringResources.getString(R.string.remindertodaytitle),
                StringResources.getString(R.string.remindertodaycontent),
                listOf(NotificationAction(StringResources.getString(R.string.play)))
            )
            1 -> return FlowController(
                index,
                StringResources.getString(R.string.dailyremindertitle),
                StringResources.getString(R.string.dailyremindercontent),
                listOf(NotificationAction(StringResources.getString(R.string.play)))
            )
            2 -> return FlowController(
                index,
                StringResources.getString(R.string.startexercisereminder),
                "",
                listOf(NotificationAction(StringResources.getString(R.string.play)))
            )
        }

        return createChannelInfo(0)
    }

    private fun createContentIntent(whichAlarm: Int): PendingIntent {
        val contentIntent = Intent(
            contextOfApplication, StartupActivity::class.java
        )

        // The request code is the alarm number, so each alarm keeps its own content PendingIntent.
        // The activity flags start StartupActivity in a cleared task, and the intent carries
        // categoryitem = 11.
        val flags = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT

        contentIntent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        contentIntent.putExtra("categoryitem", 11)

        return PendingIntent.getActivity(
            contextOfApplication, whichAlarm, contentIntent,
            flags
        )
    }

    fun scheduleDailyAlarms() {
        cancelAlarms()
        try {
            (ContextCompat.getSystemService(
                contextOfApplication,
                NotificationManager::class.java
            ) as NotificationManager).cancelAll()
        } catch (th: Throwable) {
        }

        val alarmmanager = contextOfApplication.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()

        // Only the hour changes, and the minutes and seconds stay as they are now. Hours up to 10
        // become 12, hours from 22 become 20, and others stay. Example: a run at 09:40 gives 12:40
        // tomorrow, and a run at 23:05 gives 20:05 tomorrow.
        var hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)

        // Reset notification time
        if (hourOfDay <= 10)
            hourOfDay = 12
        else if (hourOfDay >= 22)
            hourOfDay = 20

        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
        calendar.add(Calendar.DAY_OF_MONTH, 1)


        calendar.timeInMillis.let { timeInMillis ->
            ScoreFormatter.formatMilliseconds(timeInMillis)
            l_2.a(
                alarmmanager,
                AlarmManager.RTC_WAKEUP,
                timeInMillis,
                createAlarmIntent(0)
            )
        }

        // The additions build on the same calendar, so this alarm lands three days after today,
        // and the next one (+4) lands seven days after today.
        calendar.add(Calendar.DAY_OF_MONTH, 2)
        calendar.timeInMillis.let { timeInMillis ->
            ScoreFormatter.formatMilliseconds(timeInMillis)
            l_2.a(
                alarmmanager,
                AlarmManager.RTC_WAKEUP,
                timeInMillis,
                createAlarmIntent(1)
            )
        }

        calendar.add(Calendar.DAY_OF_MONTH, 2 + 2)
        calendar.timeInMillis.let { timeInMillis ->
            ScoreFormatter.formatMilliseconds(timeInMillis)
            l_2.a(
                alarmmanager,
                AlarmManager.RTC_WAKEUP,
                timeInMillis,
                createAlarmIntent(2)
            )
        }
    }

}
