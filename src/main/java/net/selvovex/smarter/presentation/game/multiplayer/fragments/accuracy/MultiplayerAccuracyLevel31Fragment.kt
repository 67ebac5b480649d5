/*
 * Runs the multiplayer rotation level, where two fabs turn the bottom image one degree per click
 * and a validate button submits the angle. The AccuracyLevel31Game presenter is built in
 * injectDependencies from the base fragment's repositories and the host activity. On validate, the
 * raw rotation goes to presenter.computeScore, and the result is compared with
 * presenter.requiredAccuracy. A score below it fails the round and disables both fabs until
 * resetPage turns them back on. A passing score is stored for the current round and shown in a
 * toast.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import butterknife.BindView
import app.ui.grid.ValueUtils as AccuracyFormatter
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.androidanimations.Techniques
import net.selvovex.smarter.business.customviews.androidanimations.YoYo
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel2Fab
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment
import multiplayer.accuracy.AccuracyLevel31Game
import multiplayer.accuracy.AccuracyLevel31Host
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import throttle.ClickThrottle
import app.ui.util.ToastUtils

class MultiplayerAccuracyLevel31Fragment : MultiplayerBaseLevelFragment<AccuracyLevel31Game>(), AccuracyLevel31Host, View.OnClickListener {

    val level: Int
        get() = 31

    override fun getLayoutResId(): Int
        = 2131492895

    override fun getLevelId(): Int = level

    @BindView(R.id.bottom_imageView)
    lateinit var bottom_imageView: ImageView

    @BindView(R.id.top_imageView)
    lateinit var top_imageView: ImageView

    @BindView(R.id.rotateLeft_fab)
    lateinit var rotateLeft_fab: AccuracyLevel2Fab

    @BindView(R.id.rotateRight_fab)
    lateinit var rotateRight_fab: AccuracyLevel2Fab

    @BindView(R.id.validate_button)
    lateinit var validate_button: View

    // The names AccuracyLevel31Game turns the circles under.
    val bottomImageView: ImageView get() = bottom_imageView
    val topImageView: ImageView get() = top_imageView

    /**
     * Re-enables the fabs that a failed validation disabled; the base reset runs first.
     */
    override fun resetPage() {
        super.resetPage()
        rotateRight_fab.isEnabled = true
        rotateLeft_fab.isEnabled = true
    }

    override fun injectDependencies() {
        val useCaseFactory = levelsUseCaseFactory
        val userProfileUseCase = localUserProfileFactory
        val mediaRepository = mediaRepository
        val cloudUserProfileUseCase = cloudUserProfileFactory
        val leaderboardUseCase = leaderboardFactory
        val schedulerProvider = schedulerProvider
        val interstitialAdRepository = interstitialAdRepository
        val analyticsRepository = analyticsRepository
        // Same host requirement as the other levels: a MultiplayerLevelActivity with a non-null
        // dataStore that is also a MultiplayerApiObserver.
        val dataStoreForMultiplayerGame = (activity as MultiplayerLevelActivity).dataStore!!
        val multiplayerApiObserver = activity as MultiplayerApiObserver
        presenter = AccuracyLevel31Game(useCaseFactory, userProfileUseCase, mediaRepository, leaderboardUseCase, cloudUserProfileUseCase, schedulerProvider, interstitialAdRepository, analyticsRepository, dataStoreForMultiplayerGame, multiplayerApiObserver)
    }

    /**
     * All three controls share onClick, which tells them apart by id.
     */
    override fun onViewInflated() {
        validate_button.setOnClickListener(this)
        rotateLeft_fab.setOnClickListener(this)
        rotateRight_fab.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // Rotation changes by exactly one degree per click and is never wrapped, so 370 right
        // clicks leave 370.0 and 5 left clicks from zero leave −5.0.
        if (view!!.id == R.id.rotateLeft_fab) {
            bottom_imageView.rotation = bottom_imageView.rotation - 1.0f
        } else if (view.id == R.id.rotateRight_fab) {
            bottom_imageView.rotation = bottom_imageView.rotation + 1.0f
        } else {
            val presenter = presenter
            if (presenter.isPlayable()) {
                if (ClickThrottle.isAllowed(350)) {
                    // Coins and profile are observed before scoring, on every accepted validation
                    // whether it passes or fails.
                    presenter.observeCoins()
                    presenter.observeProfile()

                    val value = ((presenter.view as AccuracyLevel31Host) as MultiplayerAccuracyLevel31Fragment).bottom_imageView.rotation
                    // computeScore receives the unwrapped rotation exactly as the fabs left it.
                    val output = presenter.computeScore(value)

                    // Strictly below requiredAccuracy fails; a score equal to it passes.
                    if (output < presenter.requiredAccuracy) {
                        presenter.onWrongAnswer()
                        val view1 = presenter.view as AccuracyLevel31Host

                        // The validate button gets a 300 ZoomOutBounce with deceleration as
                        // failure feedback.
                        val animator = YoYo.with(Techniques.ZoomOutBounce)
                                .duration(300)
                                .interpolate(DecelerateInterpolator())
                        animator.playOn((view1 as MultiplayerAccuracyLevel31Fragment).validate_button)

                        view1.rotateRight_fab.isEnabled = false
                        view1.rotateLeft_fab.isEnabled = false
                    } else {
                        // Only rounds 1 to 5 store a score. Round 3, for example, writes
                        // accuracy3, while any other roundIndex stores nothing but still shows the
                        // toast and counts as correct.
                        when {
                            presenter.roundIndex == 1 -> presenter.accuracy1 = output
                            presenter.roundIndex == 2 -> presenter.accuracy2 = output
                            presenter.roundIndex == 3 -> presenter.accuracy3 = output
                            presenter.roundIndex == 4 -> presenter.accuracy4 = output
                            presenter.roundIndex == 5 -> presenter.accuracy5 = output
                        }

                        // The toast is shown before onCorrectAnswer, so it reflects this round's
                        // score even if the presenter moves on.
                        ToastUtils.showToast(AccuracyFormatter.formatFloat(output, 2131821853, "getString(...)"))

                        presenter.onCorrectAnswer()

                    }
                }
            }
        }
    }

}
