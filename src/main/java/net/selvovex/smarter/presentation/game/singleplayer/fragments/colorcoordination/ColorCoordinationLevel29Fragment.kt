/*
 * A colour-coordination level that uses BaseColorCoordinationLevelFragment for the grid and
 * ColorCoordinationLevel17PresenterImpl, fed by ColorCoordinationLevel29GeneratorImpl, for the
 * game logic. On top of that it sets its question title once the view is created. It also adds a
 * fifty-fifty hint that hides wrong cards, and a matching rule that switches between matching by
 * colour and matching by id.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelView
import android.view.View
import net.selvovex.presenters.game.singleplayer.levels.colorcoordination.ColorCoordinationLevel17PresenterImpl
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RCardView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseColorCoordinationLevelFragment

class ColorCoordinationLevel29Fragment : BaseColorCoordinationLevelFragment<ColorCoordinationLevel17PresenterImpl>(), BaseGridLayoutLevelView {
    override fun getLevelId(): Int = 829

    override fun onCreatedViewSuccessfully(successfully: Boolean) {
        super.onCreatedViewSuccessfully(successfully)
        setAskTitle(R.string.cc6_ask)
    }

    override fun injectDependencies() {
        presenter = ColorCoordinationLevel17PresenterImpl(
                levelsUsecaseFactory = levelsUsecaseFactory,
                localUserProfileFactory = localUserProfileFactory,
                mediaRepository = mediaRepository,
                cloudUserProfileFactory = cloudUserProfileFactory,
                leaderboardFactory = leaderboardFactory,
                executionContext = executionContext,
                interstitialAdRepository = interstitialAdRepository,
                analyticsRepository = analyticsRepository,
                baseColorGeneratorLevel = ColorCoordinationLevel29GeneratorImpl()
        )
    }

    // Hides one visible wrong card, then one more card of that same colour.
    override fun setFityFifty(fity_fity: Boolean, choiseColor: Int, choiceBitmap: Int, choice: Int) {
        val total = gridLayout.childCount

        // crossedColor 0 marks that no wrong card has been hidden yet.
        var crossedColor = 0
        // Walking the indices in shuffled order picks a random wrong card, and at most two cards
        // are hidden. If no other visible card shares the first card's colour, only one is hidden.
        for (i in (0 until total).shuffled())
            if (crossedColor == 0) {
                if (!isViewMatched(gridLayout.getChildAt(i), choiseColor, choiceBitmap, choice) && gridLayout.getChildAt(i).visibility == View.VISIBLE) {
                    crossedColor = (gridLayout.getChildAt(i) as RCardView).backgroundColor
                    gridLayout.getChildAt(i).visibility = View.INVISIBLE
                }
            } else if ((gridLayout.getChildAt(i) as RCardView).backgroundColor == crossedColor && gridLayout.getChildAt(i).visibility == View.VISIBLE) {
                gridLayout.getChildAt(i).visibility = View.INVISIBLE
                // Stops after the second card, so exactly one card of the crossed colour is hidden
                // besides the first.
                break
            }
    }

    override fun isViewMatched(child: View, choiseColor: Int, choiceBitmap: Int, choiceId: Int): Boolean {
        return when {
            // A non-zero colour on an RCardView matches by colour, so every card of that colour
            // counts. Otherwise, for example when choiseColor is 0, only the card with choiceId
            // matches.
            choiseColor != 0 && child is RCardView -> {
                return child.backgroundColor == choiseColor
            }

            else -> {
                return child.id == choiceId
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
