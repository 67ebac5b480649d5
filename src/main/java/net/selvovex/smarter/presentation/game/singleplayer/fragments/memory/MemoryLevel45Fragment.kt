/*
 * Runs a MemoryLevel44Fragment round with number cards. The presenter is a MemoryLevelPresenter
 * driven by MemoryLevel45GeneratorImpl, and the failed text and lose prompt are replaced with
 * number-specific strings, while layout and play come from the parent.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel44PresenterImpl
import app.game.levels2.MemoryLevelPresenter
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RStringUtils

class MemoryLevel45Fragment : MemoryLevel44Fragment() {

    override fun getFailedText(): String
        = RStringUtils.getString(R.string.failed_wrong_number)

    override fun getLevelId(): Int
        = 645

    /**
     * On a loss, animates the memory_45 ask text in place of the parent's message.
     */
    override fun showLoseMessage() {
        animateAskText(R.string.memory_45_ask)
    }

    override fun injectDependencies() {
        presenter = MemoryLevelPresenter(
            levelsUsecaseFactory,
            localUserProfileFactory,
            mediaRepository,
            cloudUserProfileFactory,
            leaderboardFactory,
            executionContext,
            interstitialAdRepository,
            analyticsRepository,
            levelGenerator = MemoryLevel45GeneratorImpl()
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
