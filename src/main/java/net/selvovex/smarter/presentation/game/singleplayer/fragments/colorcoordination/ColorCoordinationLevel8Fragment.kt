/*
 * Color coordination grid level in which a presenter built with the level-8 generator drives play
 * and tells this view whether to ask for the brightest or the darkest card. It reports level id
 * 808 and can animate out cards by color.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

import net.selvovex.smarter.presentation.game.singleplayer.base.setPresenter
import net.selvovex.presenters.game.singleplayer.levels.colorcoordination.ColorCoordinationLevel8PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.colorcoordination.ColorCoordinationLevel8View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RCardView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseColorCoordinationLevelFragment

class ColorCoordinationLevel8Fragment : BaseColorCoordinationLevelFragment<ColorCoordinationLevel8PresenterImpl>(), ColorCoordinationLevel8View {

    override fun injectDependencies() {
        setPresenter(ColorCoordinationLevel8PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, ColorCoordinationLevel8GeneratorImpl()))
    }

    /**
     * Takes a flag: true picks the brightest prompt and false the darkest, then delegates to the
     * base version that takes a resource id.
     */
    override fun setAskTitle(brightest: Boolean) {
        if (brightest) {
            super.setAskTitle(R.string.cc3_ask_brightest)
        } else {
            super.setAskTitle(R.string.cc3_ask_darkest)
        }
    }

    /**
     * Zooms out every child whose background equals the given color, so if several cards share it
     * they all animate. Each child must be an RCardView, or the cast throws.
     */
    override fun animateOutColorByColor(correctAnswerColor: Int) {
        for (i in 0 until gridLayout.childCount) {
            val backgroundColor = (gridLayout.getChildAt(i) as RCardView).backgroundColor
            if (backgroundColor == correctAnswerColor) {
                animateZoomOut(gridLayout.getChildAt(i))
            }
        }
    }

    override fun getLevelId(): Int {
        return 808
    }


    override fun onDestroyView() {

        super.onDestroyView()
    }


}
