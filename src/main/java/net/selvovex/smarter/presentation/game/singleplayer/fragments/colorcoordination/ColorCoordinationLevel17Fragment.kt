/*
 * Runs level 817, a grid color level whose prompt is set after the view is created and whose
 * presenter gets its own level-17 generator. Its fifty-fifty helper hides up to two visible cards
 * that share one wrong color, and it uses isViewMatched to keep the right answer on screen.
 * isViewMatched chooses between a color test and a view-id test, depending on whether a color
 * answer is given. Every grid child is cast to RCardView, so the grid must hold only those cards.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelView
import android.view.View
import net.selvovex.presenters.game.singleplayer.levels.colorcoordination.ColorCoordinationLevel17PresenterImpl
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RCardView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseColorCoordinationLevelFragment

class ColorCoordinationLevel17Fragment
    : BaseColorCoordinationLevelFragment<ColorCoordinationLevel17PresenterImpl>(), BaseGridLayoutLevelView {

    override fun onCreatedViewSuccessfully(success: Boolean) {
        super.onCreatedViewSuccessfully(success)

        // Reuses the cc6 prompt string, so editing that string also changes this level's title.
        setAskTitle(R.string.cc6_ask)
    }

    // The presenter field is only assigned here, with the shared base dependencies plus a new
    // level-17 generator.
    override fun injectDependencies() {
        presenter = ColorCoordinationLevel17PresenterImpl(
                levelsUsecaseFactory,
                localUserProfileFactory,
                mediaRepository,
                cloudUserProfileFactory,
                leaderboardFactory,
                executionContext,
                interstitialAdRepository,
                analyticsRepository,
                ColorCoordinationLevel17GeneratorImpl())
    }

    override fun setFityFifty(isFiftyFifty: Boolean, answer: Int, rightAnswerMatch: Int, rightAnswerCheckedAddAnswer: Int) {
        var anotherColor = 0

        gridLayout.apply {
            // Visiting the children in shuffled order means a different wrong color can be hidden
            // on each call.
            for (i in (0 until childCount).shuffled()) {

                // While anotherColor is still 0, no card has been hidden yet, so 0 acts as the
                // nothing-picked marker.
                if (anotherColor == 0) {
                    // Cards that match the right answer are never picked, so the correct card
                    // stays visible.
                    if (isViewMatched(getChildAt(i), answer, rightAnswerMatch, rightAnswerCheckedAddAnswer)) continue
                    if (getChildAt(i).visibility == View.VISIBLE) {
                        anotherColor = (getChildAt(i) as RCardView).backgroundColor
                        getChildAt(i).visibility = View.INVISIBLE
                    }

                } else {
                    // Only cards visited after the first hidden one are checked here. With
                    // shuffled order [2, 0, 1], hiding card 2 first means only cards 0 and 1 are
                    // checked for its color. The break stops after the second hide, so at most two
                    // cards disappear.
                    if ((getChildAt(i) as RCardView).backgroundColor == anotherColor && getChildAt(i).visibility == View.VISIBLE) {
                        getChildAt(i).visibility = View.INVISIBLE
                        break
                    }
                }
            }
        }

    }

    // With a nonzero color answer, a card matches by background color. With answer 0, or a view
    // that is not a card, the test falls back to comparing the view id with
    // rightAnswerCheckedAddAnswer.
    override fun isViewMatched(view: View, answer: Int, rightAnswerMatch: Int, rightAnswerCheckedAddAnswer: Int): Boolean {
        if (answer != 0 && view is RCardView) {
            return view.backgroundColor == answer
        }
        return view.id == rightAnswerCheckedAddAnswer
    }

    override fun getLevelId(): Int  = 817

}
