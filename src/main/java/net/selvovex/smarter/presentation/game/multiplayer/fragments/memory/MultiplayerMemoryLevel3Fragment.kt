/*
 * Runs one multiplayer memory round as a grid of coloured cards. The presenter is built in
 * injectDependencies from the host activity's multiplayer API, and it drives this view through the
 * overridden view methods. setValues fills every grid cell with one image coloured by its choice
 * and tags the cell with that colour. A tap reports the cell's tag and id back to the presenter.
 * The presenter then recolours and disables cards, either by id through setCardColor or by tag
 * through setCardColorByTag.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.memory

import android.content.Context
import android.view.View
import android.view.ViewGroup

import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.multiplayer.level.memory.MultiplayerMemoryLevel3Presenter
import net.selvovex.presenters.game.multiplayer.level.memory.MultiplayerMemoryLevel3PresenterImpl
import net.selvovex.presenters.game.multiplayer.level.memory.MultiplayerMemoryLevel3View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RCardView
import net.selvovex.smarter.business.customviews.RImageView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseGridLayoutLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel2GeneratorImpl
import net.selvovex.smarter.utils.RLogger
import net.selvovex.smarter.utils.RStringUtils

class MultiplayerMemoryLevel3Fragment :
        MultiplayerBaseGridLayoutLevelFragment<MultiplayerMemoryLevel3Presenter>(),
        MultiplayerMemoryLevel3View {

    /**
     * Turns off the base class's clearing of animations on destroy. Animations are cleared here
     * instead, in resetViewsToInitial and before each title change.
     */
    override fun onViewInflated() {
        this.clearAnimationsOnDestroy = false
    }

    override fun injectDependencies() {
        // The `!!` throws if the activity has not yet set multiplayerGameLogicApi. Both casts
        // require the host to be a MultiplayerLevelActivity that also implements
        // MultiplayerApiObserver.
        this.presenter = MultiplayerMemoryLevel3PresenterImpl(
                levelsUsecaseFactory,
                localUserProfileFactory,
                mediaRepository,
                cloudUserProfileFactory,
                leaderboardFactory,
                executionContext,
                interstitialAdRepository,
                analyticsRepository,
                MemoryLevel2GeneratorImpl(),
            (activity as MultiplayerLevelActivity).multiplayerGameLogicApi!!,
            activity as MultiplayerApiObserver
        )
    }

    override fun setValues(choises: List<RPairDouble<Int, Int>>, newRows: Int, newColumns: Int) {
        super.setValues(choises, newRows, newColumns)
        // choises is indexed by cell position, so it needs at least as many entries as the grid
        // has children after super.setValues, or get throws.
        for(position in 0..gridLayout.childCount - 1) {
            val cardView = RImageView(activity as Context)
            cardView.foreground = rippleDrawable
            cardView.setBackgroundColor(choises.get(position).first)
            cardView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            val cardLayout = gridLayout.getChildAt(position) as ViewGroup
            // Clearing the cell first keeps exactly one child in it, which setAllCardsWithColor
            // and setCardColor rely on when they read getChildAt(0).
            cardLayout.removeAllViews()
            cardLayout.removeAllViewsInLayout()
            cardLayout.addView(cardView)
            cardLayout.setOnClickListener(this)
            cardLayout.visibility = View.VISIBLE
            // The colour is stored as the tag, so onClick reports a colour and isViewMatched can
            // compare it with a type.
            cardLayout.tag = choises.get(position).first
        }
    }

    override fun resetViewsToInitial() {
        super.resetViewsToInitial()
        clearAnimations()
    }

    /**
     * Sends the tag as the type, 0 as the position and the view id, so the presenter can match by
     * colour or by id.
     */
    override fun onClick(v: View) {
        (presenter as MultiplayerMemoryLevel3Presenter).onItemClicked(v.tag as Int, 0, v.id)
    }

    override fun setMemorizeYellowCards() {
        clearAnimations()
        setAskTitle(R.string.memory3_memorize_images)
    }

    /**
     * A nonzero viewId matches one card by id. A viewId of 0 falls back to the tag, so with type
     * equal to a colour every card of that colour matches.
     */
    override fun isViewMatched(view: View, type: Int, position: Int, viewId : Int): Boolean = when {
        viewId != 0 -> view.id == viewId
        else -> view.tag as Int == type
    }

    override fun setTapPictureMemorized() {
        clearAnimations()
        setAskTitle(R.string.memory3_tap_position_images)
    }

    override fun setAllCardsWithColor(color: Int) {
        RLogger.v("setCardColor: setAll")
        for(position in 0..gridLayout.childCount - 1) {
            // Each cell must be an RCardView whose first child is the RImageView, or the cast
            // throws.
            val cardLayout = gridLayout.getChildAt(position) as RCardView
            val cardView = cardLayout.getChildAt(0) as RImageView
            cardView.setBackgroundColor(color)
        }
    }

    override fun setCardColor(itemId: Int, color: Int) {
        RLogger.v("setCardColor: $itemId, $color")
        // The work is posted to the grid's message queue, so it runs later, not during this call.
        // Only the first cell with a matching id is recoloured, and its click listener is removed
        // so it cannot be tapped again.
        gridLayout.post {
            for (position in 0 until gridLayout.childCount) {
                val cardLayout = gridLayout.getChildAt(position)
                if (cardLayout.id != itemId) continue
                RLogger.v("setCardColorFound: $itemId, $color")
                cardLayout.setOnClickListener(null)
                val cardView = (cardLayout as RCardView).getChildAt(0) as RImageView
                cardView.setBackgroundColor(color)
                break
            }
        }
    }

    /**
     * Unlike setCardColor, this runs at once and has no break. Every cell whose tag equals the
     * given value is recoloured and disabled.
     */
    override fun setCardColorByTag(tag: Int, color: Int) {
        for(position in 0..gridLayout.childCount - 1) {
            val cardLayout = gridLayout.getChildAt(position)
            if(cardLayout.tag==tag) {
                cardLayout.setOnClickListener(null)
                val cardView = (cardLayout as RCardView).getChildAt(0) as RImageView
                cardView.setBackgroundColor(color)
            }
        }
    }

    /**
     * The new values are set inside the slide callback, and the presenter is told only after they
     * are in place.
     */
    override fun setValuesWithAnimation(choises: List<RPairDouble<Int, Int>>, newRows: Int, newColumns: Int) {
        animateOutToLeftInFromRight({
            setValues(choises, newRows, newColumns)
            presenter.onSetValuesAnimationEnded()
        }, gridLayout, gridLayout, 200, 200)
    }

    override fun getFailedText() = RStringUtils.getString(R.string.failed_wrong_card)

    override fun getLevelId() = 603

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
