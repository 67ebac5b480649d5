/*
 * Handles a click on a RewardedActivity dialog button. Every kind dismisses the dialog and clears
 * the activity's dialog reference and showing flag. Kind 0 first starts the ad manager's timer,
 * while any other kind also finishes the activity.
 */
package app.callbacks3

import android.view.View
import app.ads.RewardedAdManager
import app.tasks2.LevelViewModel
import net.selvovex.smarter.presentation.rewarded.RewardedActivity

class ActivityClickListener(
    val activity: RewardedActivity,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val rewardedActivity = activity
        when (kind) {
            0 -> {
                val adManager = (rewardedActivity.presenter as LevelViewModel).applicationScope as RewardedAdManager
                adManager.startTimer()
                // The !! requires a dialog to still be attached when clicked. Nulling it
                // afterwards leaves the activity with no open dialog.
                val dialog = rewardedActivity.dialog!!
                dialog.dismiss()
                rewardedActivity.dialog = null
                rewardedActivity.isDialogShowing = false
            }

            else -> {
                val dialog = rewardedActivity.dialog!!
                dialog.dismiss()
                rewardedActivity.dialog = null
                rewardedActivity.isDialogShowing = false
                rewardedActivity.finish()
            }
        }
    }
}
