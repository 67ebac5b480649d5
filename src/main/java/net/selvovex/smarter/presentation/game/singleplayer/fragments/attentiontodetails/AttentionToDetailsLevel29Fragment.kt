package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment

class AttentionToDetailsLevel29Fragment : BaseQuizzImagesLevelFragment() {

    /**
     * Collects the nine image views in order imageView1..imageView9 and routes their clicks to
     * this fragment. getInflatedView() must be non-null here, or the !! throws.
     */
    override fun initViews() {
        cardViewList = arrayListOf()
        cardViewList.add(getInflatedView()!!.findViewById<SquareImageView>(R.id.imageView1))
        cardViewList.add(getInflatedView()!!.findViewById<SquareImageView>(R.id.imageView2))
        cardViewList.add(getInflatedView()!!.findViewById<SquareImageView>(R.id.imageView3))
        cardViewList.add(getInflatedView()!!.findViewById<SquareImageView>(R.id.imageView4))
        cardViewList.add(getInflatedView()!!.findViewById<SquareImageView>(R.id.imageView5))
        cardViewList.add(getInflatedView()!!.findViewById<SquareImageView>(R.id.imageView6))
        cardViewList.add(getInflatedView()!!.findViewById<SquareImageView>(R.id.imageView7))
        cardViewList.add(getInflatedView()!!.findViewById<SquareImageView>(R.id.imageView8))
        cardViewList.add(getInflatedView()!!.findViewById<SquareImageView>(R.id.imageView9))

        for (imageView in cardViewList) {
            imageView.setOnClickListener(this)
        }
    }

    override val levelId: Int
        get() = 129

    override fun injectDependencies() {
        super.injectDependencies()
        // Runs after super.injectDependencies(), so the presenter already exists when these values
        // are written.
        presenter.pauseReadMilliseconds = 3000L
        presenter.pauseReadTextRounds = 1
    }

    override val layoutResId: Int
        get() = R.layout.base_9_quizz_image_level_fragment

    override val totalRounds: Int
        get() = 5

    override fun provideQuizGenerator(): BaseQuizzImagesGenerator {
        return AttentionToDetailsLevel29GeneratorImpl()
    }

    override fun resetViewsToInitial() {
        super.resetViewsToInitial()
        // Also clears animations, so a reset does not leave a view mid-animation.
        clearAnimations()
    }
}
