/*
 * Sets up image-quiz level 436. It binds four image views from the layout as clickable answer
 * cards and sets the presenter's mode to 1 after the base injection has run. Its questions come
 * from LogicLevel36GeneratorImpl.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import java.util.ArrayList

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment

class LogicLevel36Fragment : BaseQuizzImagesLevelFragment() {

    override fun getLayoutResId(): Int
        = R.layout.base_4_quizz_image_level_fragment

    override fun getLevelId(): Int
        = 436

    /**
     * All four views are bound whatever cardCount returns. The fragment passes itself as each
     * view's click listener, so it has to stay a View.OnClickListener.
     */
    override fun bindCardViews() {
        cardViewList = ArrayList()
        cardViewList.add(inflatedView!!.findViewById(R.id.imageView1))
        cardViewList.add(inflatedView!!.findViewById(R.id.imageView2))
        cardViewList.add(inflatedView!!.findViewById(R.id.imageView3))
        cardViewList.add(inflatedView!!.findViewById(R.id.imageView4))

        for (cardView in cardViewList) {
            cardView.setOnClickListener(this)
        }
    }

    override fun injectDependencies() {
        super.injectDependencies()
        // The mode is assigned only after super.injectDependencies() has returned, so the base
        // injection cannot come after it.
        presenter.mode = 1
    }

    /**
     * Returns 2 in daily mode and 3 otherwise. The generator holds exactly three items, so it can
     * serve at most three rounds.
     */
    override val cardCount: Int
        get() = if (isDaily) 2 else 3

    override fun provideQuizGenerator(): BaseQuizzImagesGenerator {
        return LogicLevel36GeneratorImpl()
    }

    override fun resetViewsToInitial() {
        super.resetViewsToInitial()
        clearAnimations()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
