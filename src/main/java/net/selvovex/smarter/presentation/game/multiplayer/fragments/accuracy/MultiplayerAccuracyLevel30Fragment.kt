/*
 * Runs the multiplayer car-and-garage level, in which the garage can be dragged sideways and a tap
 * on the car drops it. injectDependencies builds an AccuracyLevel30Game presenter from the base
 * fragment's repositories plus the host activity's data store and observer. onViewInflated
 * attaches the drag listener to the garage and this click handler to the car. An accepted tap sets
 * presenter.positionSet, turns dragging off and starts a vertical car animation. The animation's
 * target and its listener's argument depend on whether the car sits horizontally inside the
 * garage. onDestroyedActivity stops that animation without notifying its listener.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy

import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import selvolix.Level30AnimationListener
import butterknife.BindView
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment
import multiplayer.accuracy.AccuracyLevel30Game
import multiplayer.accuracy.AccuracyLevel30Host
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import throttle.ClickThrottle
import app.levels2.DragTouchListener
import app.ui.util.StringResources

/**
 * Serves as both the presenter's host and the car's click listener; the inherited presenter is
 * assigned in injectDependencies, and onClick reads it.
 */
class MultiplayerAccuracyLevel30Fragment : MultiplayerBaseLevelFragment<AccuracyLevel30Game>(), AccuracyLevel30Host, View.OnClickListener {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Feeds getLevelId.
     */
    val level: Int
        get() = 30

    /**
     * Feeds getLevelTitle.
     */
    val title: String
        get() = StringResources.getString(2131820906)

    override fun getLayoutResId(): Int
        = 2131492906

    override fun getLevelId(): Int = level

    override fun getLevelTitle(): String = title

    @BindView(R.id.car_imageView)
    lateinit var car_imageView: ImageView

    @BindView(R.id.garage_imageView)
    lateinit var garage_imageView: ImageView

    @BindView(R.id.top_layout)
    lateinit var top_layout: View

    @BindView(R.id.backgroundLayout)
    lateinit var backgroundLayout: View

    // The names AccuracyLevel30Game and Level30AnimationListener move the car and read the garage under.
    val carImageView: ImageView get() = car_imageView
    val garageImageView: ImageView get() = garage_imageView

    override fun injectDependencies() {
        val useCaseFactory = levelsUseCaseFactory
        val userProfileUseCase = localUserProfileFactory
        val mediaRepository = mediaRepository
        val cloudUserProfileUseCase = cloudUserProfileFactory
        val leaderboardUseCase = leaderboardFactory
        val schedulerProvider = schedulerProvider
        val interstitialAdRepository = interstitialAdRepository
        val analyticsRepository = analyticsRepository
        // Needs the host activity to be a MultiplayerLevelActivity with a non-null dataStore and,
        // on the next line, a MultiplayerApiObserver; otherwise the !! or the cast throws.
        val dataStoreForMultiplayerGame = (activity as MultiplayerLevelActivity).dataStore!!
        val multiplayerApiObserver = activity as MultiplayerApiObserver
        presenter = AccuracyLevel30Game(useCaseFactory, userProfileUseCase, mediaRepository, leaderboardUseCase, cloudUserProfileUseCase, schedulerProvider, interstitialAdRepository, analyticsRepository, dataStoreForMultiplayerGame, multiplayerApiObserver)
    }

    /**
     * Shared with onClick, which sets enabled to false once the car is released, so the garage
     * cannot be dragged while or after the car falls.
     */
    val touchListener = DragTouchListener()

    override fun onViewInflated() {
        garage_imageView.setOnTouchListener(touchListener)
        car_imageView.setOnClickListener(this)
        animateAskText(2131820585)
    }

    override fun onClick(view: View?) {

        if (view!!.id == R.id.car_imageView) {
            val presenter = presenter
            // The x positions are read and truncated to Int before any state changes, so the
            // inside test uses where the car and garage stood at the moment of the tap.
            val carStartPosition = car_imageView.x.toInt()
            val garageStartPosition = garage_imageView.x.toInt()
            val carWidth = car_imageView.width
            val garageWidth = garage_imageView.width
            // positionSet makes the drop one-shot: it is set on the first accepted tap, and every
            // later tap fails this test while it stays true.
            if (presenter.isPlayable() && !presenter.positionSet) {

                // Taps closer together than the 150 throttle window are dropped before any state
                // changes.
                if (ClickThrottle.isAllowed(150)) {
                    presenter.positionSet = true

                    // The car and garage views are reached through presenter.view cast back to
                    // this fragment type, so the fields belong to whatever fragment the presenter
                    // is bound to.
                    val view = presenter.view as AccuracyLevel30Host
                    (view as MultiplayerAccuracyLevel30Fragment).touchListener.enabled = false

                    // the car lands in the garage only when it lies fully within the garage's horizontal bounds
                    if (carStartPosition >= garageStartPosition && carStartPosition + carWidth <= garageStartPosition + garageWidth) {
                        // Inside case: the car's y goes to the garage bottom minus the car height,
                        // so its bottom edge meets the garage bottom. For example, a garage bottom
                        // of 900 and a car height of 150 give 750. In the test, car x 100 width 80
                        // and garage x 90 width 120 pass because 100 ≥ 90 and 180 ≤ 210; a car x
                        // of 80 fails. The listener gets 0.
                        view.car_imageView
                                .animate()
                                .y((view.garage_imageView.bottom - view.car_imageView.height).toFloat())
                                .setInterpolator(LinearInterpolator())
                                .withEndAction(null)
                                .setDuration(3200)
                                .setListener(Level30AnimationListener(view, 0))
                                .start()
                    } else {
                        // Outside case: the car stops one garage height above the background's
                        // bottom, e.g. 1600 − 300 − 150 = 1150. The animation keeps the same 3200
                        // linear run, and the listener gets 1 instead of 0.
                        view.car_imageView
                                .animate()
                                .y((view.backgroundLayout.height - view.garage_imageView.height - view.car_imageView.height).toFloat())
                                .setInterpolator(LinearInterpolator())
                                .withEndAction(null)
                                .setDuration(3200)
                                .setListener(Level30AnimationListener(view, 1))
                                .start()
                    }
                }
            }
        }
    }

    override fun onDestroyedActivity() {
        super.onDestroyedActivity()
        clearAnimations()
        // The listener is removed before cancel, so cancelling does not deliver cancel or end
        // callbacks to the Level30AnimationListener.
        car_imageView.animate().setListener(null).cancel()
        car_imageView.clearAnimation()
    }

}
