/*
 * Dispatches use-case and timer results to RewardedAdManager by tag. Tag 0 resumes and tag 2
 * pauses background music when the value is true. Tags 3 and 4 call onTimeUp for a value or an
 * error. Tag 1 and any other tag report problems on the pending RewardedActivity.
 */
package app.ads

import android.content.Intent
import net.selvovex.media.MediaDataStore
import net.selvovex.media.BackgroundMusicService
import net.selvovex.smarter.presentation.rewarded.RewardedActivity

internal class RewardedShowCallback(private val rewardedDataSource: RewardedAdManager, private val tag: Int) :
  functions.UnaryFunction<Any?, Any?> {
  override fun invoke(param: Any?) {
    when (tag) {
      0 ->
        if (param as Boolean) {
          (rewardedDataSource.mediaRepository as MediaDataStore).startBackgroundMusic()
        }
      1 -> {
        param as Throwable
        val presenter = rewardedDataSource.pendingReward!!
        // The code shown is from the last failed load, or 0 when no load has failed.
        val second = 0
        val error = rewardedDataSource.loadError
        var errorCode = second
        if (error != null) {
          errorCode = error.code
        }
        (presenter.requireView() as RewardedActivity).showGeneralError(errorCode)
      }
      2 -> {
        if (param as Boolean) {
          val mediaData = rewardedDataSource.mediaRepository as MediaDataStore
          val context = mediaData.context
          val intent = Intent(context, BackgroundMusicService::class.java)
          intent.putExtra(BackgroundMusicService.pauseAction, true)
          context.startService(intent)
        }
      }
      3 -> {
        param as Long
        rewardedDataSource.onTimeUp()
      }
      4 -> {
        param as Throwable
        rewardedDataSource.onTimeUp()
      }
      else ->
        if (param as Boolean) {
          // For other tags, true shows the general error with the last load code, and false shows
          // the no-internet dialog.
          val presenter = rewardedDataSource.pendingReward!!
          val second = 0
          val error = rewardedDataSource.loadError
          var errorCode = second
          if (error != null) {
            errorCode = error.code
          }
          (presenter.requireView() as RewardedActivity).showGeneralError(errorCode)
        } else {
          val presenter = rewardedDataSource.pendingReward!!
          (presenter.requireView() as RewardedActivity).showNoInternetDialog()
        }
    }
  }
}
