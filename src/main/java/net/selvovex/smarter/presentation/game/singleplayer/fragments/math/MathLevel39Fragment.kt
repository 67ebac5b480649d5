package net.selvovex.smarter.presentation.game.singleplayer.fragments.math

import net.selvovex.presenters.game.singleplayer.levels.multitasking.MultitaskingLevel14PresenterImpl
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel5Fragment_14
import net.selvovex.smarter.utils.RRandom
import net.selvovex.smarter.utils.RStringUtils

class MathLevel39Fragment : MultitaskingLevel5Fragment_14() {

    override val levelId: Int
        get() = 539

    override fun injectDependencies() {
        presenter = MultitaskingLevel14PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, MathLevel39GeneratorImpl())
    }

    override val totalRounds: Int
        get() = 2

    override val failedText: String
        get() {
            return RStringUtils.getString(R.string.failed_wrong_number)
        }

    override val column1MinAnimationTime: Long
        get() = when (presenter.currentRound) {
            1 -> 17000L
            2 -> 16000L
            else -> 15000L
        }

    override val column2MinAnimationTime: Long
        get() = column1MinAnimationTime - RRandom.randInt(1, 4) * 550

    override val column3MinAnimationTime: Long
        get() = column1MinAnimationTime - RRandom.randInt(1, 4) * 650

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
