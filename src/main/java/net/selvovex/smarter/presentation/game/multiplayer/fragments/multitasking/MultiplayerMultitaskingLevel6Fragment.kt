/*
 * Runs a multiplayer level in which the player taps one of four text options placed around a
 * central image. injectDependencies builds the presenter from the base fragment's shared game
 * services, a fresh item source and the host activity, which must also serve as the API observer.
 * onViewInflated makes this fragment the click listener for all four options, and onClick compares
 * the tapped text with the presenter's answer for the current level. A correct tap sets
 * presenter.isAnswered, moves the center image onto that option and passes the option's index to
 * PresenterTaskRunnable when the move ends. A wrong tap shakes the chosen option, pulses the
 * correct one and calls presenter.onWrongAnswer.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.multitasking

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import animation.LayoutListener
import animation.PresenterTaskRunnable
import throttle.ClickThrottle
import app.ui.util.StringResources
import butterknife.BindView
import net.selvovex.smarter.R
import multiplayer.level.MultitaskingLevel6Presenter
import app.game.base2.LevelView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel6GeneratorImpl as ItemDataSource
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment

/**
 * Acts as its own click listener, and onClick reads the bound views through the presenter's view
 * rather than through this.
 */
class MultiplayerMultitaskingLevel6Fragment : MultiplayerBaseLevelFragment<MultitaskingLevel6Presenter>(), LevelView, View.OnClickListener {

    @BindView(R.id.center_imageView)
    lateinit var center_imageView: ImageView
    /**
     * The four corner options are TextViews, and the text they display is what onClick compares
     * with the expected answer.
     */
    @BindView(R.id.topLeft_imageView)
    lateinit var topLeft_imageView: TextView
    @BindView(R.id.topRight_imageView)
    lateinit var topRight_imageView: TextView
    @BindView(R.id.bottomRight_imageView)
    lateinit var bottomRight_imageView: TextView
    @BindView(R.id.bottomLeft_imageView)
    lateinit var bottomLeft_imageView: TextView
    /**
     * Passed to ViewPropertyAnimator.setDuration, which takes milliseconds, so the move to a
     * correct option takes 0.7 seconds.
     */
    val animationDuration = 700L
    var destinationX = 0f
    var destinationY = 0f

    companion object {
        @JvmField
        val FIRST_INDEX = 0
    }

    override fun injectDependencies() {
        val itemDataSource = ItemDataSource()
        // The host must be a MultiplayerLevelActivity with a non-null dataStore, or the cast or
        // the !! throws here.
        val dataStore = (activity as MultiplayerLevelActivity).dataStore!!
        // The same activity is also cast to MultiplayerApiObserver, so the host has to implement
        // that interface as well.
        presenter = MultitaskingLevel6Presenter(gameState, levelRepo, scoreTracker, timerSource, hintManager, itemDataSource, timeSource, progressTracker, adManager, dataStore, activity as MultiplayerApiObserver)
    }

    override fun onClick(view: View?) {
        // Clicks on views that are not TextViews are ignored.
        if (view is TextView) {
            val presenter = presenter
            val text = view.text.toString()
            if (presenter.isPlayable()) {
                // Checking and feedback run only when ClickThrottle.isClickAllowed(200L) returns
                // true and no correct answer has been recorded yet.
                if (ClickThrottle.isClickAllowed(200L) && !presenter.isAnswered) {
                    presenter.mediaRepository.vibrateClick()
                    presenter.mediaRepository.playClickMusic()
                    // level is 1-based here, so level 1 reads answers[0], and first of that entry
                    // is the correct option text. answers must be non-null and hold at least level
                    // entries, or this line throws.
                    if (text == presenter.answers!![presenter.level - 1].first) {
                        // This is set before the animation starts, so taps during the 700 ms move
                        // fail the !isAnswered check above.
                        presenter.isAnswered = true
                        // The presenter must hold this fragment as its view, because the cast
                        // fails for any other view type.
                        val fragment = presenter.view as MultiplayerMultitaskingLevel6Fragment
                        val duration = fragment.animationDuration
                        // Moves the center image onto the chosen answer
                        if (fragment.topLeft_imageView.text == text) {
                            // Options are tested in a fixed order, and the index given to
                            // PresenterTaskRunnable follows it: topLeft 0, topRight 1, bottomRight
                            // 2, bottomLeft 3. If two options share the same text, the earlier one
                            // wins. If no option matches, nothing moves.
                            fragment.center_imageView.animate().x(fragment.topLeft_imageView.x).y(fragment.topLeft_imageView.y)
                                    .setDuration(duration).withEndAction(PresenterTaskRunnable(fragment, 0)).start()
                        } else if (fragment.topRight_imageView.text == text) {
                            fragment.center_imageView.animate().x(fragment.topRight_imageView.x).y(fragment.topRight_imageView.y)
                                    .setDuration(duration).withEndAction(PresenterTaskRunnable(fragment, 1)).start()
                        } else if (fragment.bottomRight_imageView.text == text) {
                            fragment.center_imageView.animate().x(fragment.bottomRight_imageView.x).y(fragment.bottomRight_imageView.y)
                                    .setDuration(duration).withEndAction(PresenterTaskRunnable(fragment, 2)).start()
                        } else if (fragment.bottomLeft_imageView.text == text) {
                            fragment.center_imageView.animate().x(fragment.bottomLeft_imageView.x).y(fragment.bottomLeft_imageView.y)
                                    .setDuration(duration).withEndAction(PresenterTaskRunnable(fragment, 3)).start()
                        }
                    } else {
                        // Shakes the wrong answer and pulses the correct one
                        val fragment = presenter.view as MultiplayerMultitaskingLevel6Fragment
                        // The tapped option is found by its text, using the same corner order as
                        // the correct-answer branch.
                        if (text == fragment.topLeft_imageView.text) {
                            fragment.animateInfiniteShake(fragment.topLeft_imageView, 0L)
                        } else if (text == fragment.topRight_imageView.text) {
                            fragment.animateInfiniteShake(fragment.topRight_imageView, 0L)
                        } else if (text == fragment.bottomRight_imageView.text) {
                            fragment.animateInfiniteShake(fragment.bottomRight_imageView, 0L)
                        } else if (text == fragment.bottomLeft_imageView.text) {
                            fragment.animateInfiniteShake(fragment.bottomLeft_imageView, 0L)
                        }
                        val correctFragment = presenter.view as MultiplayerMultitaskingLevel6Fragment
                        // The correct text is looked up again for the same level. Whichever option
                        // shows it gets the pulse, so the player sees both the wrong choice and
                        // the right one.
                        val correctText = presenter.answers!![presenter.level - 1].first as String
                        if (correctText == correctFragment.topLeft_imageView.text) {
                            correctFragment.animateInfiniteBigPulse(correctFragment.topLeft_imageView)
                        } else if (correctText == correctFragment.topRight_imageView.text) {
                            correctFragment.animateInfiniteBigPulse(correctFragment.topRight_imageView)
                        } else if (correctText == correctFragment.bottomRight_imageView.text) {
                            correctFragment.animateInfiniteBigPulse(correctFragment.bottomRight_imageView)
                        } else if (correctText == correctFragment.bottomLeft_imageView.text) {
                            correctFragment.animateInfiniteBigPulse(correctFragment.bottomLeft_imageView)
                        }
                        // isAnswered is left false on this path, so this method does not block
                        // further taps after a wrong answer.
                        presenter.onWrongAnswer()
                    }
                }
            }
        }
    }

    /**
     * The base setup runs first. Then all four options get this fragment as their listener, which
     * is how taps reach onClick.
     */
    override fun onViewInflated() {
        super.onViewInflated()
        topLeft_imageView.setOnClickListener(this)
        topRight_imageView.setOnClickListener(this)
        bottomRight_imageView.setOnClickListener(this)
        bottomLeft_imageView.setOnClickListener(this)
        animateAskText(2131821220)
        center_imageView.viewTreeObserver.addOnGlobalLayoutListener(LayoutListener(this, 1))
        clearAnimationsOnDestroy = false
    }

    override fun getLayoutResId(): Int = 2131493115

    override fun getLevelTitle(): String = StringResources.getString(2131820930)

    override fun getLevelId(): Int = 206
}
