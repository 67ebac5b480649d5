/*
 * Runs level 20 (id 220) with the level 19 fragment's behaviour. It swaps in an
 * OptionLevelPresenter fed by the level 20 card generator, set to mode 1, and gives the level its
 * own ask title.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking

import app.game.level2.OptionLevelPresenter
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RStringUtils

open class MultitaskingLevel20Fragment: MultitaskingLevel19Fragment() {

    override fun injectDependencies() {
        presenter = OptionLevelPresenter(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory,
            executionContext, interstitialAdRepository, analyticsRepository, MultitaskingLevel20GeneratorImpl()
        )
        // mode is set after the presenter is built, so the value is in place before the fragment
        // uses the presenter.
        presenter.mode = 1
    }

    override val defaultTitle: String get() {
        return RStringUtils.getString(R.string.multitasking_20_ask)
    }

    override fun getLevelId(): Int {
        return 220
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
