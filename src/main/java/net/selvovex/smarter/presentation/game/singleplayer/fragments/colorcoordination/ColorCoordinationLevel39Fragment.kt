package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

import net.selvovex.presenters.game.singleplayer.levels.math.MathLevel26PresenterImpl
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RStringUtils

open class ColorCoordinationLevel39Fragment : ColorCoordinationLevel38Fragment() {

    override val levelId: Int
        get() = 839

    override val askTitle: String
        get() = RStringUtils.getString(R.string.color_39_ask)

    override fun injectDependencies() {
        // The generator supplies the level's items, so this fragment keeps the level 38 screen
        // with a different item set.
        presenter = MathLevel26PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, ColorCoordinationLevel39GeneratorImpl())
        // Set after the presenter is created, because it is a property of that instance.
        presenter.pauseReadTextRounds = 1
    }
}
