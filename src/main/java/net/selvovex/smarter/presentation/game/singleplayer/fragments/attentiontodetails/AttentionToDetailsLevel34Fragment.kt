/*
 * Runs a nine-image quiz level on the shared quiz-image base fragment, supplying
 * AttentionToDetailsLevel34GeneratorImpl, the nine-image layout and level id 134. bindCardViews
 * collects the nine image views in layout order and makes the fragment their click handler, and
 * resetViewsToInitial also clears running animations. The presenter settings are applied after the
 * base class has set up its dependencies.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment

class AttentionToDetailsLevel34Fragment : BaseQuizzImagesLevelFragment() {

    override fun provideQuizGenerator(): BaseQuizzImagesGenerator {
        return AttentionToDetailsLevel34GeneratorImpl()
    }

    override fun getLayoutResId(): Int
        = R.layout.base_9_quizz_image_level_fragment

    override fun bindCardViews() {
        cardViewList = mutableListOf()
        cardViewList.add(inflatedView!!.findViewById(R.id.imageView1))
        cardViewList.add(inflatedView!!.findViewById(R.id.imageView2))
        cardViewList.add(inflatedView!!.findViewById(R.id.imageView3))
        cardViewList.add(inflatedView!!.findViewById(R.id.imageView4))
        cardViewList.add(inflatedView!!.findViewById(R.id.imageView5))
        cardViewList.add(inflatedView!!.findViewById(R.id.imageView6))
        cardViewList.add(inflatedView!!.findViewById(R.id.imageView7))
        cardViewList.add(inflatedView!!.findViewById(R.id.imageView8))
        cardViewList.add(inflatedView!!.findViewById(R.id.imageView9))

        for (cardView in cardViewList) {
            cardView.setOnClickListener(this)
        }
    }

    override fun resetViewsToInitial() {
        super.resetViewsToInitial()
        clearAnimations()
    }

    override fun injectDependencies() {
        super.injectDependencies()

        // These lines must follow super.injectDependencies(), which sets up the presenter they
        // configure; the read pause is 2800 ms.
        presenter.pauseReadMilliseconds = 2800L
        presenter.mode = 1
    }

    override fun getLevelId(): Int
        = 134

    override val cardCount: Int
        get() = 5

}
