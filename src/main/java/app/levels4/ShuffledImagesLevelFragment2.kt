/*
 * Quiz-images level fragment that shows two cards, draws its items from a ShuffledLevelProvider,
 * sets presenter mode 2 and binds four clickable card views by id.
 */
package app.levels4

import app.game.levels.ChallengeSource
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment

class ShuffledImagesLevelFragment2 : BaseQuizzImagesLevelFragment() {

    override fun clearChildAnimations() {
        super.clearChildAnimations()
        clearAnimations()
    }

    override fun getLevelId(): Int
        = 411

    override val cardCount: Int
        get() = 2

    override fun getLayoutResId(): Int
        = 2131492931

    override fun provideQuizGenerator(): ChallengeSource {
        return ShuffledLevelProvider()
    }

    override fun injectDependencies() {
        super.injectDependencies()
        // The ?. skips the assignment while presenter is still null.
        presenter?.mode = 2
    }

    override fun bindCardViews() {
        cardViewList = mutableListOf()
        // inflatedView must already be set or the !! throws; the views go into the list in id
        // order.
        cardViewList!!.add(inflatedView!!.findViewById(2131296838))
        cardViewList!!.add(inflatedView!!.findViewById(2131296839))
        cardViewList!!.add(inflatedView!!.findViewById(2131296840))
        cardViewList!!.add(inflatedView!!.findViewById(2131296841))

        cardViewList!!.forEach {
            it.setOnClickListener(this)
        }
    }

}
