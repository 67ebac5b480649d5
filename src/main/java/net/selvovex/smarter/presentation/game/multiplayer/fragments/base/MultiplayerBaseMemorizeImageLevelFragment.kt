/*
 * Shared base for multiplayer memorize-image levels played on a grid of cards. Injection connects
 * a MultiplayerBaseMemorizeImagePresenterImpl to the hosting activity and to a generator supplied
 * by the subclass. The presenter then sends values through setValues, which puts one image in each
 * card, and calls the title setters. Taps go back to the presenter as an image resource plus a
 * card id, and isViewMatched lets the base class find cards by image. Both paths read each card's
 * first child as an RImageView, so setValues must fill the cards before either one runs.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.base

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.cardview.widget.CardView

import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseMemorizeImageLevelView
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseMemorizeImagePresenter
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseMemorizeImagePresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RCardView
import net.selvovex.smarter.business.customviews.RImageView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseGridLayoutLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RLogger
import net.selvovex.smarter.utils.RStringUtils

abstract class MultiplayerBaseMemorizeImageLevelFragment : MultiplayerBaseGridLayoutLevelFragment<MultiplayerBaseMemorizeImagePresenter>(), MultiplayerBaseMemorizeImageLevelView {

    override fun onViewInflated() {
        // Replaces the inherited onViewInflated without calling super; all it does is turn this
        // flag off.
        clearAnimationsOnDestroy = false
    }

    override fun injectDependencies() {

        val levelsUsecaseFactory = this.levelsUsecaseFactory
        val localUserProfileFactory = this.localUserProfileFactory
        val mediaRepository = this.mediaRepository
        val cloudUserProfileFactory = this.cloudUserProfileFactory
        val leaderboardFactory = this.leaderboardFactory
        val executionContext = this.executionContext
        val interstitialAdRepository = this.interstitialAdRepository
        val analyticsRepository = this.analyticsRepository

        // The generator is requested while injecting, before the presenter is created.
        val levelGenerator = provideGenerator()

        // The host must be a MultiplayerLevelActivity with a non-null game logic API. Otherwise
        // the cast throws ClassCastException or the !! throws NullPointerException, and it must
        // also implement MultiplayerApiObserver.
        val multiplayerGameLogicApi = (activity as MultiplayerLevelActivity).multiplayerGameLogicApi!!
        val multiplayerApiObserver = activity as MultiplayerApiObserver

        presenter = MultiplayerBaseMemorizeImagePresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, levelGenerator, multiplayerGameLogicApi, multiplayerApiObserver)
    }

    override fun setValues(choises: List<RPairDouble<Int, Int>>, columns: Int, rows: Int) {
        super.setValues(choises, columns, rows)

        // The loop walks the cards already in the grid, not the list. With 9 cards it reads
        // indices 0 to 8, so a list shorter than the child count throws IndexOutOfBoundsException.
        for (position in 0 until gridLayout.childCount) {
            val imageView = RImageView(activity as Context)
            // Only the second value of each pair is used, as a drawable resource id.
            imageView.setImageResource(choises[position].second)
            imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            val cardView = gridLayout.getChildAt(position) as CardView
            cardView.setCardBackgroundColor(RColor.cards_background)
            cardView.foreground = rippleBorderLessDrawable
            // Both clears run before addView, so each card ends up with exactly one child: the
            // image that onClick and isViewMatched read at index 0.
            cardView.removeAllViews()
            cardView.removeAllViewsInLayout()
            cardView.addView(imageView)
            cardView.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View) {
        // Any failure here, such as a view that is not an RCardView or a card without an
        // RImageView child, is logged and the tap is dropped instead of propagating.
        try {
            val viewGroup = v as RCardView
            val imageView = viewGroup.getChildAt(0) as RImageView
            val image = imageView.backgroundImage
            // The id of the card is sent, not the id of the image inside it. The first argument
            // passed to the presenter is always 0.
            val id = viewGroup.id
            (presenter as MultiplayerBaseMemorizeImagePresenter).onItemClicked(0, image, id)
        } catch (e: Throwable) {
            RLogger.printException(e, "onClick BaseMemorizeImageLevelFragment")
        }

    }

    override fun setMemorizeNextImageText() {
        // Running animations are cleared before the title switches to the next memorize prompt.
        clearAnimations()
        setAskTitle(R.string.memory1_memorize_image)
    }

    override fun resetViewsToInitial() {
        super.resetViewsToInitial()
        // Clearing after super means animations are stopped once the base reset has finished.
        clearAnimations()
    }

    override fun isViewMatched(view: View, columns: Int, backgroundImage: Int, id: Int): Boolean {
        val viewGroup = view as ViewGroup
        val imageView = viewGroup.getChildAt(0) as RImageView
        val image = imageView.backgroundImage
        // Matching uses only the image, and columns and id are ignored. Every card showing the
        // same drawable therefore matches.
        return image == backgroundImage
    }

    override fun setTapPictureMemorized() {
        clearAnimations()
        setAskTitle(R.string.memory1_tap_image_memorized)
    }

    /**
     * @return the number of rounds
     */
    override fun getTotalRounds(): Int {
        // Fixed at five rounds for every subclass unless a subclass overrides it.
        return 5
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_image)
    }

    /**
     * Generator is required
     */
    abstract fun provideGenerator(): BaseGridLayoutLevelGenerator

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
