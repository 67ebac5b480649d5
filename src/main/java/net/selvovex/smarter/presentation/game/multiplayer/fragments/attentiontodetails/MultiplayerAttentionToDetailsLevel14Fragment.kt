/*
 * Shows a grid of square image tiles for a multiplayer attention-to-details level. Each tile gets
 * its drawable from the second value of a pair, and a resource of 0 hides the tile. Clicks send
 * the tile's backgroundImage and view id to the presenter. isViewMatched and animateOut find tiles
 * by those same values. The presenter is built from the host activity's multiplayer API, so that
 * activity must be a MultiplayerLevelActivity and a MultiplayerApiObserver.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.attentiontodetails

import android.view.View

import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.multiplayer.level.attentiontodetails.MultiplayerAttentionToDetailsLevel14Presenter
import net.selvovex.presenters.game.multiplayer.level.attentiontodetails.MultiplayerAttentionToDetailsLevel14PresenterImpl
import net.selvovex.presenters.game.multiplayer.level.attentiontodetails.MultiplayerAttentionToDetailsLevel14View
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel14GeneratorImpl
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseGridLayoutLevelFragment
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RUtils

class MultiplayerAttentionToDetailsLevel14Fragment : MultiplayerBaseGridLayoutLevelFragment<MultiplayerAttentionToDetailsLevel14Presenter>(), MultiplayerAttentionToDetailsLevel14View {

    /**
     * Matches when either the image or the id agrees. For example, a tile with a different id but
     * the asked backgroundImage still returns true.
     */
    override fun isViewMatched(v: View, index: Int, backgroundImage: Int, randomViewIdAsked: Int): Boolean {
        return (v as net.selvovex.smarter.business.customviews.square.SquareImageView).backgroundImage == backgroundImage || randomViewIdAsked == (v).id
    }

    /**
     * The index argument is always 0. Only the image and the id come from the tile.
     */
    override fun onClick(v: View?) {
        (presenter as MultiplayerAttentionToDetailsLevel14Presenter).onItemClicked(0, (v as net.selvovex.smarter.business.customviews.square.SquareImageView).backgroundImage, v.id)
    }


    override fun setValues(choises: List<RPairDouble<Int, Int>>, width: Int, height: Int) {
        super.setValues(choises, width, height)

        (0 until gridLayout.childCount).forEach {
            val cardView = gridLayout.getChildAt(it) as net.selvovex.smarter.business.customviews.square.SquareImageView
            cardView.setOnClickListener(this)
            cardView.setImageResource(choises[it].second)
            // INVISIBLE, unlike GONE, keeps the empty cell's space, so the other tiles stay in
            // their grid positions.
            if(choises[it].second != 0){
                cardView.visibility = View.VISIBLE
            }
            else{
                cardView.visibility = View.INVISIBLE
            }
        }
    }

    override fun generateViews(width: Int, height: Int) {

        val padding = RMetrics.dpToPx(10f)

        RUtils.prepareGridLayout(gridLayout, width, height, padding)
        for (i in 0 until width * height) {

            val cardView = net.selvovex.smarter.business.customviews.square.SquareImageView(gridLayout.context)
            cardView.layoutParams = RUtils.createGridLayoutParams(padding)
            cardView.id = View.generateViewId()
            cardView.isClickable = true

            // The ripple is set as the background, since these tiles are not cards with a
            // foreground.
            cardView.background = rippleDrawable
            gridLayout.addView(cardView)
        }
    }

    override fun injectDependencies() {
        presenter = MultiplayerAttentionToDetailsLevel14PresenterImpl(
            levelsUsecaseFactory,
            localUserProfileFactory,
            mediaRepository, cloudUserProfileFactory,
            leaderboardFactory,
            executionContext,
            interstitialAdRepository,
            analyticsRepository,
            AttentionToDetailsLevel14GeneratorImpl(),
            (requireActivity() as MultiplayerLevelActivity).multiplayerGameLogicApi!!,
            requireActivity() as MultiplayerApiObserver)
    }

    /**
     * Ids from generateViewId are unique, so at most one tile zooms out. Its listener is cleared
     * first, so it cannot be tapped again during the 230 ms animation.
     */
    override fun animateOut(randomViewIdAsked: Int) {
        (0 until gridLayout.childCount).forEach {
            if (gridLayout.getChildAt(it).id == randomViewIdAsked) {
                gridLayout.getChildAt(it).setOnClickListener(null)
                animateZoomOut(gridLayout.getChildAt(it), 230)
            }
        }
    }

    /**
     * true selects the first prompt and false selects the second.
     */
    override fun setAskTitle(question: Boolean) {
        if (question) setAskTitle(R.string.atd9_ask_1)
        else setAskTitle(R.string.atd9_ask_2)
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_face)
    }

    override fun getLevelId(): Int {
        return 114
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
