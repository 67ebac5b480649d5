/*
 * Runs level 417 as a two-round image quiz over four card views on the four-image layout, fed by
 * LogicLevel17GeneratorImpl. After the base injection it copies cardCount into the presenter's
 * mode. It binds the four image views as click targets handled by this fragment, and clears
 * animations after every base reset.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesLevelPresenter
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment

class LogicLevel17Fragment : BaseQuizzImagesLevelFragment() {

    override fun getLevelId(): Int {
        return 417
    }

    override fun injectDependencies() {
        super.injectDependencies()

        // Set after super.injectDependencies(), so this value replaces anything the base assigned
        // to mode.
        presenter.mode = cardCount
    }

    override fun bindCardViews() {
        // A fresh list on each bind. Views are added from imageView1 to imageView4, and that order
        // fixes each card's position in the list.
        cardViewList = ArrayList()
        // The !! throws if inflatedView is still null, so this must run only after the layout is
        // inflated.
        cardViewList.add(inflatedView!!.findViewById(R.id.imageView1))
        cardViewList.add(inflatedView!!.findViewById(R.id.imageView2))
        cardViewList.add(inflatedView!!.findViewById(R.id.imageView3))
        cardViewList.add(inflatedView!!.findViewById(R.id.imageView4))

        for (squareImageView in cardViewList) {
            squareImageView.setOnClickListener(this)
        }
    }

    override fun getTotalRounds(): Int {
        return 2
    }

    override fun provideQuizGenerator(): BaseQuizzImagesGenerator {
        return LogicLevel17GeneratorImpl()
    }

    override fun getLayoutResId(): Int {
        return R.layout.base_4_quizz_image_level_fragment
    }

    override fun resetViewsToInitial() {
        super.resetViewsToInitial()

        // Runs after the base reset, so it also clears any animation the base left running.
        clearAnimations()
    }
}
