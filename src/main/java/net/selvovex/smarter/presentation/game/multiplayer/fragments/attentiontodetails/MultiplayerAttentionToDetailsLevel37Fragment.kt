/*
 * Runs a multiplayer tap-the-animals level as a grid of square images, where some cells are left
 * as invisible gaps. Each tap is stored in lastViewClicked and then forwarded to the Level37
 * presenter, which is built with AttentionToDetailsLevel37GeneratorImpl. The class implements the
 * Level1 view side: animateOut removes a cell, setAskTitle sets the prompt and getFailedText gives
 * the failure message. generateViews must create the rows * columns cells before setValues fills
 * them.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.attentiontodetails

import android.view.View

import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.multiplayer.level.attentiontodetails.MultiplayerAttentionToDetailsLevel1Presenter
import net.selvovex.presenters.game.multiplayer.level.attentiontodetails.MultiplayerAttentionToDetailsLevel1View
import net.selvovex.presenters.game.multiplayer.level.attentiontodetails.MultiplayerAttentionToDetailsLevel37PresenterImpl
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel37GeneratorImpl
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseGridLayoutLevelFragment
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RUtils

class MultiplayerAttentionToDetailsLevel37Fragment : MultiplayerBaseGridLayoutLevelFragment<MultiplayerAttentionToDetailsLevel1Presenter>(), MultiplayerAttentionToDetailsLevel1View {

    /**
     * Set on every tap and never cleared in this class, so it stays set for the rest of the
     * fragment's life after the first tap.
     */
    private var lastViewClicked: View? = null


    override fun  isViewMatched(view: View, itemIndex: Int, backgroundImage: Int, viewId: Int): Boolean = (view as SquareImageView).backgroundImage == backgroundImage || view.id == viewId

    /**
     * Stores the view before notifying the presenter, so lastViewClicked is already current when
     * the presenter acts on the tap.
     */
    override fun onClick(view: View?){
        lastViewClicked = view
        presenter.onItemClicked(0, (view as SquareImageView).backgroundImage, view.id)
    }

    /**
     * A choice whose second is 0 becomes an INVISIBLE cell that keeps its grid slot but cannot be
     * seen. As in the other grid level, choises must cover every child, and each second must be
     * non-null or the !! throws.
     */
    override fun setValues(choises: List<RPairDouble<Int, Int>>, rows: Int, columns: Int) {
        super.setValues(choises, rows, columns)
        for (i in 0 until gridLayout.childCount){
            val view = gridLayout.getChildAt(i) as SquareImageView
            view.setOnClickListener(this)
            view.setImageResource(choises[i].second!!)
            val isInvisible = choises[i].second != null && choises[i].second == 0
            view.visibility = if(isInvisible) View.INVISIBLE else View.VISIBLE
        }
    }

    /**
     * Builds the cells the same way as the Level36 grid: rows * columns square views, each with a
     * 10dp pixel margin, a generated id and the ripple background.
     */
    override fun generateViews(columns: Int, rows: Int) {
        val verticalMarginDp = 10
        val marginPx: Int = RMetrics.dpToPx(verticalMarginDp.toFloat())
        RUtils.prepareGridLayout(gridLayout, columns, rows, marginPx)

        for (i in 0 until (rows * columns)) {
            val quizzImageView = SquareImageView(gridLayout.context)
            quizzImageView.layoutParams = RUtils.createGridLayoutParams(marginPx)
            quizzImageView.id = View.generateViewId()
            quizzImageView.isClickable = true
            quizzImageView.background = rippleDrawable
            gridLayout.addView(quizzImageView)
        }
    }

    override fun injectDependencies() {
        val levelsUsecaseFactory = levelsUsecaseFactory
        val localUserProfileFactory = localUserProfileFactory
        val mediaRepository = mediaRepository
        val cloudUserProfileFactory = cloudUserProfileFactory
        val leaderboardFactory = leaderboardFactory
        val executionContext = executionContext
        val interstitialAdRepository = interstitialAdRepository
        val analyticsRepository = analyticsRepository

        val atd7GeneratorImpl = AttentionToDetailsLevel37GeneratorImpl()

        // Throws in the cast or the !! unless the host is a MultiplayerLevelActivity that
        // implements MultiplayerApiObserver and has a non-null multiplayerGameLogicApi.
        presenter =  MultiplayerAttentionToDetailsLevel37PresenterImpl(levelsUsecaseFactory, localUserProfileFactory,
                mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext,
                interstitialAdRepository, analyticsRepository, atd7GeneratorImpl,(activity as MultiplayerLevelActivity).multiplayerGameLogicApi!!, activity as MultiplayerApiObserver)
    }

    /**
     * Once any tap has been recorded, that cell loses its click listener and zooms out, and viewId
     * is ignored. Only before the first tap does it search the grid for the child whose id equals
     * viewId. Both paths pass the same 230L duration argument.
     */
    override fun animateOut(viewId: Int){
        lastViewClicked?.let {
            it.setOnClickListener(null)
            animateZoomOut(lastViewClicked!!, 230L)
        } ?: run {
            (0 until gridLayout.childCount).forEach {
                if(gridLayout.getChildAt(it).id == viewId){
                    gridLayout.getChildAt(it).setOnClickListener(null)
                    animateZoomOut(gridLayout.getChildAt(it), 230L)
                }
            }
        }
    }

    /**
     * Ignores the flag: the prompt is always tap_animals.
     */
    override fun setAskTitle(level: Boolean){
        setAskTitle(R.string.tap_animals)
    }

    /**
     * Supplies the message shown when a wrong image is chosen.
     */
    override fun getFailedText(): String
        = RStringUtils.getString(R.string.failed_wrong_image)

    override fun getLevelId(): Int
        = 137


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
