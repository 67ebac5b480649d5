/*
 * Runs a multiplayer multitasking level where the player taps one of four side images. A tap is
 * checked against the second value of the current answer pair held by the presenter. A mismatch
 * hands control to presenter.startObserving. A match marks the round answered, slides the center
 * view onto the matching side over animationDuration, and then runs a
 * MultiplayerMultitaskingLevel10Action tagged with that side. A layout listener keeps startX and
 * startY in step with the center view's position.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.multitasking

import app.ui.animation.AnimatorUtils
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import animation.MultiplayerLevel10Action as MultiplayerMultitaskingLevel10Action
import butterknife.BindView
import net.selvovex.entities.levels.RPairDouble as IntPair
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel10GeneratorImpl as WordDataSource
import app.game.base2.LevelView
import multiplayer.level.MultitaskingLevel10Presenter
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment
import throttle.ClickThrottle
import app.ui.util.StringResources

class MultiplayerMultitaskingLevel10Fragment : MultiplayerBaseLevelFragment<MultitaskingLevel10Presenter>(), LevelView,
        View.OnClickListener {

    /**
     * Declared as a TextView, although it is the view that slides to the chosen side.
     */
    @BindView(R.id.center_imageView)
    lateinit var center_imageView: TextView
    @BindView(R.id.top_imageView)
    lateinit var top_imageView: SquareImageView
    @BindView(R.id.right_imageView)
    lateinit var right_imageView: SquareImageView
    @BindView(R.id.bottom_imageView)
    lateinit var bottom_imageView: SquareImageView
    @BindView(R.id.left_imageView)
    lateinit var left_imageView: SquareImageView

    override fun getLevelId(): Int
        = 210

    /**
     * Duration in milliseconds of each slide of the center view; onClick reads it through the
     * fragment.
     */
    val animationDuration = 700L

    override fun getLevelTitle(): String
        = StringResources.getString(2131820899)

    override fun onViewInflated() {
        super.onViewInflated()
        top_imageView.setOnClickListener(this)
        right_imageView.setOnClickListener(this)
        bottom_imageView.setOnClickListener(this)
        left_imageView.setOnClickListener(this)
        animateAskText(2131821142)

        // The listener is not removed here, so every layout pass rewrites startX and startY. toInt
        // drops the fraction, so for example x = 123.7 becomes 123.0.
        center_imageView.viewTreeObserver.addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener {
            startX = center_imageView.x.toInt().toFloat()
            startY = center_imageView.y.toInt().toFloat()
        })
    }

    override fun onClick(view: View) {
        // Only the four side images reach the check. The center TextView has no listener, and
        // clicks from other views are ignored.
        if (view is SquareImageView) {
            val presenter = presenter
            val answer = view.backgroundImage

            if (presenter.isPlayable()) {
                // Taps that ClickThrottle.allowClick(200L) refuses return before any vibration,
                // sound or answer check.
                if (!ClickThrottle.allowClick(200L)) return
                // isAnswered is set only on a correct tap. After one, it blocks further taps while
                // the slide runs, while a wrong tap leaves it false so the player can try again.
                if (presenter.isAnswered) return
                presenter.mediaRepository.vibrateClick()
                presenter.mediaRepository.playClickMusic()
                // level is 1-based here, so level 1 reads answers[0]. The pair's second value is
                // the expected image, and a null answers list throws at the !!.
                val correctAnswer = (presenter.answers!![presenter.level - 1] as IntPair<*, *>).second as Int?
                if (correctAnswer == null || answer != correctAnswer) {
                    // A null expected value counts as wrong, the same as a different image.
                    presenter.startObserving()
                } else {
                    presenter.isAnswered = true

                    // The presenter's view must be this fragment type, or the cast throws.
                    val fragment = presenter.view as MultiplayerMultitaskingLevel10Fragment

                    val topImage = fragment.top_imageView.backgroundImage
                    val animationDuration = fragment.animationDuration

                    // Move the center view onto the matching side image
                    if (topImage == answer) {
                        // Sides are tried in the order top, right, bottom, left, and the first
                        // match wins. If two sides show the same image, the earlier one is chosen;
                        // if none matches, nothing moves.
                        val animator = fragment.center_imageView.animate().x(fragment.top_imageView.x)
                                .y(fragment.top_imageView.y).setDuration(animationDuration)
                        // The end action gets the fragment and a side number: 1 for top, 2 for
                        // right, 3 for bottom and 4 for left.
                        AnimatorUtils.prepare(animator).withEndAction(MultiplayerMultitaskingLevel10Action(fragment, 1)).start()
                    } else if (fragment.right_imageView.backgroundImage == answer) {
                        val animator = fragment.center_imageView.animate().x(fragment.right_imageView.x)
                                .y(fragment.right_imageView.y).setDuration(animationDuration)
                        AnimatorUtils.prepare(animator).withEndAction(MultiplayerMultitaskingLevel10Action(fragment, 2)).start()
                    } else if (fragment.bottom_imageView.backgroundImage == answer) {
                        val animator = fragment.center_imageView.animate().x(fragment.bottom_imageView.x)
                                .y(fragment.bottom_imageView.y).setDuration(animationDuration)
                        AnimatorUtils.prepare(animator).withEndAction(MultiplayerMultitaskingLevel10Action(fragment, 3)).start()
                    } else if (fragment.left_imageView.backgroundImage == answer) {
                        val animator = fragment.center_imageView.animate().x(fragment.left_imageView.x)
                                .y(fragment.left_imageView.y).setDuration(animationDuration)
                        AnimatorUtils.prepare(animator).withEndAction(MultiplayerMultitaskingLevel10Action(fragment, 4)).start()
                    }
                }
            }
        }
    }

    /**
     * Requires the activity to be a MultiplayerLevelActivity with a non-null dataStore and also a
     * MultiplayerApiObserver.
     */
    override fun injectDependencies() {
        val wordDataSource = WordDataSource()
        val dataStore = (activity as MultiplayerLevelActivity).dataStore!!
        val apiObserver = activity as MultiplayerApiObserver
        presenter = (MultitaskingLevel10Presenter(gameState, levelRepo, scoreTracker, timerSource, hintManager, wordDataSource, timeSource, progressTracker, adManager, dataStore, apiObserver))
    }

    override fun getLayoutResId(): Int
        = 2131493109

    /**
     * Position of the center view in whole pixels; it stays zero until the first layout pass.
     */
    var startX: Float = 0f
    var startY: Float = 0f
}
