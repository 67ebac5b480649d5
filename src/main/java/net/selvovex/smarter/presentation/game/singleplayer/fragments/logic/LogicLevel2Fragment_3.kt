/*
 * Sets up level 402 as a single-round quiz on a four-image layout, with LogicLevel3GeneratorImpl
 * as its question source. The four image views are collected and routed to this fragment's click
 * handler, and the presenter's mode is set from the round count.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesLevelPresenter
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment

class LogicLevel2Fragment_3 : BaseQuizzImagesLevelFragment() {

    override fun getLevelId(): Int = 402

    override fun getTotalRounds(): Int {
        return 1
    }

    override fun getLayoutResId(): Int {
        return R.layout.base_4_quizz_image_level_fragment
    }

    override fun provideQuizGenerator(): BaseQuizzImagesGenerator {
        return LogicLevel3GeneratorImpl()
    }

    /**
     * Runs after super so that presenter is set; mode becomes 1, the value returned by
     * getTotalRounds.
     */
    override fun injectDependencies() {
        super.injectDependencies()
        presenter.mode = getTotalRounds()
    }

    override fun bindCardViews() {
        // Builds a fresh list on each call; inflatedView!! throws if the layout has not been
        // inflated yet.
        cardViewList = mutableListOf()
        cardViewList.add(inflatedView!!.findViewById(R.id.imageView1))
        cardViewList.add(inflatedView!!.findViewById(R.id.imageView2))
        cardViewList.add(inflatedView!!.findViewById(R.id.imageView3))
        cardViewList.add(inflatedView!!.findViewById(R.id.imageView4))
        cardViewList.forEach {
            it.setOnClickListener(this)
        }
    }

    /**
     * Runs the base reset first, then stops any running animations.
     */
    override fun resetViewsToInitial() {
        super.resetViewsToInitial()
        clearAnimations()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
