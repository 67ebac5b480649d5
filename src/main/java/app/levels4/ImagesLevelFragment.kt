/*
 * Quiz-images level fragment that plugs a ShuffledTripleProvider into the shared base, sets
 * presenter mode 1 and binds four card views by id, each of which reports clicks back to the
 * fragment.
 */
package app.levels4

import app.game.levels.ChallengeSource
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment

class ImagesLevelFragment : BaseQuizzImagesLevelFragment() {

    override fun clearChildAnimations() {
        // Base cleanup runs before this fragment's own clearAnimations.
        super.clearChildAnimations()
        clearAnimations()
    }

    override fun getLevelId(): Int
        = 436

    /**
     * Two cards while isDaily is true, three otherwise. The getter re-reads the flag on each
     * access, so the count follows it.
     */
    override val cardCount: Int
        get() { return if(isDaily) 2 else 3}

    override fun getLayoutResId(): Int
        = 2131492931

    /**
     * A new provider on every call, each with its own freshly shuffled three items.
     */
    override fun provideQuizGenerator(): ChallengeSource {
        return ShuffledTripleProvider()
    }

    override fun injectDependencies() {
        super.injectDependencies()
        presenter.mode = 1
    }

    override fun bindCardViews() {
        cardViewList = mutableListOf()
        // The !! on inflatedView throws unless the view was inflated before this runs; the list
        // keeps the four views in id order.
        cardViewList!!.add(inflatedView!!.findViewById(2131296838))
        cardViewList!!.add(inflatedView!!.findViewById(2131296839))
        cardViewList!!.add(inflatedView!!.findViewById(2131296840))
        cardViewList!!.add(inflatedView!!.findViewById(2131296841))

        cardViewList!!.forEach {
            it.setOnClickListener(this)
        }
    }


}
