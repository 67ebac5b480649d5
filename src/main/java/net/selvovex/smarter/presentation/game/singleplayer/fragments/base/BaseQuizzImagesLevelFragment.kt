/*
 * Base for image-quiz levels that show a main quiz image above a fixed set of six square image
 * cards, driven by an ImageLevelPresenter. injectDependencies builds the presenter from the base
 * class's shared services plus the subclass's provideQuizGenerator. bindCardViews must run before
 * any card method, because it initialises the lateinit card fields and cardViewList and registers
 * this fragment as each card's click listener. Card state is read through each card's
 * backgroundImage: taps report it to the presenter, and the pulse, shake and hide methods compare
 * against it.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.base

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.game.levels.ChallengeSource
import app.game.levels.ImageLevelPresenter
import app.game.levels.QuizzLevelView
import app.level.ui.ImageViewsStateRunnable
import app.ui.util.StringResources
import butterknife.BindView
import java.util.Collections
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

abstract class BaseQuizzImagesLevelFragment : BaseLevelFragment<ImageLevelPresenter>(), QuizzLevelView, View.OnClickListener {

    @BindView(R.id.cards_layout)
    lateinit var cards_layout: LinearLayout
    @BindView(R.id.quizz_imageView)
    lateinit var quizz_imageView: ImageView
    lateinit var cardViewList: MutableList<SquareImageView>

    lateinit var imageView6: SquareImageView
    lateinit var imageView5: SquareImageView
    lateinit var imageView4: SquareImageView
    lateinit var imageView3: SquareImageView
    lateinit var imageView2: SquareImageView
    lateinit var imageView1: SquareImageView

    override val cardCount: Int
        get() = getTotalRounds()

    /** The rounds of the level (net getTotalRounds, what most quiz fragments override); ImageLevelPresenter reads cardCount. */
    open fun getTotalRounds(): Int = 3

    override fun getLayoutResId(): Int = R.layout.fragment_quizz_images_layout_level

    abstract fun provideQuizGenerator(): ChallengeSource

    override fun injectDependencies() {
        presenter = ImageLevelPresenter(gameState, levelRepo, scoreTracker, timerSource, hintManager, timeSource, progressTracker, adManager, provideQuizGenerator())
    }

    override fun onViewInflated() {
        clearAnimationsOnDestroy = false
    }

    override fun onClick(v: View) {
        // The cast holds because bindCardViews registers this listener only on the six
        // SquareImageView cards.
        presenter.onImageSelected((v as SquareImageView).backgroundImage)
    }


    override fun getDelay(): Long {
        return 0
    }

    /**
     * Every card showing the matching image pulses, so duplicates all animate.
     */
    override fun pulseCardsByImage(matchingImage: Int) {
        for (imageView in cardViewList) {
            val image = imageView.backgroundImage
            if (image == matchingImage) {
                animateInfiniteBigPulse(imageView)
            }
        }
    }

    override fun getDefaultText(): String {
        return StringResources.getString(R.string.text_actually)
    }

    override fun shakeCardsByImage(matchingImage: Int) {
        for (imageView in cardViewList) {
            val image = imageView.backgroundImage
            if (image == matchingImage) {
                animateInfiniteShake(imageView, 0)
            }
        }
    }

    override fun bindCardViews() {
        imageView1 = inflatedView!!.findViewById(R.id.imageView1)
        imageView2 = inflatedView!!.findViewById(R.id.imageView2)
        imageView3 = inflatedView!!.findViewById(R.id.imageView3)
        imageView4 = inflatedView!!.findViewById(R.id.imageView4)
        imageView5 = inflatedView!!.findViewById(R.id.imageView5)
        imageView6 = inflatedView!!.findViewById(R.id.imageView6)
        cardViewList = ArrayList()
        cardViewList.add(imageView1)
        cardViewList.add(imageView2)
        cardViewList.add(imageView3)
        cardViewList.add(imageView4)
        cardViewList.add(imageView5)
        cardViewList.add(imageView6)
        for (imageView in cardViewList) {
            imageView.setOnClickListener(this)
        }
    }

    /**
     * Only cards with a nonzero backgroundImage are candidates. After shuffling, non-matching
     * cards are blanked until half the candidate count, by integer division, is reached. With 5
     * shown cards and one match, 5 / 2 = 2 random wrong cards are blanked, leaving 3.
     */
    override fun hideWrongCards(matchingImage: Int) {
        val imageViews = ArrayList<SquareImageView>()
        for (imageView in cardViewList) {
            if (imageView.backgroundImage != 0) {
                imageViews.add(imageView)
            }
        }
        var currentCardsToHide = 0
        Collections.shuffle(imageViews)
        for (imageView in imageViews) {
            val image = imageView.backgroundImage
            if (image != matchingImage) {
                if (currentCardsToHide < imageViews.size / 2) {
                    currentCardsToHide++
                    imageView.setImageResource(0)
                }
            }
        }
    }

    override fun clearChildAnimations() {
        for (imageView in cardViewList) {
            imageView.clearAnimation()
        }
    }

    override fun resetInflatedView() {
        super.resetInflatedView()
        // The main image is made fully transparent on every reset.
        quizz_imageView.alpha = 0.0f
    }

    override fun setQuizzImage(mainImage: Int) {
        // A zero resource id means the round has no main image, so the view is removed from the
        // layout rather than left blank.
        if (mainImage == 0) {
            quizz_imageView.visibility = View.GONE
        } else {
            quizz_imageView.visibility = View.VISIBLE
            quizz_imageView.setImageResource(mainImage)
        }
    }

    override fun hideExtraChildren() {
        super.hideExtraChildren()
        // The runnable is queued 400 ms later on the main image's thread, after the base class's
        // hiding has run.
        quizz_imageView.postDelayed(ImageViewsStateRunnable(this, 0), 400)
    }

    override fun showImages(images: MutableList<Int>) {
        // Shuffles the caller's list in place, so the caller sees the new order too.
        Collections.shuffle(images)
        for ((i, imageView) in cardViewList.withIndex()) {
            val parent = imageView.parent as View
            // Cards past the number of images are blanked and hidden together with their parent,
            // so the row collapses; for example, 4 images leave cards 5 and 6 GONE.
            if (i < images.size) {
                imageView.visibility = View.VISIBLE
                parent.visibility = View.VISIBLE
                cardViewList[i].setImageResource(images[i])
            } else {
                cardViewList[i].setImageResource(0)
                imageView.visibility = View.GONE
                parent.visibility = View.GONE
            }
        }
        val size = images.size

        val layoutPercentage: Float

        // The main image's weight shrinks as the card count grows: 2 images give 0.75, 6 give 0.4,
        // and any other count, such as 4, gives 0.5.
        when (size) {
            2 -> layoutPercentage = 0.75f
            6 -> layoutPercentage = 0.4f
            else -> layoutPercentage = 0.5f
        }

        // Assumes the main image sits in a LinearLayout; the weight is changed on the existing
        // params object.
        val layoutParams = quizz_imageView.layoutParams as LinearLayout.LayoutParams
        layoutParams.weight = (layoutPercentage)
        quizz_imageView.invalidate()
        quizz_imageView.postInvalidate()
    }

    companion object {

        private val DEFAULT_INDEX = 0
    }
}
