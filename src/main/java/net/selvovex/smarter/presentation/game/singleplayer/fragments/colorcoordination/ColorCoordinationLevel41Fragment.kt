/*
 * Shows a quiz of up to nine colored squares plus one sample color for level 841. The fragment
 * binds nine SquareImageViews, paints them with the colors the presenter sends, and reports a tap
 * as the tapped square's background color. Color 0 serves as the empty-card marker that the hint
 * methods skip.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

import android.view.View

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment

open class ColorCoordinationLevel41Fragment : BaseQuizzImagesLevelFragment() {

    override fun getLayoutResId(): Int
        = R.layout.base_9_quizz_image_level_fragment_2

    override val cardCount: Int
        get() = 5

    override fun getLevelId(): Int
        = 841

    override fun provideQuizGenerator(): BaseQuizzImagesGenerator {
        return ColorCoordinationLevel41GeneratorImpl()
    }

    override fun clearChildAnimations() {
        super.clearChildAnimations()
        clearAnimations()
    }

    override fun injectDependencies() {
        super.injectDependencies()

        // These are set after super.injectDependencies(), so they land on the presenter that call
        // prepares.
        presenter.pauseReadMilliseconds = 2800
        presenter.mode = 1
    }

    override fun bindCardViews() {
        cardViewList = mutableListOf()
        // inflatedView must be non-null here or !! throws. The order imageView1 to imageView9
        // becomes the index order used by showImages.
        cardViewList.add(inflatedView!!.findViewById(R.id.imageView1))
        cardViewList.add(inflatedView!!.findViewById(R.id.imageView2))
        cardViewList.add(inflatedView!!.findViewById(R.id.imageView3))
        cardViewList.add(inflatedView!!.findViewById(R.id.imageView4))
        cardViewList.add(inflatedView!!.findViewById(R.id.imageView5))
        cardViewList.add(inflatedView!!.findViewById(R.id.imageView6))
        cardViewList.add(inflatedView!!.findViewById(R.id.imageView7))
        cardViewList.add(inflatedView!!.findViewById(R.id.imageView8))
        cardViewList.add(inflatedView!!.findViewById(R.id.imageView9))
        cardViewList.forEach { it.setOnClickListener(this) }
    }

    override fun showImages(images: MutableList<Int>) {
        // Shuffles the caller's list in place, so squares get a new order each round. The first
        // images.size cards get colors, and any remaining card is hidden with its parent; for
        // example, 5 colors leave cards 6 to 9 gone.
        images.shuffle()

        // Card views without a matching color are hidden together with their parent
        cardViewList.forEachIndexed { index, imageView ->
            val parent = imageView.parent as View
            if (index < images.size) {
                imageView.visibility = View.VISIBLE
                parent.visibility = View.VISIBLE
                cardViewList[index].setBackgroundColor(images[index])
            } else {
                cardViewList[index].setBackgroundColor(0)
                imageView.visibility = View.GONE
                parent.visibility = View.GONE
            }
        }
    }

    override fun setQuizzImage(image: Int) {
        if (image == 0) {
            quizz_imageView.visibility = View.GONE
        } else {
            quizz_imageView.setBackgroundColor(image)
        }
    }

    override fun onClick(v: View) {
        // Only SquareImageViews get this listener in bindCardViews, so the cast holds. The
        // background color itself is the value handed to the presenter.
        val image = v as SquareImageView
        presenter.onImageSelected(image.backgroundColor)
    }

    override fun pulseCardsByImage(indexOfItem: Int) {
        cardViewList.forEach { if (it.backgroundColor == indexOfItem) animateInfiniteBigPulse(it) }
    }

    override fun hideWrongCards(indexOfItem: Int) {
        val cardViews = mutableListOf<SquareImageView>()

        cardViewList.forEach {
            if (it.backgroundColor != 0)
                cardViews.add(it)
        }

        cardViews.shuffle()

        var counter = 0

        cardViews.forEach {
            // Blanks up to half of the non-empty cards that differ from the given color, chosen at
            // random by the shuffle above. With 9 filled cards, 9 / 2 = 4 wrong ones are cleared,
            // and a blanked card is skipped by any later call.
            if (it.backgroundColor != indexOfItem && (counter < cardViews.size / 2)) {
                counter++
                it.setBackgroundColor(0)
            }
        }
    }

    override fun shakeCardsByImage(indexOfItem: Int) {
        cardViewList.forEach { if (it.backgroundColor == indexOfItem) animateInfiniteShake(it, 0) }
    }
}
