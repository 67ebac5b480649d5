/*
 * Reuses the level 38 screen as level 839 with its own question label. It swaps in an
 * OptionLevelPresenter fed by a ThreeColorDeckProvider.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

import net.selvovex.presenters.game.singleplayer.levels.math.MathLevel26PresenterImpl
import app.game.level2.OptionLevelPresenter
import app.palette.ThreeColorDeckProvider
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RStringUtils

open class ColorCoordinationLevel39Fragment : ColorCoordinationLevel38Fragment() {

    override fun getLevelId(): Int
        = 839

    override fun getDefaultLabel(): String
        = RStringUtils.getString(R.string.color_39_ask)

    override fun injectDependencies() {
        presenter = OptionLevelPresenter(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, ThreeColorDeckProvider())
        // mode is assigned right after the presenter is built, so every later call on this
        // presenter sees mode 1.
        presenter.mode = 1
    }
}
