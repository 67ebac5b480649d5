/*
 * Forms the base for memory levels played with pictures on a grid of cards: a subclass only
 * supplies its generator through provideGenerator, and injectDependencies wraps it in
 * BaseMemorizeImagePresenterImpl. The presenter drives the fragment: setValues puts the drawable
 * from each pair's second value on a card, and the two prompt methods switch between the memorize
 * and tap phases. Taps come back through onClick as the tapped image's backgroundImage value.
 * Cards are matched by that value alone, so isViewMatched accepts any card showing the requested
 * picture.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import android.view.View
import android.view.ViewGroup

import androidx.cardview.widget.CardView

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.presenters.game.singleplayer.levels.memory.BaseMemorizeImageLevelView
import net.selvovex.presenters.game.singleplayer.levels.memory.BaseMemorizeImagePresenter
import net.selvovex.presenters.game.singleplayer.levels.memory.BaseMemorizeImagePresenterImpl
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RCardView
import net.selvovex.smarter.business.customviews.RImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RLogger
import net.selvovex.smarter.utils.RStringUtils

abstract class BaseMemorizeImageLevelFragment : BaseGridLayoutLevelFragment<BaseMemorizeImagePresenter>(), BaseMemorizeImageLevelView {

    override fun getFailedText(): String = RStringUtils.getString(R.string.failed_wrong_image)

    override fun getTotalRounds(): Int
        = 5

    /**
     * Sets the base flag that controls clearing animations on destroy to false; this class instead
     * clears animations itself whenever a prompt changes and in resetViewsToInitial.
     */
    override fun onViewInflated() {
        clearAnimationsOnDestroy = false
    }

    /**
     * provideGenerator is called once here, so a subclass's generator must be ready when injection
     * runs.
     */
    override fun injectDependencies() {
        presenter = BaseMemorizeImagePresenterImpl(
                levelsUsecaseFactory,
                localUserProfileFactory,
                mediaRepository,
                cloudUserProfileFactory,
                leaderboardFactory,
                executionContext,
                interstitialAdRepository,
                analyticsRepository,
                provideGenerator()
        )

    }

    abstract fun provideGenerator() : BaseGridLayoutLevelGenerator

    /**
     * After the base class has prepared the cards, each card's content is replaced by one image
     * view showing choises[i].second. A null second value makes !! throw. The early return on a
     * null activity skips this step, because generateImageView needs the activity. The list needs
     * an entry per card.
     */
    override fun setValues(choises: List<RPairDouble<Int, Int>>, columns: Int, rows: Int) {
        super.setValues(choises, columns, rows)
        if (activity == null) {
            return
        }
        for (i in 0 until gridLayout.childCount) {
            val imageView = generateImageView()
            imageView.setImageResource(choises[i].second!!)
            (gridLayout.getChildAt(i) as CardView).apply {
                setCardBackgroundColor(RColor.cards_background)
                foreground = rippleBorderLessDrawable
                // Emptying the card leaves the new image as child 0, which onClick and
                // isViewMatched read.
                removeAllViews()
                removeAllViewsInLayout()
                addView(imageView)
                visibility = View.VISIBLE
            }
        }
    }

    /**
     * Open so a subclass can supply its own image view. It dereferences activity with !!, so it is
     * called only after setValues has checked that activity is not null.
     */
    open fun generateImageView(): RImageView {
        with(activity!!) {
            return RImageView(this).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
    }


    /**
     * Sends 0 as the number, the image's backgroundImage and the card's id. A failed cast or a
     * presenter exception is logged and the tap is dropped.
     */
    override fun onClick(v: View) {
        try {
            presenter.onItemClicked(0, ((v as RCardView).getChildAt(0) as RImageView).backgroundImage, v.id)
        } catch (t: Throwable) {
            RLogger.printException(t, "onClick BaseMemorizeImageLevelFragment")
        }

    }

    /**
     * Running animations are cleared before the prompt switches to the memorize phase.
     */
    override fun setMemorizeNextImageText() {
        clearAnimations()
        setAskTitle(R.string.memory1_memorize_image)
    }

    override fun resetViewsToInitial() {
        super.resetViewsToInitial()
        clearAnimations()
    }

    /**
     * position and viewId are ignored; only the image's backgroundImage is compared.
     */
    override fun isViewMatched(view: View, position: Int, backgroundImage: Int, viewId: Int): Boolean {
        val imageView = (view as ViewGroup).getChildAt(0) as RImageView
        return imageView.backgroundImage == backgroundImage
    }

    /**
     * Running animations are cleared before the prompt switches to the tap phase.
     */
    override fun setTapPictureMemorized() {
        clearAnimations()
        setAskTitle(R.string.memory1_tap_image_memorized)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
