/*
 * Configures one quiz-images level, leaving the game flow to BaseQuizzImagesLevelFragment. The
 * fragment binds nine square image views and routes their clicks to itself. It gives the base a
 * layout, a level id, a card count and a generator. After the base injection it sets a 3000 ms
 * read pause and mode 1 on the presenter. On reset it also clears the running animations.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment

class AttentionToDetailsLevel29Fragment : BaseQuizzImagesLevelFragment() {

    /**
     * Collects the nine image views in order imageView1..imageView9 and routes their clicks to
     * this fragment. inflatedView must be non-null here, or the !! throws.
     */
    override fun bindCardViews() {
        // Assigns a new list instead of appending, so binding again never leaves old views in it.
        cardViewList = arrayListOf()
        cardViewList.add(inflatedView!!.findViewById<SquareImageView>(R.id.imageView1))
        cardViewList.add(inflatedView!!.findViewById<SquareImageView>(R.id.imageView2))
        cardViewList.add(inflatedView!!.findViewById<SquareImageView>(R.id.imageView3))
        cardViewList.add(inflatedView!!.findViewById<SquareImageView>(R.id.imageView4))
        cardViewList.add(inflatedView!!.findViewById<SquareImageView>(R.id.imageView5))
        cardViewList.add(inflatedView!!.findViewById<SquareImageView>(R.id.imageView6))
        cardViewList.add(inflatedView!!.findViewById<SquareImageView>(R.id.imageView7))
        cardViewList.add(inflatedView!!.findViewById<SquareImageView>(R.id.imageView8))
        cardViewList.add(inflatedView!!.findViewById<SquareImageView>(R.id.imageView9))

        for (imageView in cardViewList) {
            imageView.setOnClickListener(this)
        }
    }

    override fun getLevelId(): Int
        = 129

    override fun injectDependencies() {
        // The base injection runs first, and the two values below are then set on the presenter it
        // leaves in place.
        super.injectDependencies()
        // 3000L milliseconds is a three-second read pause.
        presenter.pauseReadMilliseconds = 3000L
        presenter.mode = 1
    }

    override fun getLayoutResId(): Int
        = R.layout.base_9_quizz_image_level_fragment

    /**
     * Returns 5, while nine views are bound in bindCardViews.
     */
    override val cardCount: Int
        get() = 5

    override fun provideQuizGenerator(): BaseQuizzImagesGenerator {
        return AttentionToDetailsLevel29GeneratorImpl()
    }

    override fun resetViewsToInitial() {
        super.resetViewsToInitial()
        // Clears animations only after the base reset has run.
        clearAnimations()
    }
}
