/*
 * Sets up logic level 411 as a four-card image quiz that draws its rounds from
 * LogicLevel11GeneratorImpl and plays two rounds.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesLevelPresenter
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment

class LogicLevel11Fragment : BaseQuizzImagesLevelFragment() {

    override fun injectDependencies() {
        super.injectDependencies()
        // Runs after super.injectDependencies so the presenter already exists when its mode is set
        // to cardCount.
        presenter.mode = cardCount
    }

    override fun provideQuizGenerator() : BaseQuizzImagesGenerator {
        return LogicLevel11GeneratorImpl()
    }

    override fun bindCardViews() {
        // Builds a fresh list on each call and registers this fragment as the click listener on
        // the four image views, in layout order imageView1 to imageView4.
        cardViewList = ArrayList()

        cardViewList.add(inflatedView!!.findViewById(R.id.imageView1))
        cardViewList.add(inflatedView!!.findViewById(R.id.imageView2))
        cardViewList.add(inflatedView!!.findViewById(R.id.imageView3))
        cardViewList.add(inflatedView!!.findViewById(R.id.imageView4))
        for (card in cardViewList) {
            card.setOnClickListener(this)
        }
    }

    override fun getLayoutResId() : Int {
        return R.layout.base_4_quizz_image_level_fragment
    }

    override fun getLevelId() = 411

    override fun getTotalRounds() = 2

    override fun resetViewsToInitial() {
        super.resetViewsToInitial()
        clearAnimations()
    }
}
