/*
 * Routes one callback value into InterstitialAdDataSource according to tag. Tag 0 stores the value
 * as the launch count. Tag 1 restarts background music when the value is true. Any other tag sends
 * a pause request to BackgroundMusicService when the value is true.
 */
package app.ads

import android.content.Intent
import net.selvovex.media.MediaDataStore
import net.selvovex.media.BackgroundMusicService

internal class ActionCallback(private val dataSource: InterstitialAdDataSource, private val tag: Int) :
  functions.UnaryFunction<Any?, Any?> {
  override fun invoke(param: Any?) {
    when (tag) {
      0 -> dataSource.launchesCount = param as Int
      1 ->
        if (param as Boolean) {
          (dataSource.adManager as MediaDataStore).startBackgroundMusic()
        }
      else ->
        if (param as Boolean) {
          val adManager = dataSource.adManager as MediaDataStore
          val context = adManager.context
          val intent = Intent(context, BackgroundMusicService::class.java)
          intent.putExtra(BackgroundMusicService.pauseAction, true)
          context.startService(intent)
        }
    }
  }
}
