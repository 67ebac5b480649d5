package app.levels2

import app.game.levels.ChallengeSource
import app.ui.util.StringResources
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment

class ImagesLevelFragment : BaseQuizzImagesLevelFragment() {
    override fun getLevelId(): Int = 47

    override fun getLayoutResId(): Int = 2131492915

    override fun createPresenterDependency(): ChallengeSource = QuizzImagesChallengeSource()

    /**
     * This level shows seven cards.
     */
    override fun getCardCount() = 7

    /**
     * super runs first, then this fragment's own clearAnimations also stops anything it started.
     */
    override fun clearCardAnimations() {
        super.clearCardAnimations()
        clearAnimations()
    }

    override fun getDefaultText(): String {
        return StringResources.getString(net.selvovex.smarter.R.string.countimproved)
    }
}
