/*
 * Sets up level 109 as an image quiz on BaseQuizzImagesLevelFragment. It supplies the level-27
 * generator, the four-image layout, presenter mode 1 and a card count of 3 for daily play or 5
 * otherwise, and wires four image views to its own click listener.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment

class AttentionToDetailsLevel9Fragment_27 : BaseQuizzImagesLevelFragment() {

    override fun injectDependencies() {
        super.injectDependencies()
        // presenter is read right after super.injectDependencies(), so the base call must already
        // have assigned it.
        presenter.mode = 1
    }

    override fun getLayoutResId(): Int {
        return R.layout.base_4_quizz_image_level_fragment
    }

    override fun getLevelId(): Int = 109

    override fun provideQuizGenerator(): BaseQuizzImagesGenerator {
        return AttentionToDetailsLevel27GeneratorImpl()
    }

    override val cardCount: Int get() {
        return if (isDaily) 3 else 5
    }

    override fun bindCardViews() {
        cardViewList = ArrayList()
        // inflatedView!! throws if this runs before inflation, and all four ids must exist in the
        // layout returned by getLayoutResId.
        cardViewList.add(inflatedView!!.findViewById(R.id.imageView1))
        cardViewList.add(inflatedView!!.findViewById(R.id.imageView2))
        cardViewList.add(inflatedView!!.findViewById(R.id.imageView3))
        cardViewList.add(inflatedView!!.findViewById(R.id.imageView4))

        for (square in cardViewList) {
            square.setOnClickListener(this)
        }
    }

    override fun resetViewsToInitial() {
        super.resetViewsToInitial()
        clearAnimations()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
