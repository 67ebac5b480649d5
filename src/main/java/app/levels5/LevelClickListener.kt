/*
 * Sends clicks from level list rows to the adapter's presenter, and kind picks the target: 0 for
 * the row itself, 1 for the leaderboard button, and any other value for the daily training info
 * button. Each branch swallows exceptions, so a failed lookup just drops the click.
 */
package app.levels5

import android.view.View
import net.selvovex.smarter.utils.RProperties

class LevelClickListener(private val adapter: LevelsAdapter, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> try {
                // A view with no adapter position gives -1, so the list lookup throws and the
                // click is ignored.
                adapter.levelsAdapterPresenter.onLevelClicked(view, adapter.levelItems[adapter.recyclerView!!.getChildAdapterPosition(view)], RProperties.isRTL())
            } catch (e: Throwable) {
            }

            // The clicked button sits two parents below the item view
            1 -> try {
                val index = adapter.recyclerView!!.getChildAdapterPosition((view.parent as View).parent as View)
                val level = adapter.levelItems[index]

                adapter.levelsAdapterPresenter.onLeaderboardClicked(level)
            } catch (e: Throwable) {
            }

            else -> try {
                adapter.levelsAdapterPresenter.onInfoDailyTrainingClicked()
            } catch (e: Throwable) {
            }
        }
    }
}
