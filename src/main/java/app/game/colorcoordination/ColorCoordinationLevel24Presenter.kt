/*
 * Runs a drag-to-reorder colour level. prepareInBackground picks a palette of theme colours by
 * level number and stores it in colorValues as the solved order. onLevelPrepared shows a
 * reshuffled copy in the fragment's adapter and enables dragging. useHint puts the solved order
 * back into the adapter. onDragEnded compares a dropped list with colorValues position by position
 * and reports a correct answer when every position matches. prepareInBackground must run before
 * onLevelPrepared because the shuffle reads colorValues. The view must be a
 * ColorCoordinationLevel24Fragment, since every view access is a cast to it.
 */
package app.game.colorcoordination

import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import app.game.levels.LevelPresenter
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.palette.PaletteStub
import app.ui.util.StringResources
import app.ui.util.ThemeResources
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import throttle.ClickThrottle
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel24Fragment
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory

class ColorCoordinationLevel24Presenter(
        levelsUsecaseFactory: LevelsUseCaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        executionContext: SchedulerProvider,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository,
        val levelSizeProvider: PaletteStub
) : AbstractLevelPresenter(executionContext, interstitialAdRepository, analyticsRepository, mediaRepository, cloudUserProfileFactory, leaderboardFactory, levelsUsecaseFactory, localUserProfileFactory), LevelPresenter {

    val isDragEnabled = true

    /**
     * Solved order for the level; onLevelPrepared displays a shuffled copy and onDragEnded checks
     * against this list.
     */
    val colorValues = ArrayList<Int>()

    /**
     * The round count is 5; levelNumber 1 to 4 have their own palettes, and any other value, 5
     * included, takes the else branch.
     */
    override fun roundsCount() = 5

    override fun prepareInBackground() {
        super.prepareInBackground()

        // Cleared first so a repeated prepareInBackground replaces the palette instead of appending a second
        // one.
        colorValues.clear()

        // Palette size grows with the level: 1 gives 4 colours, 2 gives 5, 3 gives 6, 4 gives 7
        // and any other number gives 8. The listed order is the order the player must rebuild.
        val initialNumbersList: ArrayList<Int> = when (levelNumber) {
            1 -> {
                arrayListOf(//4
                        ThemeResources.getColor(R.color.palette_orange),
                        ThemeResources.getColor(R.color.palette_darkorange),
                        ThemeResources.getColor(R.color.palette_crimson),
                        ThemeResources.getColor(R.color.palette_red)
                )
            }
            2 -> {
                arrayListOf(//5
                        ThemeResources.getColor(R.color.palette_pink),
                        ThemeResources.getColor(R.color.palette_deeppink),
                        ThemeResources.getColor(R.color.palette_violet),
                        ThemeResources.getColor(R.color.palette_darkviolet),
                        ThemeResources.getColor(R.color.palette_purple)
                )
            }

            3 -> {
                arrayListOf(//6
                        ThemeResources.getColor(R.color.palette_aquamarine),
                        ThemeResources.getColor(R.color.palette_springgreen),
                        ThemeResources.getColor(R.color.palette_lime),
                        ThemeResources.getColor(R.color.palette_yellowgreen),
                        ThemeResources.getColor(R.color.palette_limegreen),
                        ThemeResources.getColor(R.color.palette_darkgreen)
                )
            }
            4 -> {
                arrayListOf(//7
                        ThemeResources.getColor(R.color.palette_rosybrown),
                        ThemeResources.getColor(R.color.palette_cornsilk),
                        ThemeResources.getColor(R.color.palette_peachpuff),
                        ThemeResources.getColor(R.color.palette_lavender),
                        ThemeResources.getColor(R.color.palette_thistle),
                        ThemeResources.getColor(R.color.palette_beige),
                        ThemeResources.getColor(R.color.palette_lavenderblush)
                )
            }
            else -> {
                arrayListOf(//8
                        ThemeResources.getColor(R.color.palette_khaki),
                        ThemeResources.getColor(R.color.palette_gold),
                        ThemeResources.getColor(R.color.palette_yellow),
                        ThemeResources.getColor(R.color.palette_mistyrose),
                        ThemeResources.getColor(R.color.palette_salmon),
                        ThemeResources.getColor(R.color.palette_orangered),
                        ThemeResources.getColor(R.color.palette_coral),
                        ThemeResources.getColor(R.color.palette_gainsboro)
                )
            }
        }


        // Filling the field shares one list with onLevelPrepared, useHint and onDragEnded.
        colorValues.addAll(initialNumbersList)
        for (number in colorValues) {
            println("Android: initialNumbersList: $number")
        }
    }

    /**
     * A tap on the level gives the click feedback (vibration and sound).
     */
    fun onItemClick() {
        observeCoins()
        observeProfile()
    }

    override fun onLevelPrepared() {
        // With only an else branch, this always yields hint_color_order.
        val key = when {
            else -> R.string.hint_color_order
        }
        (view as ColorCoordinationLevel24Fragment).animateAskTitle(StringResources.getString(key))

        val fragment = view as ColorCoordinationLevel24Fragment
        // Both the adapter and the touch callback are switched on, so that rows accept drags in
        // the newly prepared round.
        fragment.adapter.enabled = true
        fragment.touchCallback.enabled = true

        // Shuffles until the order differs from the original one
        fun findSortedValues(list: ArrayList<Int>): List<Int> {
            // shuffled returns a new list, so colorValues keeps the solved order.
            val copy = list.shuffled()
            fun isListSorted(): Boolean {

                // The check is true only when every position of the shuffled copy equals the
                // original, meaning the shuffle reproduced the solution.
                list.forEachIndexed { index, element ->
                    if (copy[index] != element) return false
                }

                return true
            }

            // A copy identical to the solution is thrown away and a new shuffle is drawn. For
            // example, [orange, darkorange, crimson, red] coming back unchanged triggers another
            // try, so the player never starts already solved.
            return if (isListSorted()) {
                findSortedValues(list)
            } else {
                copy
            }
        }

        val pairyList = findSortedValues(colorValues)
        val valuesFragment = view as ColorCoordinationLevel24Fragment
        // Contents are replaced rather than appended, so a re-prepared level does not show two
        // palettes.
        valuesFragment.adapter.items.clear()
        valuesFragment.adapter.items.addAll(pairyList)
        valuesFragment.adapter.notifyDataSetChanged()

        ClickThrottle.reset()
    }

    override fun useHint() {
        super.useHint()
        val fragment = view as ColorCoordinationLevel24Fragment
        // View.post queues the swap on the RecyclerView's UI thread message queue instead of
        // changing the adapter mid-call.
        fragment.recyclerView.post {
            fragment.adapter.items.clear()
            // The hint shows the solved order itself in the list.
            fragment.adapter.items.addAll(colorValues)
            fragment.adapter.notifyDataSetChanged()
        }
    }


    /**
     * Only non-empty drops are checked, and only while isReady and not isFinished.
     */
    fun onDragEnded(list: ArrayList<Int>) {
        println("Android: onDragEnded: ")
        if (list.isNotEmpty()) {
            // Drops are ignored once finished or before the level is ready.
            if (!isFinished
                    && isReady) {
                // The click feedback plays on every accepted drop, even when the order is still wrong.
                observeCoins()
                observeProfile()

                list.forEachIndexed { index, element ->
                    println("Android: " + list[index] + ", " + colorValues[index])
                    // This return leaves onDragEnded entirely, because forEachIndexed is inline.
                    // For example, colorValues [pink, deeppink] against a drop of [deeppink, pink]
                    // stops at index 0 with no answer reported.
                    if (element != colorValues[index]) {
                        return
                    }
                }

                println("Android: onGameCorrect:")
                // This is reached only when every compared position matched colorValues.
                onCorrectAnswer()
            }
        }
    }

}
