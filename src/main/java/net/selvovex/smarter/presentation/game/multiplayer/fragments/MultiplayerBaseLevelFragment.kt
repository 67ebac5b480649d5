/*
 * Shared screen behaviour for the multiplayer levels. It builds on the single-player level
 * fragment and adds the two players' name and win-count labels. showFailedInternal and
 * resetPageInternal form a pair: the first shows a wrong answer and the second undoes it. The
 * flags isWrongAnswerShown and isGameOverAnimating make repeated calls do nothing and mark when an
 * animation is still running. onCreatedViewSuccessfully reads the fragment arguments to choose the
 * presenter action to run, fill in the players and set the timer. Net presenters can also push
 * names and scores later through updateUserNames and setScore.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.widget.TextView

import butterknife.BindView


import app.levels.multiplayer.BaseMultiplayerLevelPresenter

import net.selvovex.entities.levels.multiplayer.MultiplayerPlayersDetails

import app.levels6.LevelCatalog

import app.ui.util.ThemeResources

import callbacks.TimerListener

import app.game.levels.LevelPresenter
import app.presenter.ScreenPresenter
import app.game.base2.AbstractLevelPresenter
import net.selvovex.presenters.game.base.BaseLevelPresenter as NetLevelPresenter
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelPresenter
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelView

import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

abstract class MultiplayerBaseLevelFragment<T> : BaseLevelFragment<T>(), MultiplayerBaseLevelView where T : LevelPresenter, T : ScreenPresenter {

    @BindView(R.id.opponent_textView)
    lateinit var opponent_textView: TextView
    @BindView(R.id.currentUser_textView)
    lateinit var currentUser_textView: TextView
    @BindView(R.id.opponentWins_textView)
    lateinit var opponentWins_textView: TextView
    @BindView(R.id.currentUserWins_textView)
    lateinit var currentUserWins_textView: TextView

    /**
     * Marks the timer as game over before the guard, so every call sets it, even a repeat. Only
     * the first call, while no wrong answer is shown, runs the animations: both names fade to
     * alpha 0 over 200 ms and are then hidden, and the failure text slides in over 320 ms.
     */
    final override fun showFailedInternal(wrongText: String) {
        rTimer.setIsGameOver(true)
        if (isWrongAnswerShown) {
            return
        }

        currentUser_textView.animate()
                .alpha(INITIAL_STATE.toFloat())
                .setDuration(200)
                .withEndAction { currentUser_textView.visibility = View.INVISIBLE }
                .start()
        // The opponent label is made visible first because an earlier fade may have ended by
        // hiding it. Without this, the fade would run on a view that cannot be seen.
        opponent_textView.visibility = View.VISIBLE
        opponent_textView.animate()
                .alpha(INITIAL_STATE.toFloat())
                .setDuration(200)
                .withEndAction { opponent_textView.visibility = View.INVISIBLE }
                .start()
        // isGameOverAnimating stays true until the slide-in's onAnimationEnd clears it, which is
        // 320 ms later.
        isGameOverAnimating = true
        isWrongAnswerShown = true
        ask_textView.setBackgroundResource(R.drawable.shape_rectangle_red_stroke_rounded)
        animateShake(ask_textView)

        failed_textView.setBackgroundColor(ThemeResources.colorLink)
        failed_textView.text = wrongText
        failed_textView.visibility = View.VISIBLE
        val animFadeIn: Animation = inFromTopAnimation(320)
        animFadeIn.startOffset = 0
        animFadeIn.interpolator = DecelerateInterpolator()
        animFadeIn.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                isGameOverAnimating = false
            }
        })
        failed_textView.startAnimation(animFadeIn)
    }

    /**
     * Does nothing unless showFailedInternal left a wrong answer on screen, so calling it twice is
     * harmless. It brings both names back to alpha 1 over 200 ms, dismisses any snackbar that is
     * showing, and slides the failure text out over 180 ms.
     */
    final override fun resetPageInternal() {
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
        // The snackbar is dropped only when it is showing. A snackbar that exists but is hidden is
        // kept.
        if (snackbar != null && snackbar!!.isShown()) {
            snackbar!!.dismiss()
            snackbar = null
        }
        // Stays true until the slide-out ends. failed_textView is hidden only at that point, so the
        // whole animation stays visible.
        isGameOverAnimating = true
        isWrongAnswerShown = false
        ask_textView.setBackgroundResource(R.drawable.shape_rectangle_grey_rounded)
        val animFadeOut: Animation = outToTopAnimation(180)
        animFadeOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                failed_textView.visibility = View.GONE
                isGameOverAnimating = false
            }
        })
        failed_textView.startAnimation(animFadeOut)
    }

    /**
     * With isLateInitialization set, this hides pause and hint, shows the four player labels and
     * hands the presenter to the timer as its listener. That cast requires the presenter to
     * implement TimerListener.
     */
    override fun onCreatedViewSuccessfully(isLateInitialization: Boolean) {
        if (isLateInitialization) {
            pause_textView.visibility = View.INVISIBLE
            hint_textView.visibility = View.INVISIBLE
            rTimer.setListener((presenter as TimerListener))
            currentUser_textView.visibility = View.VISIBLE
            currentUserWins_textView.visibility = View.VISIBLE
            opponent_textView.visibility = View.VISIBLE
            opponentWins_textView.visibility = View.VISIBLE
        }
        if (arguments == null) {
            presenter.start()
        } else {
            val bundle: Bundle? = arguments
            if (bundle != null) {
                // Only the first flag found true in this order takes effect. For example, if both
                // SAVE_ME_CONSUMED and RESTART_LEVEL are true, only onSaveMeConsumed runs. When no
                // flag is set, the level starts normally.
                if (bundle.getBoolean(BaseLevelFragment.SAVE_ME_CONSUMED)) {
                    presenter.onSaveMeConsumed()
                } else if (bundle.getBoolean(BaseLevelFragment.RESTART_LEVEL)) {
                    presenter.onRestartLevel()
                } else if (bundle.getBoolean(BaseLevelFragment.HINT_CONSUMED)) {
                    presenter.onHintConsumed()
                } else if (bundle.getBoolean(BaseLevelFragment.STOP_TIMER_CONSUMED)) {
                    presenter.stopTimer()
                } else if (bundle.getBoolean(BaseLevelFragment.PASS_ROUND_CONSUMED)) {
                    presenter.onPassRoundConsumed()
                } else {
                    presenter.start()
                }
                // The players entry is read no matter which presenter action ran above. A
                // presenter that is not a MultiplayerBaseLevelPresenter must be a
                // BaseMultiplayerLevelPresenter whose view is a MultiplayerBaseLevelFragment, or
                // the casts below throw.
                if (bundle.containsKey("MULTIPLAYER_PLAYERS_ENTITY")) {
                    val details: MultiplayerPlayersDetails = bundle.getSerializable("MULTIPLAYER_PLAYERS_ENTITY") as MultiplayerPlayersDetails
                    // A net multiplayer presenter fills the names and wins through its view (updateUserNames/setScore).
                    if (presenter is MultiplayerBaseLevelPresenter) (presenter as MultiplayerBaseLevelPresenter).loadMultiplayerPlayersEntity(details) else {
                    val presenter = presenter as BaseMultiplayerLevelPresenter
                    // player names
                    val namesView = presenter.view as MultiplayerBaseLevelFragment<*>
                    namesView.currentUser_textView.text = details.userName
                    namesView.opponent_textView.text = details.opponentUserName
                    // win counts
                    val winsView = presenter.view as MultiplayerBaseLevelFragment<*>
                    winsView.currentUserWins_textView.text = details.roomUserWins.toString()
                    winsView.opponentWins_textView.text = details.roomOpponentWins.toString()
                    }
                }
                // seconds_to_play is converted to milliseconds; for example, 45 becomes a
                // totalTime of 45000. A missing int value reads as 0. badTime and middleTime are
                // each the catalog value plus 1000 ms.
                if (bundle.containsKey("seconds_to_play")) {
                    rTimer.totalTime = bundle.getInt("seconds_to_play", 0) * 1000L
                    rTimer.badTime = LevelCatalog.getLevelReward(11111).toLong() + 1000L
                    rTimer.middleTime = LevelCatalog.getThresholdValue(11111).toLong() + 1000L
                }
            }
        }
    }

    /**
     * Hides pause and hint entirely (GONE) and sets a default round time of 30000 ms.
     */
    override fun onViewInflated() {
        pause_textView.visibility = View.GONE
        hint_textView.visibility = View.GONE
        currentUser_textView.visibility = View.VISIBLE
        currentUserWins_textView.visibility = View.VISIBLE
        opponent_textView.visibility = View.VISIBLE
        opponentWins_textView.visibility = View.VISIBLE
        rTimer.totalTime = 30000L
    }

    // Net multiplayer presenters (MultiplayerBaseLevelPresenterImpl) talk to the screen through MultiplayerBaseLevelView.
    override fun updateUserNames(userName: String, opponentUserName: String) {
        currentUser_textView.text = userName
        opponent_textView.text = opponentUserName
    }

    /**
     * Shows the raw win counts as plain numbers; for example, 2 and 3 become "2" and "3".
     */
    override fun setScore(userWins: Int, opponentWins: Int) {
        currentUserWins_textView.text = userWins.toString()
        opponentWins_textView.text = opponentWins.toString()
    }

    /** Shows the seconds left to undo after the redo snackbar's text, e.g. "... (4)". */
    override fun setSnackbarSeconds(seconds: Int) {
        val text = snackbar?.view?.findViewById<TextView>(R.id.textView_level_score) ?: return
        // Keeps everything before the last " (" and appends the new count. For example, "Undo (5)"
        // with 4 becomes "Undo (4)". Text without " (" is kept whole, so "Undo" becomes "Undo
        // (4)". If there is no snackbar or no such TextView, the method returns without changing
        // anything.
        text.text = text.text.toString().substringBeforeLast(" (") + " (" + seconds + ")"
    }

    companion object {
        /**
         * Used as the target alpha, 0, when the name labels fade out.
         */
        const val INITIAL_STATE = 0
    }

}

/** STOP_TIMER_CONSUMED for either presenter kind: the app presenter stops its timer, the net one consumes the stop-timer hint. */
private fun LevelPresenter.stopTimer() {
    // Inside the type check, stopTimer() resolves to AbstractLevelPresenter's member function,
    // because a member wins over an extension, so this does not recurse. A presenter of neither
    // type makes the call do nothing.
    if (this is AbstractLevelPresenter) stopTimer() else if (this is NetLevelPresenter) onHintStopTimerSuccessConsumed()
}
