/*
 * Quiz level that shows a target color and up to nine squares, mapping presenter events onto
 * squares by their background color. showImages shuffles the colors into the first squares and
 * hides the rest with color 0; the shake, pulse and hide hints pick squares by color, and a click
 * reports a square's color to the presenter. The base class creates the presenter, and this class
 * then sets its read pause and mode, while subclasses supply the layout, level id, palette and
 * squares.
 */
package app.palette

import android.view.View
import app.game.levels.ChallengeSource
import app.game.levels.ImageLevelPresenter
import java.util.Collections
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment

/**
 * Quiz level with a grid of up to nine colored squares; the user picks a square by its color.
 *
 * Also the base of [CompactQuizImagesLevelFragment].
 */
open class QuizImagesLevelFragment : BaseQuizzImagesLevelFragment() {
    final override fun clearChildAnimations() {
        super.clearChildAnimations()
        clearAnimations()
    }

    override fun getLevelId(): Int = 841

    override fun getLayoutResId(): Int = R.layout.fragment_quiz_images_level

    override fun provideQuizGenerator(): ChallengeSource = DefaultPalette()

    final override fun injectDependencies() {
        // The casts assume the base class made an ImageLevelPresenter, and the tuning runs after
        // super so it applies to that presenter.
        super.injectDependencies()
        (presenter as ImageLevelPresenter).pauseReadMilliseconds = 2800L
        (presenter as ImageLevelPresenter).mode = 1
    }

    override fun bindCardViews() {
        cardViewList = ArrayList<SquareImageView>().apply {
            add(inflatedView!!.findViewById<SquareImageView>(R.id.image_1))
            add(inflatedView!!.findViewById<SquareImageView>(R.id.image_2))
            add(inflatedView!!.findViewById<SquareImageView>(R.id.image_3))
            add(inflatedView!!.findViewById<SquareImageView>(R.id.image_4))
            add(inflatedView!!.findViewById<SquareImageView>(R.id.image_5))
            add(inflatedView!!.findViewById<SquareImageView>(R.id.image_6))
            add(inflatedView!!.findViewById<SquareImageView>(R.id.image_7))
            add(inflatedView!!.findViewById<SquareImageView>(R.id.image_8))
            add(inflatedView!!.findViewById<SquareImageView>(R.id.image_9))
        }
        //Set click listeners
        cardViewList.forEach {
            it.setOnClickListener(this)
        }
    }

    final override fun showImages(images: MutableList<Int>) {
        // shuffle so the colors land in random squares
        Collections.shuffle(images)
        // Example: four colors over nine squares fill squares 0 to 3 and hide squares 4 to 8
        // together with their parent cells. A hidden square gets color 0, so hideWrongCards skips
        // it.
        for ((index, cardView) in cardViewList.withIndex()) {
            val cardParent = cardView.parent as View
            if (index < images.size) {
                cardView.visibility = View.VISIBLE
                cardParent.visibility = View.VISIBLE
                cardViewList[index].backgroundColor = images[index]

            } else {
                cardViewList[index].backgroundColor = 0
                cardView.visibility = View.GONE
                cardParent.visibility = View.GONE

            }
        }
    }

    final override fun setQuizzImage(imageId: Int) {
        // Zero means no target, so the view is hidden here and stays hidden until something makes
        // it visible again, as the compact subclass does on reset.
        if (imageId == 0) {
            quizz_imageView.visibility = View.GONE
        } else {
            quizz_imageView.setBackgroundColor(imageId)
        }
    }

    final override fun shakeCardsByImage(index: Int) {
        for (cardView in cardViewList) {
            // Every square with an equal color shakes, so duplicate colors shake together.
            if (cardView.backgroundColor == index)
                animateInfiniteShake(cardView, 0)
        }
    }

    final override fun pulseCardsByImage(index: Int) {
        for (cardView in cardViewList) {
            if (cardView.backgroundColor == index)
                animateInfiniteBigPulse(cardView)
        }
    }

    final override fun hideWrongCards(index: Int) {
        // Squares with color 0, whether hidden or cleared earlier, are left out of both the pool
        // and the half-count.
        val correctColorCards = cardViewList.filter { it.backgroundColor != 0 }
        var didCount = 0
        correctColorCards.shuffled().forEach {
            // At most half of the colored squares, rounded down, are cleared in random order, and
            // none equal to index. Example: nine colored squares with one correct lose four random
            // wrong ones.
            if (it.backgroundColor != index && didCount < correctColorCards.size / 2) {
                didCount++
                it.backgroundColor = 0
            }
        }
    }

    final override fun onClick(v: View) {
        // The square's color is the answer sent to the presenter, so a cleared or hidden square
        // reports 0.
        presenter.onImageSelected((v as SquareImageView).backgroundColor)
    }

    final override val cardCount: Int get() = 5
}
