/*
 * Runs a connecter puzzle level: startGame takes the entities and a column count, then rebuilds
 * the grid with one ConnecterView per entity and marks the round as playing. Each piece gets this
 * fragment as its callback. onNewClicked checks every piece, and only when all report
 * isCorrectImage does it stop play, switch each piece to its enabled image and call the
 * presenter's onCircuitConnected. setIsPlaying enables or disables all pieces, and reduceAnswers
 * fixes up to half of them before running the same check. The isPlaying flag is shared by these
 * paths, and pieces read it through isStillPlaying.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.connecter

import android.view.View
import android.view.ViewGroup

import androidx.gridlayout.widget.GridLayout

import net.selvovex.entities.levels.logic.ConnecterEntity
import net.selvovex.presenters.game.singleplayer.levels.logic.LogicLevel40Presenter
import net.selvovex.presenters.game.singleplayer.levels.logic.LogicLevel40PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.logic.LogicLevel40View
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

open class LogicLevel40Fragment : BaseLevelFragment<LogicLevel40Presenter>(), LogicLevel40View, ConnecterCallback {

    override fun getLayoutResId(): Int = R.layout.logic_level40_fragment

    override fun getLevelId(): Int = 440

    override fun getTotalRounds(): Int = 3

    /**
     * Set true when the grid is built and false once it is solved or through setIsPlaying.
     */
    private var isPlaying = false
    private var gridLayout: GridLayout? = null

    override fun onViewInflated() {
        setAskTitle(R.string.logic_40_ask)
        gridLayout = inflatedView?.findViewById(R.id.gridLayout)
    }

    override fun onCreatedViewSuccessfully(isApparition: Boolean) {
        super.onCreatedViewSuccessfully(isApparition)
    }

    override fun injectDependencies() {
        presenter = LogicLevel40PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository,
                cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository,
                analyticsRepository, LogicLevel40GeneratorImpl())
    }

    override fun animateFromLefToRight() {
        val parent = inflatedView!! as ViewGroup
        parent.run {

            // Runs only when there are more than two children; child 0 is skipped, and each other
            // child is used as both the outgoing and the incoming view, with 220 ms for each
            // phase.
            if (childCount > 2) {
                for (i in 1 until childCount) {
                    getChildAt(i).visibility = View.VISIBLE
                    animateOutToLeftInFromRight(Runnable {  }, getChildAt(i), getChildAt(i), 220L, 220L)
                }
            }
        }
    }

    override fun setIsPlaying(enabled: Boolean) {
        isPlaying = enabled
        gridLayout?.run {
            for (i in 0 until childCount) {
                (getChildAt(i) as ConnecterView).isEnabled = enabled
            }
        }
    }

    override fun startGame(entities: List<ConnecterEntity>?, columns: Int) {
        setAskTitle(R.string.logic_40_ask)
        updateGridLayout(entities, columns)
    }

    override fun isStillPlaying(): Boolean = isPlaying

    fun updateGridLayout(entities: List<ConnecterEntity>?, columns: Int) {
        isPlaying = true
        val size = entities!!.size
        // Uses integer division, so 12 entities in 4 columns give 3 rows, while 10 entities in 4
        // columns give 2; a columns value of zero throws.
        val rows = size / columns

        gridLayout!!.run {
            // Removes the previous pieces first, so a repeated startGame replaces the grid rather
            // than adding to it.
            prepareGridLayout(this, columns, rows, 0)

            for (entity in entities) {
                val imageView = ConnecterView(this.context)
                imageView.layoutParams = createGridLayoutParams(0)
                imageView.id = View.generateViewId()
                imageView.setData(entity, this@LogicLevel40Fragment)
                gridLayout?.addView(imageView)
            }
        }

    }

    /**
     * Zero width and height with weight 1 make all pieces share the grid space equally; the single
     * argument sets both the right and the top margin.
     */
    fun createGridLayoutParams(marginRight: Int): GridLayout.LayoutParams {
        val gridLayoutParams = GridLayout.LayoutParams()
        gridLayoutParams.rightMargin = marginRight
        gridLayoutParams.topMargin = marginRight
        gridLayoutParams.height = 0
        gridLayoutParams.width = 0
        gridLayoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
        gridLayoutParams.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
        return gridLayoutParams
    }

    fun prepareGridLayout(gridLayout: GridLayout, maxColumns: Int, estimatedRows: Int, marginHorizontal: Int) {
        gridLayout.removeAllViews()
        gridLayout.setClipToPadding(false)
        gridLayout.alignmentMode = GridLayout.ALIGN_BOUNDS
        gridLayout.columnCount = maxColumns
        gridLayout.rowCount = estimatedRows
        gridLayout.setPadding(marginHorizontal, 0, 0, marginHorizontal)
        gridLayout.isClickable = false
        gridLayout.isFocusable = false
    }

    override fun onNewClicked() {
        presenter.playClickIfNeeded()
        presenter.vibrateClickIfNeeded()

        gridLayout!!.run {
            // Leaves at the first piece that is not correct, so nothing changes until every piece
            // is correct.
            for (i in 0 until childCount) {
                val connecterView = getChildAt(i) as ConnecterView
                if (!connecterView.isCorrectImage()) {
                    return
                }
            }

            // Cleared before the presenter is notified, so isStillPlaying already reports false
            // during that call.
            isPlaying = false
            for (i in 0 until childCount) {
                val connecterView = getChildAt(i) as ConnecterView
                connecterView.setEnabledImage()
            }
            presenter?.run {
                onCircuitConnected()
            }
        }

    }

    override fun reduceAnswers() {
        gridLayout!!.run {
            // Fixes up to half of the pieces, picked at random
            var obstaclesRemoved: Int = childCount / 2
            // Random index order picks the pieces; those without images are skipped and not
            // counted. With 8 children the target is 4, and the loop ends after the fourth fixed
            // piece or when the children run out.
            for (i in (0 until childCount).shuffled()) {
                val connecterView = getChildAt(i) as ConnecterView
                if (connecterView.hasImages()) {
                    --obstaclesRemoved
                    connecterView.setEnabledImage()
                } else {
                    continue
                }

                if (obstaclesRemoved == 0) {
                    break
                }
            }

            // Reruns the completion check so the round ends if the fixes made every piece correct;
            // it also plays the click sound and vibration.
            onNewClicked()
        }

    }

    override fun resetViewsToInitial() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
