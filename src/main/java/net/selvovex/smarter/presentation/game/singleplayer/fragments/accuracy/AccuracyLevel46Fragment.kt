/*
 * Runs a card-pairing round on a grid of face-down tiles, where the fragment receives clicks and
 * its presenter drives it back through requireView. Each click passes the presenter's isPlayable
 * check and ClickThrottle. It then compares the tile's tag with the presenter's selectedTag to
 * decide whether to flip, match or reject the tile. selectedTag on the presenter is the only
 * selection state, and the images and enabled flags of the tiles hold the rest. Every tile lookup
 * walks gridLayout's children, each a ViewGroup whose first child is a SquareHeightImageView.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import app.accuracy.AccuracyLevel46Logic
import app.game.base2.LevelView
import android.view.View
import android.view.ViewGroup
import androidx.gridlayout.widget.GridLayout
import butterknife.BindView
import app.levels2.AnimationTask
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareHeightImageView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import throttle.ClickThrottle
import app.ui.util.StringResources

class AccuracyLevel46Fragment : BaseLevelFragment<AccuracyLevel46Logic>(), LevelView, View.OnClickListener {

    @BindView(R.id.gridLayout)
    lateinit var gridLayout: GridLayout

    /**
     * A tile counts as face up when its backgroundImage equals this id, while setFaceImageForTile
     * shows the face through setImageResource.
     */
    val faceResId = R.drawable.card_front
    @JvmField
    val backResId = R.drawable.card_back

    override fun getLevelId(): Int {
        return 46
    }

    fun getLevelDescription(): String {
        return StringResources.getString(R.string.multi_tasking)
    }

    override fun onViewInflated() {
        clearAnimationsOnDestroy = false
    }

    override fun injectDependencies() {
        // The locals only rename base-class properties, and the constructor takes them in the
        // order shown, so reordering the arguments hands a different dependency to each parameter.
        val levelsUseCaseFactory = gameState
        val localUserProfileFactory = levelRepo
        val mediaRepository = scoreTracker
        val cloudUserProfileFactory = timerSource
        val leaderboardFactory = hintManager
        val schedulerProvider = timeSource
        val interstitialAdRepository = progressTracker
        val analyticsRepository = adManager

        presenter = AccuracyLevel46Logic(
            schedulerProvider,
            interstitialAdRepository,
            analyticsRepository,
            mediaRepository,
            cloudUserProfileFactory,
            leaderboardFactory,
            levelsUseCaseFactory,
            localUserProfileFactory
        )
        // Assigned after construction, so the presenter's constructor runs with its own default
        // mode.
        presenter.mode = 1
    }

    override fun onClick(view: View?) {
        if (view is SquareHeightImageView) {
            val presenter = this.presenter
            // Face-up state is read before any branch changes images, so the decision below uses
            // the tile as it was when clicked.
            val isFaceUp = view.backgroundImage == faceResId
            val tag = view.tag.toString()
            val id = view.id
            if (presenter.isPlayable()) {
                // Uses a shorter throttle argument than the other levels, 100L against 300L.
                if (ClickThrottle.canClick(100L)) {
                    presenter.observeCoins()
                    presenter.observeProfile()
                    // Clicking a tile already face up drops the selection and turns every
                    // still-enabled tile back, while disabled tiles keep their face.
                    if (isFaceUp) {
                        presenter.selectedTag = null
                        (presenter.requireView() as AccuracyLevel46Fragment).resetEnabledTileImages()
                    } else {
                        val selectedTag = presenter.selectedTag
                        if (selectedTag == null) {
                            // First pick of a pair: remember its tag and show its face.
                            presenter.selectedTag = tag
                            (presenter.requireView() as AccuracyLevel46Fragment).setFaceImageForTile(id)
                        } else if (selectedTag == tag) {
                            // The second pick has the same tag as the first, so the pair is handed
                            // to the presenter as a match.
                            presenter.onTagSelected(tag)
                        } else {
                            (presenter.requireView() as AccuracyLevel46Fragment).setFaceImageForTile(id)
                            // Disable the tile just clicked
                            val fragment = presenter.requireView() as AccuracyLevel46Fragment
                            (0 until fragment.gridLayout.childCount).forEach { i ->
                                val layout = fragment.gridLayout.getChildAt(i) as ViewGroup
                                val imageView = layout.getChildAt(0) as SquareHeightImageView
                                // This loop disables the clicked tile first, so the next loop's
                                // isEnabled check skips it and it gets only the AnimationTask(2)
                                // run, not AnimationTask(0).
                                if (id == imageView.id) {
                                    imageView.isEnabled = false
                                    imageView.post(AnimationTask(2, imageView, fragment))
                                }
                            }
                            // Disable every other enabled tile that is face up
                            val faceUpFragment = presenter.requireView() as AccuracyLevel46Fragment
                            (0 until faceUpFragment.gridLayout.childCount).forEach { i ->
                                val layout = faceUpFragment.gridLayout.getChildAt(i) as ViewGroup
                                val imageView = layout.getChildAt(0) as SquareHeightImageView
                                // Catches the earlier pick, still face up and enabled: picks
                                // tagged "a" then "b" end with both tiles disabled.
                                if (faceUpFragment.faceResId == imageView.backgroundImage && imageView.isEnabled) {
                                    imageView.isEnabled = false
                                    imageView.post(AnimationTask(0, imageView, faceUpFragment))
                                }
                            }
                            // Cleared last so the next click starts a new pair.
                            presenter.selectedTag = null
                        }
                    }
                }
            }
        }
    }

    override fun getLayoutResId(): Int
        = R.layout.fragment_accuracy_level_46

    fun setFaceImageForTile(id: Int) {
        (0 until gridLayout.childCount).forEach { i ->
            val layout = gridLayout.getChildAt(i) as ViewGroup
            val imageView = layout.getChildAt(0) as SquareHeightImageView
            if (imageView.id == id) {
                // Every child whose id matches is updated, and a wrapper whose first view is not a
                // SquareHeightImageView makes the cast throw ClassCastException.
                imageView.setImageResource(faceResId)
            }
        }
    }

    fun resetEnabledTileImages() {
        (0 until gridLayout.childCount).forEach { i ->
            val layout = gridLayout.getChildAt(i) as ViewGroup
            val imageView = layout.getChildAt(0) as SquareHeightImageView
            // Disabled tiles are skipped, so tiles already out of play keep their current image.
            if (imageView.isEnabled) {
                imageView.setImageResource(backResId)
            }
        }
    }

    companion object {
        const val NO_SELECTION = 0
    }

    // The names the presenter uses for the grid, the tile background and the prompt.
    @JvmName("gridLayoutView") fun getGridLayout() = gridLayout
    fun getTileBackground() = getSelectableBackground()
    fun setLevelDescription(description: String) = animateAskTitle(description)
}
