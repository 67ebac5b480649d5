/*
 * Quiz-images level fragment that takes its items from a ShuffledImageItemSource and binds four
 * clickable card views by id. It leaves injectDependencies to the base class, so this file sets no
 * presenter mode.
 */
package app.levels4

import app.game.levels.ChallengeSource
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment

class ThreeImagesLevelFragment : BaseQuizzImagesLevelFragment() {

    override fun clearChildAnimations() {
        super.clearChildAnimations()
        clearAnimations()
    }

    override fun getLevelId(): Int
        = 439

    /**
     * One card while isDaily is true, three otherwise.
     */
    override val cardCount: Int
        get() { return if(isDaily) 1 else 3}

    override fun getLayoutResId(): Int
        = 2131492931

    override fun provideQuizGenerator(): ChallengeSource {
        return ShuffledImageItemSource()
    }

    override fun bindCardViews() {
        cardViewList = mutableListOf()
        // inflatedView must be set before this runs or the !! throws; the four views are kept in
        // id order.
        cardViewList!!.add(inflatedView!!.findViewById(2131296838))
        cardViewList!!.add(inflatedView!!.findViewById(2131296839))
        cardViewList!!.add(inflatedView!!.findViewById(2131296840))
        cardViewList!!.add(inflatedView!!.findViewById(2131296841))

        cardViewList!!.forEach {
            it.setOnClickListener(this)
        }
    }

}
