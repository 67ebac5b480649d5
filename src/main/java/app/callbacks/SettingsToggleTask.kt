/*
 * Applies one user toggle, chosen by actionId, with the new enabled value fixed at construction.
 * run stores the value in the matching view model field and mirrors it on the fragment's switch.
 * The notifications and music cases also start or stop related background work. Ids 0 to 3 each
 * have a branch, and any other id updates color blind mode.
 */
package app.callbacks

import android.content.Intent
import app.audio.MediaRepositoryImpl
import app.notifications.NotificationScheduler
import net.selvovex.media.BackgroundMusicService
import net.selvovex.smarter.presentation.settings.SettingsFragment

/**
 * Toggle actions for SettingsViewModel, selected by actionId.
 */
internal class SettingsToggleTask(
    private val viewModel: SettingsViewModel,
    private val enabled: Boolean,
    private val actionId: Int
) :
    CancelListener {

    override fun run() {
        when (actionId) {
            0 -> {
                viewModel.soundEnabled = enabled
                val sf = viewModel.requireView() as SettingsFragment
                // The listener is detached while isChecked is set, so this change does not fire
                // the fragment's listener and loop back into another toggle.
                sf.sound_switch.setOnCheckedChangeListener(null)
                sf.sound_switch.isChecked = enabled
                sf.sound_switch.setOnCheckedChangeListener(sf)
            }
            1 -> {
                viewModel.notificationsEnabled = enabled
                val sf = (viewModel.requireView() as SettingsFragment)
                sf.setNotificationsSwitchChecked(enabled)
                viewModel.requireView()
                // Enabling creates the notification channels before it schedules the daily alarms;
                // disabling cancels the alarms.
                if (viewModel.notificationsEnabled) {
                    NotificationScheduler.createNotificationChannels()
                    NotificationScheduler.scheduleDailyAlarms()
                } else {
                    NotificationScheduler.cancelAlarms()
                }
            }
            2 -> {
                viewModel.vibrationEnabled = enabled
                val sf = viewModel.requireView() as SettingsFragment
                sf.vibration_switch.setOnCheckedChangeListener(null)
                sf.vibration_switch.isChecked = enabled
                sf.vibration_switch.setOnCheckedChangeListener(sf)
            }
            3 -> {
                viewModel.musicEnabled = enabled
                val sf = viewModel.requireView() as SettingsFragment
                sf.music_switch.setOnCheckedChangeListener(null)
                sf.music_switch.isChecked = enabled
                sf.music_switch.setOnCheckedChangeListener(sf)
                val mediaRepository = viewModel.mediaRepository
                // Both paths cast mediaRepository to MediaRepositoryImpl, so any other
                // MediaRepository implementation throws here.
                if (enabled) {
                    (mediaRepository as MediaRepositoryImpl).startMusic()
                } else {
                    // Stops the music through the background service
                    val context = (mediaRepository as MediaRepositoryImpl).context
                    val intent = Intent(context, BackgroundMusicService::class.java)
                    // The intent carries EXTRA_STOP as true, and startService creates the service
                    // if needed before handing it the intent.
                    intent.putExtra(BackgroundMusicService.EXTRA_STOP, true)
                    context.startService(intent)
                }
            }
            else -> {
                viewModel.colorBlindEnabled = enabled
                val sf = viewModel.requireView() as SettingsFragment
                sf.colorBlind_switch.setOnCheckedChangeListener(null)
                sf.colorBlind_switch.isChecked = enabled
                sf.colorBlind_switch.setOnCheckedChangeListener(sf)
            }
        }
    }
}
