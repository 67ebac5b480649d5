/*
 * Builds and runs a grid level of connectable tiles on top of AbstractLevelPresenter.
 * tileGenerator supplies a pair for each level number: the first value is the list of
 * ConnecterEntity cells and the second is the column count. showCurrentLevel turns that pair into
 * one ConnecterView per entity inside the view's GridLayout. revealTiles later works on those same
 * grid children, and animateIn slides in the children of the inflated view. Interaction is
 * switched off on resume and is switched back on only once the grid has been rebuilt.
 */
package providers

import H1.q_2
import android.view.View
import android.view.ViewGroup
import androidx.gridlayout.widget.GridLayout
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.game.ui.ActionRunnable
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.kotlin.collections.CollectionUtils2
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.presets.ConnecterNode
import connecter.ConnecterEntity
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.connecter.ConnecterView
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory

/**
 * The shared services go straight to the base presenter; only tileGenerator is kept, as the
 * per-level source of grid data.
 */
class ConnecterGridPresenter(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    val tileGenerator: IndexedProvider
) : AbstractLevelPresenter(
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    levelsUsecaseFactory,
    localUserProfileFactory
) {
    /**
     * Stays null until loadPair runs; showCurrentLevel reads it as (entity list, column count).
     */
    var currentPair: IntPair? = null

    init {
        // Set at construction, so every instance starts with the flag already on.
        mShowAdBeforeStart = true
    }

    override fun loadPair() {
        // Uses the current levelNumber, so the pair matches whichever level is active when this is
        // called.
        currentPair = tileGenerator.getItem(levelNumber)
    }

    override fun getMinHints(): Int {
        return 3
    }

    override fun getMaxHints(): Int {
        return 1
    }

    override fun onResume12() {
        // Runs after the base resume, and showCurrentLevel turns interaction back on only after
        // the cells exist.
        super.onResume12()
        (requireView() as ConnecterNode).setInteractive(false)
    }

    override fun getLayoutId(): Int {
        return (requireView() as ConnecterGridView).size
    }

    override fun showCurrentLevel() {
        // The pair is loaded only while it is null; a pair that is already set is reused as it is.
        if (currentPair == null) {
            loadPair()
        }

        val entityList = currentPair!!.first as List<ConnecterEntity>

        // The count may arrive as any Number, so it is converted; a value of 4.0 becomes 4
        // columns.
        val gridLayoutWidth = (currentPair!!.second as Number).toInt()
        val connecterLayout = requireView() as ConnecterNode
        connecterLayout.setTitleRes(R.string.level_which_are_connected);
        connecterLayout.isBuilding = true
        val grid = connecterLayout.gridLayout!!
        // Integer division gives the row count: 12 entities in 4 columns make 3 rows, while 10
        // entities make 2 and the remainder is dropped; a column count of 0 throws
        // ArithmeticException.
        val gridLayoutHeight = entityList.size / gridLayoutWidth

        // Clears the cells from any earlier build so that a repeated call does not stack a second
        // set of views.
        grid.removeAllViews()
        grid.clipToPadding = false

        grid.alignmentMode = GridLayout.ALIGN_BOUNDS

        // Column and row counts are set before any child is added, so the children are placed
        // against the new dimensions.
        grid.columnCount = gridLayoutWidth
        grid.rowCount = gridLayoutHeight
        grid.setPadding(0, 0, 0, 0)
        grid.isClickable = false
        grid.isFocusable = false

        // Adds one view per entity, in list order, so the child index matches the entity's
        // position in the list.
        for (connecterEntity in entityList) {
            val connecterView = ConnecterView(connecterLayout.gridLayout!!.context)
            val layoutParams = q_2()

            layoutParams.rightMargin = 0
            layoutParams.topMargin = 0
            layoutParams.height = 0
            layoutParams.width = 0

            layoutParams.b =
                GridLayout.l(
                    GridLayout.UNDEFINED, 1,
                    GridLayout.K, 1f
                )

            layoutParams.a =
                GridLayout.l(
                    GridLayout.UNDEFINED, 1,
                    GridLayout.K, 1f
                )


            connecterView.layoutParams = layoutParams

            // Each cell gets a fresh unique id, so rebuilt cells never collide with ids already in
            // the hierarchy.
            connecterView.id = View.generateViewId()
            connecterView.bindData(connecterEntity, connecterLayout)

            connecterLayout.gridLayout?.addView(connecterView)
        }
        (requireView() as ConnecterNode).setInteractive(true)
    }

    override fun revealTiles() {
        super.revealTiles()
        val connecterLayout = requireView() as ConnecterNode

        val grid = connecterLayout.gridLayout!!

        // Half the cells, rounded down: 12 children give 6 and 7 give 3.
        val missingConnections =  grid.childCount/2

        val range = (0 until grid.childCount)

        // Shuffles the child indices so a different random subset of cells is revealed each time.
        val shuffledRange = CollectionUtils2.shuffledCopy(range)
        var toRetrieve = missingConnections
        for (i in shuffledRange) {


            val connecterView = grid.getChildAt(i) as ConnecterView
            val data = connecterView.data
            // Only cells that have data with images use up the quota; any other cell is skipped
            // and the count is left as it was.
            if (data!=null && data.images !=null) {
                toRetrieve--;

                connecterView.squareImageView?.isEnabled = false
                // Falls back to resource 0 when the data has become null.
                connecterView.squareImageView?.setImageResource(connecterView.data?.enabledImage ?: 0)

                // The loop stops once the quota is used. With 0 or 1 children the quota starts at
                // 0, drops to -1 on the first eligible cell and never reaches 0, so every eligible
                // cell is processed.
                if (toRetrieve == 0) {
                    break
                }
            }
        }
        // Refreshes the layout once, after all the image and enabled-state changes.
        connecterLayout.refreshLayout()

    }

    override fun animateIn() {
        // prepareAnimation runs before any child is made visible or animated.
        prepareAnimation()

        val connecterLayout = requireView() as ConnecterNode

        val gridLayout = connecterLayout.inflatedView!! as ViewGroup

        val childCount = gridLayout.childCount
        // Only containers with more than two children are animated, and index 0 is never touched;
        // 3 children animate indices 1 and 2, while 2 children animate none.
        if (childCount > 2) {

            for (i in 1 until childCount) {

                gridLayout.getChildAt(i).visibility = View.VISIBLE
                // The same child is passed as both the outgoing and the incoming view, with 220
                // for both durations.
                connecterLayout.animateOutToLeftInFromRight(
                    ActionRunnable(16),
                    gridLayout.getChildAt(i),
                    gridLayout.getChildAt(i),
                    220,
                    220
                )
            }
        }
    }

}
