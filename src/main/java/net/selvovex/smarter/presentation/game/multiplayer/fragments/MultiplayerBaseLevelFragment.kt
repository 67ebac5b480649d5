package net.selvovex.smarter.presentation.game.multiplayer.fragments

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.widget.TextView

import butterknife.BindView

import app.game.base2.AbstractLevelPresenter
import app.presenter.BasePresenter

import app.levels.multiplayer.BaseMultiplayerLevelPresenter
import app.levels.multiplayer.MultiplayerLevelView
import multiplayerlevel.MultiplayerWrongAnswerView

import net.selvovex.entities.levels.multiplayer.MultiplayerPlayersDetails

import app.levels6.LevelCatalog

import app.ui.util.ThemeResources

import timer.TimerListener

import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

/**
 * Shared base for multiplayer levels. It shows both players' names and win counts and runs the
 * wrong-answer banner. isWrongAnswerShown makes onWrongAnswer and hideWrongFeedback take turns, so
 * repeated calls to either one do nothing.
 */
abstract class MultiplayerBaseLevelFragment<T : MultiplayerLevelView?> : BaseLevelFragment<T>(), MultiplayerWrongAnswerView {

    @BindView
    lateinit var opponent_textView: TextView
    @BindView
    lateinit var currentUser_textView: TextView
    @BindView
    lateinit var opponentWins_textView: TextView
    @BindView
    lateinit var currentUserWins_textView: TextView

    final override fun onWrongAnswer(wrongText: String) {
        // This runs before the guard, so every wrong answer stops the timer, even while the banner
        // is already showing.
        rTimerView.setIsGameOver(true)
        if (isWrongAnswerShown) {
            return
        }

        // Fades to alpha 0 over 200 ms, then becomes INVISIBLE rather than GONE, so the layout
        // keeps its space.
        currentUser_textView.animate()
                .alpha(INITIAL_STATE.toFloat())
                .setDuration(200)
                .withEndAction { currentUser_textView.visibility = View.INVISIBLE }
                .start()
        opponent_textView.visibility = View.VISIBLE
        opponent_textView.animate()
                .alpha(INITIAL_STATE.toFloat())
                .setDuration(200)
                .withEndAction { opponent_textView.visibility = View.INVISIBLE }
                .start()
        // Set to false only when the banner's slide-in ends.
        isAnimatingGameOver = true
        isWrongAnswerShown = true
        answerContainer.setBackgroundResource(R.drawable.shape_rectangle_red_stroke_rounded)
        animateShake(answerContainer)

        failedTextView.setBackgroundColor(ThemeResources.colorLink)
        failedTextView.text = wrongText
        failedTextView.visibility = View.VISIBLE
        val animFadeIn: Animation = inFromTopAnimation(320)
        animFadeIn.startOffset = 0
        animFadeIn.interpolator = DecelerateInterpolator()
        animFadeIn.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                isAnimatingGameOver = false
            }
        })
        failedTextView.startAnimation(animFadeIn)
    }

    final override fun hideWrongFeedback() {
        if (!isWrongAnswerShown) {
            return
        }
        currentUser_textView.visibility = View.VISIBLE
        currentUser_textView.animate()
                .alpha(1f)
                .setDuration(200)
                .start()
        opponent_textView.visibility = View.VISIBLE
        opponent_textView.animate()
                .alpha(1f)
                .setDuration(200)
                .start()
        // An exhausted full hint is used with 3 and then dropped, so this happens at most once for
        // each hint object.
        if (fullHint != null && fullHint?.isExhausted()!!) {
            fullHint!!.useHint(3)
            fullHint = null
        }
        // Stays true until the slide-out ends. failedTextView is hidden only at that point, so the
        // whole animation stays visible.
        isAnimatingGameOver = true
        isWrongAnswerShown = false
        answerContainer.setBackgroundResource(R.drawable.shape_rectangle_grey_rounded)
        val animFadeOut: Animation = outToTopAnimation(180)
        animFadeOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                failedTextView.visibility = View.GONE
                isAnimatingGameOver = false
            }
        })
        failedTextView.startAnimation(animFadeOut)
    }

    /**
     * Late initialization repeats the visibility setup from onViewInflated. It also connects the
     * timer to the presenter, which must implement TimerListener or the cast throws.
     */
    override fun onCreatedViewSuccessfully(isLateInitialization: Boolean) {
        if (isLateInitialization) {
            pauseTextView.visibility = View.INVISIBLE
            hintTextView.visibility = View.INVISIBLE
            rTimerView.setListener((getPresenter() as TimerListener))
            currentUser_textView.visibility = View.VISIBLE
            currentUserWins_textView.visibility = View.VISIBLE
            opponent_textView.visibility = View.VISIBLE
            opponentWins_textView.visibility = View.VISIBLE
        }
        // With no arguments, the level starts fresh.
        if (arguments == null) {
            (getPresenter() as BasePresenter).startLevel()
        } else {
            val bundle: Bundle? = arguments
            if (bundle != null) {
                // The flags are checked in this order and the first true one wins. If none is set,
                // the level starts fresh.
                if (bundle.getBoolean(BaseLevelFragment.ARG_RESUME_LEVEL)) {
                    (getPresenter() as BasePresenter).resumeLevel()
                } else if (bundle.getBoolean(BaseLevelFragment.ARG_RESTART_LEVEL)) {
                    (getPresenter() as BasePresenter).restartLevel()
                } else if (bundle.getBoolean(BaseLevelFragment.ARG_CONTINUE_LEVEL)) {
                    (getPresenter() as BasePresenter).continueLevel()
                } else if (bundle.getBoolean(BaseLevelFragment.ARG_REVIVE_LEVEL)) {
                    ((getPresenter() as BasePresenter) as AbstractLevelPresenter).reviveLevel()
                } else if (bundle.getBoolean(BaseLevelFragment.ARG_REPLAY_LEVEL)) {
                    (getPresenter() as BasePresenter).replayLevel()
                } else {
                    (getPresenter() as BasePresenter).startLevel()
                }
                // Player details are optional. When they are missing, the names and win counts
                // keep their layout text.
                if (bundle.containsKey("MULTIPLAYER_PLAYERS_ENTITY")) {
                    val details: MultiplayerPlayersDetails = bundle.getSerializable("MULTIPLAYER_PLAYERS_ENTITY") as MultiplayerPlayersDetails
                    val presenter = (getPresenter() as MultiplayerLevelView) as BaseMultiplayerLevelPresenter
                    // player names
                    val namesView = presenter.getView() as MultiplayerBaseLevelFragment<*>
                    namesView.currentUser_textView.text = details.userName
                    namesView.opponent_textView.text = details.opponentUsername
                    // win counts
                    val winsView = presenter.getView() as MultiplayerBaseLevelFragment<*>
                    winsView.currentUserWins_textView.text = details.userWins.toString()
                    winsView.opponentWins_textView.text = details.opponentWins.toString()
                }
                if (bundle.containsKey("seconds_to_play")) {
                    // Seconds become milliseconds, so 45 gives 45000 ms. The bad and middle marks
                    // are the catalog values plus 1000 ms.
                    rTimerView.setTotalTime(bundle.getInt("seconds_to_play", 0) * 1000L)
                    rTimerView.setBadTime(LevelCatalog.getLevelReward(11111).toLong() + 1000L)
                    rTimerView.setMiddleTime(LevelCatalog.getThresholdValue(11111).toLong() + 1000L)
                }
            }
        }
    }

    override fun onViewInflated() {
        pauseTextView.visibility = View.GONE
        hintTextView.visibility = View.GONE
        currentUser_textView.visibility = View.VISIBLE
        currentUserWins_textView.visibility = View.VISIBLE
        opponent_textView.visibility = View.VISIBLE
        opponentWins_textView.visibility = View.VISIBLE
        // Default of 30 s. onCreatedViewSuccessfully replaces it when seconds_to_play is present.
        rTimerView.setTotalTime(30000L)
    }

    companion object {
        /**
         * Alpha target used when fading the player names out.
         */
        const val INITIAL_STATE = 0
    }

}
