package app.levels4

import app.game.levels.ChallengeSource
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment

class ImagesLevelFragment : BaseQuizzImagesLevelFragment() {

    override fun clearCardAnimations() {
        super.clearCardAnimations()
        clearAnimations()
    }

    override val screenId: Int
        get() = 436

    /**
     * Two cards while levelStateSet is true, three otherwise. The getter re-reads the flag on each
     * access, so the count follows it.
     */
    override val cardCount: Int
        get() { return if(levelStateSet) 2 else 3}

    override val layoutResId: Int
        get() = 2131492931

    override fun createPresenterDependency(): ChallengeSource {
        return ShuffledTripleProvider()
    }

    override fun injectDependencies() {
        super.injectDependencies()
        presenter.mode = 1
    }

    /**
     * All four card views are bound and listen for clicks, whatever cardCount returns.
     */
    override fun bindCardViews() {
        cardViewList = mutableListOf()
        cardViewList!!.add(inflatedView!!.findViewById(2131296838))
        cardViewList!!.add(inflatedView!!.findViewById(2131296839))
        cardViewList!!.add(inflatedView!!.findViewById(2131296840))
        cardViewList!!.add(inflatedView!!.findViewById(2131296841))

        cardViewList!!.forEach {
            it.setOnClickListener(this)
        }
    }


}
