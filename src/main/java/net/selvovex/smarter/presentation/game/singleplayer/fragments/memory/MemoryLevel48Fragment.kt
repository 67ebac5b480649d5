/*
 * Runs a memory level in which images are shown for memorizing and then picked from a grid of
 * cards, with the phases handled by BaseMemorizeMultipleImagesLevelPresenterImpl. setValues fills
 * the grid for each step and reuses its cards when the shape is unchanged. setFityFifty hides a
 * share of the other cards as a hint.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import android.view.View

import androidx.cardview.widget.CardView

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.presenters.game.singleplayer.levels.memory.BaseMemorizeMultipleImagesLevelPresenterImpl
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RMetrics

open class MemoryLevel48Fragment : BaseMemorizeImageLevelFragment() {

    override fun provideGenerator(): BaseGridLayoutLevelGenerator {
        return MemoryLevel48GeneratorImpl()
    }

    override fun injectDependencies() {
        // provideGenerator() is a virtual call, so a subclass that overrides it, as
        // MemoryLevel49Fragment does, gets its own generator inside this same presenter.
        this.presenter = BaseMemorizeMultipleImagesLevelPresenterImpl<MemoryLevel48Fragment>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, provideGenerator())
    }

    override fun setValues(choises: List<RPairDouble<Int, Int>>, rows: Int, cols: Int) {
        // The grid is rebuilt only on a mismatch. Otherwise the existing cards are reused and
        // refilled below.
        if (gridLayout.columnCount != rows || gridLayout.childCount != choises.size) {
            generateViews(rows, cols)
        }

        val dp7 = RMetrics.dpToPx(7f)

        activity ?: return

        for (i in 0..gridLayout.childCount-1) {
            val imageView = generateImageView().apply {
                setImageResource(choises[i].second!!)
                setPadding(dp7, dp7, dp7, dp7)
            }

            val container = gridLayout.getChildAt(i) as CardView
            container.setCardBackgroundColor(RColor.cards_background)
            container.foreground = rippleBorderLessDrawable
            // Each card drops its previous image view and gets a fresh one, so a reused card shows
            // only the current choice.
            container.removeAllViews()
            container.removeAllViewsInLayout()
            container.addView(imageView)

            // A resource of 0 marks an empty slot. That card is INVISIBLE, so it keeps its grid
            // cell and the layout does not shift.
            if (choises[i].second == null || choises[i].second != 0) {
                container.visibility = View.VISIBLE
            } else {
                container.visibility = View.INVISIBLE
            }
        }
    }

    override fun setMemorizeNextImageText() {
        super.setMemorizeNextImageText()
        setAskTitle(R.string.memory28_ask_memorize)
    }

    override fun setTapPictureMemorized() {
        super.setTapPictureMemorized()
        setAskTitle(R.string.tap_memorized_images)
    }

    override fun setFityFifty(isRandomNot: Boolean, tappedMemory: Int, removePicturePosition: Int, rightChoise: Int) {
        // Half the cards are hidden in random-not mode and a quarter otherwise. With 8 cards that
        // is 4 or 2, or fewer if not enough cards qualify.
        val fiftyButton = if (isRandomNot)
            gridLayout.childCount/2
        else gridLayout.childCount/4

        var current = 0

        (0..gridLayout.childCount-1).shuffled().forEach {
            // This return exits setFityFifty itself, not just the lambda, once enough cards are
            // hidden.
            if (current >= fiftyButton) {
                return
            }

            // Hidden cards are skipped, as are those matched to the tapped memory, the removed
            // picture or the right choice.
            if (gridLayout.getChildAt(it).visibility != View.VISIBLE)
                return@forEach

            if (isViewMatched(gridLayout.getChildAt(it), 0, tappedMemory, 0))
                return@forEach
            if (isViewMatched(gridLayout.getChildAt(it), 0, removePicturePosition, 0))
                return@forEach
            if (isViewMatched(gridLayout.getChildAt(it), 0, rightChoise, 0))
                return@forEach

            current++

            gridLayout.getChildAt(it).post {
                animateZoomOut(gridLayout.getChildAt(it))
            }
        }

    }

    override fun getLevelId(): Int {
        return 648
    }

    override fun getTotalRounds(): Int {
        return 3
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
