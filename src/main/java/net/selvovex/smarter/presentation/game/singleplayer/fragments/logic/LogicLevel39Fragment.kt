/*
 * Sets up image-quiz level 439. Four image views become clickable answer cards, and cardCount is 1
 * in daily mode and 3 otherwise. Its questions come from LogicLevel39GeneratorImpl. Unlike the
 * level 436 fragment, it does not change the presenter's mode.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import java.util.ArrayList

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment

class LogicLevel39Fragment : BaseQuizzImagesLevelFragment() {

    override fun getLayoutResId(): Int
        = R.layout.base_4_quizz_image_level_fragment

    override fun getLevelId(): Int
        = 439

    /**
     * All four views are bound whatever cardCount returns, and each one reports clicks to this
     * fragment.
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

    override val cardCount: Int
        get() = if (isDaily) 1 else 3

    override fun provideQuizGenerator(): BaseQuizzImagesGenerator {
        return LogicLevel39GeneratorImpl()
    }

    /**
     * clearAnimations runs only after the base reset has finished, so it acts on views the base
     * has already reset.
     */
    override fun resetViewsToInitial() {
        super.resetViewsToInitial()
        clearAnimations()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
