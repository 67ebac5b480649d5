/*
 * Abstract base fragment for the single-player level screens. It binds the shared header views
 * (question, failed text, hint, pause, round and the rTimer clock), receives its dependencies from
 * Koin, and turns presenter calls into animations, timer changes and screen changes. Two kinds of
 * presenter drive it: one that casts to AbstractLevelPresenter and uses the LevelView members, and
 * one that is a BaseLevelPresenter and uses the BaseLevelView members, so many methods branch on
 * `presenter is BaseLevelPresenter`. A round slides out through startLayoutAnimateToOut, which
 * moves the children after child 0 and reports the round hidden. It comes back through
 * startLayoutAnimateToIn, which reports the round shown and then replays a back press that arrived
 * meanwhile. Shared flags (isBusy, layoutAnimationStarted, isWrongAnswerShown, isStartPending,
 * restartPending) coordinate back presses, the failure screen and queued starts, and most of that
 * work is posted to inflatedView's message queue.
 */
package net.selvovex.smarter.presentation.game.singleplayer.base

import android.animation.Animator
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import butterknife.BindView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import app.game.base2.AbstractLevelPresenter
import app.game.levels.LevelPresenter
import app.presenter.ScreenPresenter
import app.game.base2.LevelView
import app.levelnav.LevelFragmentBase as PresenterFragment
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.countdown.RTimerView
import net.selvovex.smarter.business.customviews.hintcase.HintCaseView
import org.koin.android.ext.android.inject
import app.levels6.LevelCatalog
import app.game.ui2.GameActivity
import throttle.ClickThrottle
import net.selvovex.smarter.business.customviews.hintcase.HintCase
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import app.game.log.LocalUserProfileFactoryImpl
import app.ui.util.DimensionUtils
import app.ui.util.StringResources
import app.ui.util.ThemeResources
import android.util.Log
import android.widget.Toast
import io.reactivex.functions.Action
import net.selvovex.entities.levels.LevelProgressData
import net.selvovex.presenters.game.base.BaseLevelView
import net.selvovex.presenters.game.base.BaseLevelPresenter

/**
 * The presenter type must be both a LevelPresenter and a ScreenPresenter. This class also acts as
 * the view for both presenter families, because it implements LevelView and BaseLevelView.
 */
abstract class BaseLevelFragment<T> : PresenterFragment<T>(),
    LevelView, BaseLevelView where T : LevelPresenter, T : ScreenPresenter {


    // ===== Field injection (DI) ===============
    protected val levelRepo: LocalUserProfileFactory by inject()
    /**
     * Each `by inject()` is a lazy Koin delegate, so a dependency is resolved on its first read,
     * not when the fragment is constructed. Every alias and accessor below reads through these
     * same fields.
     */
    protected val scoreTracker: MediaRepository by inject()
    protected val profileFactory: LocalUserProfileFactory by inject()
    protected val timeSource: ExecutionContext by inject()
    protected val gameState: LevelsUsecaseFactory by inject()
    protected val progressTracker: InterstitialAdRepository by inject()
    protected val timerSource: CloudUserProfileFactory by inject()
    protected val hintManager: LeaderboardFactory by inject()
    protected val adManager: AnalyticsRepository by inject()
    // The names the level fragments pass the injected dependencies under.
    protected val levelsUsecaseFactory get() = gameState
    protected val localUserProfileFactory get() = levelRepo
    protected val mediaRepository get() = scoreTracker
    protected val analyticsRepository get() = adManager
    protected val leaderboardFactory get() = hintManager
    protected val interstitialAdRepository get() = progressTracker
    protected val executionContext get() = timeSource
    protected val cloudUserProfileFactory get() = timerSource
    // ... and under the provider names of the older level fragments.
    protected fun provideLevelRepo() = levelRepo
    protected fun provideScoreTracker() = scoreTracker
    protected fun provideTimeSource() = timeSource
    protected fun provideGameState() = gameState
    protected fun provideProgressTracker() = progressTracker
    protected fun provideTimerSource() = timerSource
    protected fun provideHintManager() = hintManager
    protected fun provideAdManager() = adManager
    /**
     * A second pair of alias names over the same two injected fields, gameState and timeSource.
     */
    protected val levelsUseCaseFactory get() = gameState
    protected val schedulerProvider get() = timeSource

    /**
     * Posted by pauseAnimations. It uses `?.`, so when the view is already gone it does nothing to
     * the overlay but still clears isAnimationPending.
     */
    private val hideRunnable = Runnable {
        inflatedView?.findViewById<View>(R.id.layout_animation_to_overlay)?.visibility = View.INVISIBLE
        isAnimationPending = false
    }

    /**
     * One listener is shared by the pause button, the hint button and the snackbar action. The
     * presenter tells them apart by the view it is handed.
     */
    private val clickListener = View.OnClickListener { view ->
        presenter.onButtonClicked(view)
    }

    /**
     * ButterKnife fills these lateinit fields once the view is bound. Reading one before binding
     * throws UninitializedPropertyAccessException.
     */
    @BindView(R.id.ask_textView)
    lateinit var ask_textView: TextView

    @BindView(R.id.failed_textView)
    lateinit var failed_textView: TextView

    @BindView(R.id.hint_textView)
    lateinit var hint_textView: TextView

    @BindView(R.id.pause_textView)
    lateinit var pause_textView: TextView

    @BindView(R.id.rTimer)
    lateinit var rTimer: RTimerView

    @BindView(R.id.round_textView)
    lateinit var round_textView: TextView

    /**
     * Set by showFailedTutorial, cleared by that hint's close action, and dismissed and cleared in
     * onDetach.
     */
    var hintCaseView: HintCase? = null
    var snackbar: Snackbar? = null
    /**
     * Within this file it is only read, by isInSavedState, where any non-zero value counts as
     * saved.
     */
    var levelState: Int = 0

    /**
     * Set when back is pressed while isBusy is true. The end of the slide-in in
     * startLayoutAnimateToIn clears it and replays onBackPressed.
     */
    var backPressedPending: Boolean = false
    /**
     * Guards showFailedInternal, resetPageInternal and showGameView, so the failure screen is
     * built once per failure and torn down once.
     */
    var isWrongAnswerShown: Boolean = false
    /**
     * True while the failed text is sliding in or out. BaseLevelView reads it through
     * isAnimaingGameView.
     */
    var isGameOverAnimating: Boolean = false

    /**
     * When non-null, pauseAnimations and cancelPendingAnimations remove its listeners before
     * cancelling it, so its end callbacks do not run after the cancel.
     */
    var currentAnimator: Animator? = null
    var lastUpdateTime: Long = 0
    @JvmField var isAnimationPending: Boolean = false
    /**
     * True from scheduleDelayedStart until delayedStart runs or cancelDelayedStart clears it. The
     * posted check in scheduleDelayedStart reads it, so a cancel that comes between the post and
     * the postDelayed still stops the start.
     */
    var isStartPending: Boolean = false
    /**
     * True while the level is busy animating or loading; a back press is then only remembered in [backPressedPending].
     */
    var isBusy: Boolean = false
    /**
     * A daily level (category 11) is played as another level's fragment; this keeps the daily id, 0 otherwise.
     */
    var dailyLevelId: Int = 0
    /** Played as a daily level (net isDaily); daily levels have fewer rounds. */
    @get:JvmName("isDailyLevel") val isDaily: Boolean get() = dailyLevelId != 0
    /** The text shown when the level is lost (net getFailedText); AbstractLevelPresenter.buildFailedText shows it. */
    override fun getFailedText(): String = StringResources.getString(R.string.failed_wrong_answer)

    /**
     * The level this screen plays: every level fragment gives its own id; other screens play the
     * level their host activity was opened for.
     */
    override fun getLevelId(): Int = (activity as GameActivity).levelId

    /**
     * Every level screen returns the same resource string; nothing here depends on the level id.
     */
    override fun getLevelTitle(): String {
        return StringResources.getString(R.string.action_actual_level)
    }

    /**
     * Empty hook. resetPageInternal calls it when the failed text has finished sliding out, just
     * before the restart is queued.
     */
    open fun onLevelReset() {
    }

    /**
     * Hands the text change to animateFadeOutIn as its runnable, with 200 ms for each of the two
     * durations.
     */
    open fun animateAskText(stringRes: Int) {
        animateFadeOutIn(Runnable { ask_textView.setText(stringRes) }, ask_textView, 200L, 200L)
    }

    /**
     * The isEnabled check means only the first of several calls dims the button to 40% alpha and
     * swaps in the countdown icon. Later calls do nothing until enableHintButton runs.
     */
    fun disableHintButton() {
        if (hint_textView.isEnabled) {
            hint_textView.alpha = 0.40f
            hint_textView.isEnabled = false
            hint_textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.actionbar_hint_countdown, 0, 0)
        }
    }

    /**
     * The mirror of disableHintButton. It also resets the text colour to the theme's hint colour,
     * which the disable path leaves unchanged.
     */
    fun enableHintButton() {
        if (!hint_textView.isEnabled) {
            hint_textView.alpha = 1.0f
            hint_textView.setTextColor(ThemeResources.colorHint)
            hint_textView.isEnabled = true
            hint_textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.actionbar_hint, 0, 0)
        }
    }

    /**
     * Child 0 of the root is always left as it is. With a root of 0 or 1 children nothing happens;
     * with 4 children, children 1, 2 and 3 become INVISIBLE.
     */
    open fun hideExtraChildren() {
        if (inflatedView is ViewGroup) {
            val parentView = inflatedView as ViewGroup
            if (parentView.childCount > 1) {
                for (i in 1 until parentView.childCount) {
                    parentView.getChildAt(i)?.let { it.visibility = View.INVISIBLE }
                }
            }
        }
    }

    /**
     * Shows children 1 onward again and makes a tap anywhere on the root call
     * cancelPendingAnimations, so the player can cut an intro animation short.
     */
    open fun resetInflatedView() {
        if (inflatedView is ViewGroup) {
            val parentView = inflatedView as ViewGroup
            if (parentView.childCount > 1) {
                for (i in 1 until parentView.childCount) {
                    parentView.getChildAt(i)?.let { it.visibility = View.VISIBLE }
                }
            }
        }
        inflatedView?.setOnClickListener { cancelPendingAnimations() }
    }

    /**
     * Uses `!!` on inflatedView, so it must only run while the view exists. hideRunnable is
     * removed first so it cannot fire after this cleanup; in tap-to-start mode the root tap
     * listener is also removed, so the tap acts only once.
     */
    fun cancelPendingAnimations() {
        inflatedView!!.removeCallbacks(hideRunnable)
        if (presenter.isTapToStart()) {
            hideExtraChildren()
            inflatedView?.setOnClickListener(null)
        }
        if (currentAnimator != null) {
            currentAnimator!!.removeAllListeners()
            currentAnimator!!.cancel()
        }
        inflatedView!!.findViewById<View>(R.id.layout_animation_to_overlay).visibility =
            View.INVISIBLE
        isAnimationPending = false
    }

    /**
     * Posted rather than run directly, so the reset happens after the message currently being
     * handled, for example after the click that asked for it.
     */
    override fun resetPage() {
        inflatedView!!.post(resetPageRunnable)
    }

    override fun showPage() {
        inflatedView!!.post(showPageRunnable)
    }

    override fun onClearAnimations() {
        clearAnimations()
        ask_textView.setBackgroundResource(R.drawable.transparent_selectable_round_background)
    }

    /**
     * Without a running animator both pending flags are simply cleared. With one,
     * isAnimationPending stays true until the posted hideRunnable hides the overlay and clears it.
     */
    override fun pauseAnimations() {
        inflatedView?.setOnClickListener(null)
        if (currentAnimator == null) {
            isAnimationPending = false
            isStartPending = false
        } else {
            isAnimationPending = true
            currentAnimator!!.removeAllListeners()
            currentAnimator!!.cancel()
            inflatedView!!.post(hideRunnable)
        }
    }

    fun isInSavedState(): Boolean {
        return levelState != 0
    }

    override fun animateAskTitle(title: String) {
        animateFadeOutIn(Runnable { ask_textView.text = title }, ask_textView, 200L, 200L)
    }

    override fun resetTimer() {
        rTimer.reset()
    }

    /**
     * The presenter is reached only when the view already exists, as when the fragment is attached
     * again. Any throwable is swallowed.
     */
    final override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            if (inflatedView != null) {
                presenter
                (presenter as? BaseLevelPresenter)?.onAttach()
            }
        } catch (throwable: Throwable) {
        }
    }

    /**
     * Returns true, consuming the back press, on every path except the net presenter's own answer.
     * Inside 600 ms of throttling the press is dropped. While busy it is only remembered. While a
     * net presenter's layout slides, it becomes shouldPauseAfterLayoutAnimation, which
     * startLayoutAnimateToIn replays when the slide-in ends.
     */
    final override fun onBackPressed(): Boolean {
        if (!ClickThrottle.isClickAllowed(600L)) {
            return true
        }
        if (isBusy) {
            backPressedPending = true
        } else {
            if (presenter is BaseLevelPresenter && layoutAnimationStarted) {
                shouldPauseAfterLayoutAnimation = true
                return true
            }
            // Net presenters decide for themselves what back means. For the other presenters the
            // timer is stopped and the presenter paused before the pause screen opens.
            if (presenter is BaseLevelPresenter) return (presenter as BaseLevelPresenter).onBackPressed()
            (presenter as AbstractLevelPresenter).stopTimer()
            (presenter as AbstractLevelPresenter).onPause()
            val navigator = levelFragmentNavigator
            rTimer.getCurrentTime()
            navigator.showPauseFragment()
        }
        return true
    }

    /**
     * Seconds become milliseconds, so 30 gives 30000 ms. The countdown is posted so it starts
     * after the timer view has been laid out.
     */
    fun showTimerSeconds(secs: Int) {
        val timer = rTimer
        val millis = secs.toLong() * 1000L
        timer.post { timer.countDown(millis) }
    }

    /**
     * Builds an indefinite snackbar with a custom layout, dismissing any snackbar still on screen
     * first. Any throwable while building it is caught and only clears isBusy. A score that does
     * not appear in the formatted text makes indexOf return -1; setSpan then throws, and that
     * lands in the same catch.
     */
    fun showScoreSnackbar(oldScore: Long, newScore: Long) {
        try {
            if (snackbar != null && snackbar!!.isShown()) {
                snackbar!!.dismiss()
            }
            val customView = layoutInflater.inflate(R.layout.layout_custom_snackbar, null)
            val bar = Snackbar.make(inflatedView!!, "", Snackbar.LENGTH_INDEFINITE)
            snackbar = bar
            // Hides and zeroes the whole default snackbar tree, including the snackbar view
            // itself. The next lines make only that outer view visible again, with a transparent
            // background, 12 dp side margins and a 48 dp height.
            resetAndHideViewTree(bar.view)
            bar.view.setBackgroundColor(android.graphics.Color.TRANSPARENT)
            val params = bar.view.layoutParams as ViewGroup.MarginLayoutParams
            val margin = DimensionUtils.dpToPx(12f)
            params.setMargins(margin, 0, margin, 0)
            params.height = DimensionUtils.dpToPx(48f)
            val color = ThemeResources.colorSecondary
            bar.view.visibility = View.VISIBLE
            ((bar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout).actionView.setTextColor(color)
            val snackbarLayout = bar.view as ViewGroup
            snackbarLayout.alpha = 0.92f
            val text = SpannableString(StringResources.format(R.string.scoreSnackbar, oldScore.toString(), newScore.toString()))
            // The old score is coloured at its first occurrence and the new score at its last. For
            // old 12 and new 120, indexOf("12") lands on the first number and lastIndexOf("120")
            // on the second, so neither span covers the other number.
            text.setSpan(ForegroundColorSpan(color), text.indexOf(oldScore.toString()), text.indexOf(oldScore.toString()) + oldScore.toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text.setSpan(ForegroundColorSpan(color), text.lastIndexOf(newScore.toString()), text.lastIndexOf(newScore.toString()) + newScore.toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            (customView.findViewById<View>(R.id.textView_level_score) as TextView).text = text
            customView.findViewById<View>(R.id.snackbar_action).setOnClickListener(clickListener)
            // The custom view is made visible 150 ms later, and only if the fragment's view still
            // exists at that moment.
            customView.findViewById<View>(R.id.snackbar_action).postDelayed(Runnable {
                if (inflatedView != null) {
                    customView.visibility = View.VISIBLE
                }
            }, 150)
            // Inserted at index 0 of the snackbar layout, ahead of the default children that were
            // hidden above.
            snackbarLayout.addView(customView, 0)
            bar.show()
        } catch (e: Throwable) {
            isBusy = false
        }

    }

    /**
     * Works in two steps: first a post, then the delay. The delay therefore starts only after the
     * messages already queued, and a cancelDelayedStart that comes in between clears
     * isStartPending, so the inner check does not queue the start.
     */
    fun scheduleDelayedStart(timeMillis: Long) {
        isAnimationPending = false
        isStartPending = true
        inflatedView?.post {
            if (isStartPending) inflatedView?.postDelayed(delayedStart, timeMillis)
        }
    }

    /** Set while the failed screen's own restart (resetPageInternal) is the start that is queued. */
    private var restartPending = false

    private val delayedStart = Runnable {
                isStartPending = false
                // A presenter's study time (scheduleDelayedStart(ms) after showing what to memorize)
                // is over: the presenter goes on in its onMiniTimerEnd hook; a restart starts again.
                if (!restartPending && presenter is AbstractLevelPresenter) {
                    (presenter as AbstractLevelPresenter).onMiniTimerEnd()
                    return@Runnable
                }
                // Cleared before start() runs, so a later scheduleDelayedStart from the presenter
                // counts as study time again rather than as a restart.
                restartPending = false
                presenter.start()
            }

    /**
     * Drops a start that scheduleDelayedStart has queued and that has not run yet.
     */
    fun cancelDelayedStart() {
        inflatedView?.removeCallbacks(delayedStart)
        isStartPending = false
        restartPending = false
    }

    /** The level leaves the screen (pause screen, closed): its queued start is dropped; start() queues it again. */
    override fun onPause() {
        // The queued start is dropped before the superclass pause runs, so it cannot fire while
        // the pause screen is showing.
        cancelDelayedStart()
        super.onPause()
    }

    /**
     * A tap-to-start round was started by the player (app.palette LevelTouchListener / ClickHandler):
     * a timed start still queued is dropped.
     */
    open fun onRoundStarted() {
        cancelDelayedStart()
    }

    /**
     * The circular reveal over R.id.revealLayout has ended: the cover is taken away and the presenter
     * goes on as after the level has slid out.
     */
    fun onRevealAnimationEnd() {
        // Only the reveal cover is hidden; the presenter cast assumes an AbstractLevelPresenter.
        inflatedView?.findViewById<View>(R.id.revealLayout)?.visibility = View.INVISIBLE
        (presenter as AbstractLevelPresenter).onLevelHidden()
    }

    /**
     * The argument flags are checked in a fixed order and the first one that is true wins. With no
     * arguments, or with none of the flags set, the presenter simply starts. Click listeners for
     * pause and hint are set here only when the parameter is true.
     */
    override fun onCreatedViewSuccessfully(savedInstanceState: Boolean) {
        if (savedInstanceState) {
            pause_textView.setOnClickListener(clickListener)
            hint_textView.setOnClickListener(clickListener)
        }
        if (arguments == null) {
            presenter.start()
        } else if (arguments!!.getBoolean(SAVE_ME_CONSUMED)) {
            presenter.onSaveMeConsumed()
        } else if (arguments!!.getBoolean(RESTART_LEVEL)) {
            presenter.onRestartLevel()
        } else if (arguments!!.getBoolean(HINT_CONSUMED)) {
            presenter.onHintConsumed()
        } else if (arguments!!.getBoolean(STOP_TIMER_CONSUMED)) {
            if (presenter is BaseLevelPresenter) (presenter as BaseLevelPresenter).onHintStopTimerSuccessConsumed() else
            (presenter as AbstractLevelPresenter).stopTimer()
        } else if (arguments!!.getBoolean(PASS_ROUND_CONSUMED)) {
            presenter.onPassRoundConsumed()
        } else if (arguments!!.getBoolean(PASS_LEVEL_CONSUMED)) {
            // Net presenters handle a consumed pass-level themselves; the rest of this branch
            // serves AbstractLevelPresenter levels.
            if (presenter is BaseLevelPresenter) return (presenter as BaseLevelPresenter).onHintPassLevelSuccessConsumed()
            val levelPresenter = presenter as AbstractLevelPresenter
            val elapsedTime = (levelPresenter.view() as BaseLevelFragment<*>).getElapsedTime()
            val levelId = (levelPresenter.view() as BaseLevelFragment<*>).getLevelId()
            // Worked example: with a threshold of 60000 ms and 25000 ms elapsed, startTime moves
            // back by the 35000 ms still left. After that the timer is finished and the current
            // level is loaded again.
            val levelDuration = LevelCatalog.getThresholdValue(levelId).toLong()
            // the rest of the level's time counts as played
            (levelPresenter.view() as BaseLevelFragment<*>).rTimer.startTime -= levelDuration - elapsedTime
            (levelPresenter.view() as BaseLevelFragment<*>).clearAnimations()
            levelPresenter.isPaused = false
            val userProfileFactory = levelPresenter.localUserProfileFactory
            // Each subscription refreshes the presenter once its use case emits. The ads flag is
            // the inverse of removed-ads, so true for removed ads turns ads off.
            userProfileFactory.provideGetLightBulbsUsecase().execute().subscribe(levelPresenter::setHintsCount)
            userProfileFactory.provideGetIsRemovedAdsEnabledUsecase().execute().subscribe { removedAds -> levelPresenter.setAdsEnabled(!removedAds) }
            (levelPresenter.view() as BaseLevelFragment<*>).rTimer.finish()
            levelPresenter.loadCurrentLevel()
        } else {
            presenter.start()
        }
    }

    /**
     * Formats the round resource with both numbers as strings, so (3, 10) fills in 3 and 10.
     */
    fun setRoundText(current: Int, total: Int) {
        round_textView.text = StringResources.format(R.string.round, current.toString(), total.toString())
    }

    fun getElapsedTime(): Long {
        return rTimer.getCurrentTime()
    }

    /**
     * Errors only clear isBusy, so that back presses are handled again instead of being held.
     */
    final override fun handleError(throwable: Throwable) {
            isBusy = false
    }

    /**
     * Runs only while a failure is shown. It dismisses the snackbar, slides the pause and hint
     * buttons back, and clears the timer's game-over flag at once. The failed text slides out over
     * 180 ms.
     */
    override fun resetPageInternal() {
        if (!isWrongAnswerShown) {
            return
        }
        if (snackbar != null && snackbar!!.isShown()) {
            snackbar!!.dismiss()
            snackbar = null
        }
        isGameOverAnimating = true
        isWrongAnswerShown = false
        ask_textView.setBackgroundResource(R.drawable.transparent_selectable_round_background)
        animateOutToTopInFromTop(runnable_showPauseTextView,
                pause_textView, pause_textView, 160, 160)
        animateOutToTopInFromTop(runnable_enableHintButton,
                hint_textView, hint_textView, 160, 160)
        val anim = outToTopAnimation(180)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                if(inflatedView == null) {
                    animation.cancel()
                }
            }

            override fun onAnimationEnd(animation: Animation) {
                failed_textView.visibility = View.INVISIBLE
                isGameOverAnimating = false
                onLevelReset()
                // Marks the queued start as a restart, so delayedStart calls presenter.start() 200
                // ms later rather than onMiniTimerEnd.
                restartPending = true
                scheduleDelayedStart(200)
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
        failed_textView.startAnimation(anim)
        rTimer.setIsGameOver(false)
    }


    /**
     * The timer's game-over flag is set even on a repeated call. The rest of the failure screen is
     * built only once, until resetPageInternal or showGameView clears isWrongAnswerShown.
     */
    override fun showFailedInternal(wrongMessage: String) {
        rTimer.setIsGameOver(true)
        if (isWrongAnswerShown) {
            return
        }
        isGameOverAnimating = true
        isWrongAnswerShown = true
        ask_textView.setBackgroundResource(R.drawable.error_selectable_round_background)
        animateShake(ask_textView)
        animateOutToTopInFromTop(
                runnable_hidePauseTextView,
                pause_textView, pause_textView, 160, 160)
        animateOutToTopInFromTop(runnable_disableHintButton,
                hint_textView, hint_textView, 160, 160)
        failed_textView.text = wrongMessage
        failed_textView.visibility = View.VISIBLE
        // The failed text drops in from the top over 320 ms with deceleration. isGameOverAnimating
        // stays true until that animation ends.
        val anim = inFromTopAnimation(320)
        anim.startOffset = 0
        anim.interpolator = DecelerateInterpolator()
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                isGameOverAnimating = false
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
        failed_textView.startAnimation(anim)
    }

    /**
     * If the presenter's onDestroy throws, clearing the animations is still attempted, and any
     * error from that is ignored too.
     */
    override fun onDestroyedActivity() {
        try {
            presenter.onDestroy()
        } catch (throwable: Throwable) {
            try {
                clearAnimations()
            } catch (throwable1: Throwable) {

            }
        }
    }

    /**
     * Presenter cleanup happens only when a view exists. The hint's close listener is removed
     * before dismiss, so dismissing the hint here does not report through that listener. All
     * throwables are swallowed.
     */
    final override fun onDetach() {
        super.onDetach()
        try {
            if (inflatedView != null) {
                if (presenter is BaseLevelPresenter) (presenter as BaseLevelPresenter).onDetach() else
                (presenter as AbstractLevelPresenter).disposables.clear()
            }
            if(hintCaseView != null) {
                (hintCaseView?.view as HintCaseView?)?.setOnClosedListener(null)

            }
            hintCaseView?.dismiss()
            hintCaseView = null
        } catch (throwable: Throwable) {

        }

    }

    override fun onViewInflated() {
    }

    /**
     * Net presenters start their slide-in themselves, so only the other presenters get it from
     * here.
     */
    private val showPageRunnable = Runnable {
        resetInflatedView()
        if (presenter !is BaseLevelPresenter) startLayoutAnimateToIn()
    }

    /** The round has slid out (LevelAnimationListener type 1): the presenter prepares the next one. */
    private fun onRoundHidden() {
        // The round-hidden hook for either presenter family, reached from startLayoutAnimateToOut.
        if (presenter is BaseLevelPresenter) netPresenter.onLayoutAnimatedOut() else (presenter as AbstractLevelPresenter).onLevelHidden()
    }

    /** The round has slid in (LevelAnimationListener type 0): it can be played, and the level's clock runs. */
    private fun onRoundShown() {
        (presenter as AbstractLevelPresenter).onLevelShown()
        // The clock is started only if it is neither running already nor in game-over state, so a
        // round shown after a failure keeps the clock stopped.
        isAnimationPending = false
        if (!rTimer.running && !rTimer.gameOver) rTimer.start()
    }

    private val resetPageRunnable = Runnable {
        resetPageInternal()
    }

    /**
     * This runnable and the three after it are handed to animateOutToTopInFromTop together with
     * the view that call animates.
     */
    private val runnable_showPauseTextView = Runnable {
        pause_textView.visibility = View.VISIBLE
    }

    private val runnable_hidePauseTextView = Runnable {
        pause_textView.visibility = View.INVISIBLE
    }

    private val runnable_enableHintButton = Runnable {
        enableHintButton()
    }

    private val runnable_disableHintButton = Runnable {
        disableHintButton()
    }

    /**
     * Reads the borderless ripple from the activity theme and recycles the TypedArray. Any
     * throwable, including a missing activity hitting `!!`, gives null.
     */
    fun getSelectableBorderlessBackground(): Drawable? {
        try {
            val attrs = intArrayOf(android.R.attr.selectableItemBackgroundBorderless)
            val ta = activity!!.obtainStyledAttributes(attrs)
            val drawableFromTheme = ta.getDrawable(0)
            ta.recycle()
            return drawableFromTheme
        } catch (throwable: Throwable) {
        }

        return null
    }

    fun getSelectableBackground(): Drawable? {
        try {
            val attrs = intArrayOf(android.R.attr.selectableItemBackground)
            val ta = activity!!.obtainStyledAttributes(attrs)
            val drawableFromTheme = ta.getDrawable(0)
            ta.recycle()
            return drawableFromTheme
        } catch (throwable: Throwable) {
        }

        return null
    }

    /**
     * These accessors return the injected fields under the types declared here; each one reads the
     * same lazy instance as its field.
     */
    val adManager_: AnalyticsRepository
        get() = adManager
    val cloudProfile_: ExecutionContext
        get() = timeSource
    val hintManager_: LeaderboardFactory
        get() = hintManager
    val levelRepo_: LocalUserProfileFactory
        get() = levelRepo
    val progressTracker_: InterstitialAdRepository
        get() = progressTracker
    val profileFactory_: LocalUserProfileFactory
        get() = profileFactory
    val gameState_: LevelsUsecaseFactory
        get() = gameState
    val timerSource_: CloudUserProfileFactory
        get() = timerSource

    // ===== net.selvovex BaseLevelView ===============
    // The levels built on a net.selvovex presenter (BaseLevelPresenterImpl) drive this screen through
    // BaseLevelView; each member is done with this fragment's timer, texts, hint button and screens.

    private val netPresenter: BaseLevelPresenter
        get() = presenter as BaseLevelPresenter

    /** While the layout slides out or in (startLayoutAnimateToOut / startLayoutAnimateToIn). */
    var layoutAnimationStarted = false

    /** A pause asked for while the layout slides is held until the slide in has ended. */
    var shouldPauseAfterLayoutAnimation = false

    /** The children that startLayoutAnimateToOut slid out; startLayoutAnimateToIn brings them back. */
    private val slidOutViews = ArrayList<View>()

    /** While the study time (mini timer) of a round runs. */
    private var isMiniTimerRunning = false

    /** End of a forced timer pause (stop-timer power-up, reading rounds); 0 when none runs. */
    private var forcedPauseUntil = 0L

    /**
     * The elapsed time as the timer reports it at the moment of reading.
     */
    override val currentMilliseconds: Long
        get() = rTimer.getCurrentTime()

    override val dailyId: Int
        get() = dailyLevelId

    override fun isDaily(): Boolean = dailyLevelId != 0

    /**
     * Compares against the wall clock: a pause set at time t for 5 s reports true until t + 5000
     * ms.
     */
    override fun isForcedPauseForSeconds(): Boolean = forcedPauseUntil > System.currentTimeMillis()

    /** This screen has no animated mini timer view: the study time runs without one. */
    override fun isAnimatingMiniTimer(): Boolean = false

    override fun isAnimatingInMiniTimer(): Boolean = false

    /**
     * Reports the failed-text animation flag under the interface's own spelling.
     */
    override fun isAnimaingGameView(): Boolean = isGameOverAnimating

    override fun updateRoundText(currentRound: Int, totalRounds: Int) = setRoundText(currentRound, totalRounds)

    override fun setLevelFragment() = showLevel()

    /** The game view comes back after a failure: failed text away, pause and hint buttons back. */
    override fun showGameView() {
        // Unlike resetPageInternal, this path has no animation and queues no restart. The timer's
        // game-over flag is cleared even when no failure is showing.
        rTimer.setIsGameOver(false)
        if (!isWrongAnswerShown) {
            return
        }
        isWrongAnswerShown = false
        ask_textView.setBackgroundResource(R.drawable.transparent_selectable_round_background)
        failed_textView.visibility = View.INVISIBLE
        pause_textView.visibility = View.VISIBLE
        enableHintButton()
    }

    override fun setUsePowerUp(type: Int, isNextItemToTapReady: Boolean, isFiftyFiftyReady: Boolean, isPassRoundReady: Boolean, isReadyPauseTimer: Boolean, isReadyPassLevel: Boolean) =
        showUsePowerUpBulb(type, isNextItemToTapReady, isFiftyFiftyReady, isPassRoundReady, isReadyPauseTimer, isReadyPassLevel)

    override fun setSuccessLevel(progressmade: LevelProgressData, milliTime: Long, score: Double, stars: Int) =
        showSuccess(progressmade, milliTime, score, stars)

    override fun showFailedView(failedText: String) = showFailedInternal(failedText)

    override fun setNotEnoughBulbsFragment(milliTime: Int, updateProfile: Boolean, lastBulbsWonThisGame: Int, isHint: Boolean, isSaveMe: Boolean, isPowerUp: Boolean, isRestartLevel: Boolean) =
        showNotEnoughBulbs(milliTime, updateProfile, lastBulbsWonThisGame, isHint, isSaveMe, isPowerUp, isRestartLevel)

    override fun setPauseFragment(milliTime: Long) = levelFragmentNavigator.showPauseFragment()

    /**
     * Resume uses the same start call as startTimer, and stop only ends the timer's updates.
     */
    override fun startTimer() = rTimer.start()

    override fun pauseTimer() = rTimer.pause()

    override fun resumeTimer() = rTimer.start()

    override fun stopTimer() = rTimer.stopUpdates()

    /** Slides the visible game views (the children after child 0) out; the presenter then builds the next round. */
    override fun startLayoutAnimateToOut() {
        // layoutAnimationStarted is set at once and stays true through the gap until the slide-in
        // ends, so back presses made in between are held. Only children after child 0 that are
        // currently visible slide out. When there are none, the round is reported hidden right
        // away.
        layoutAnimationStarted = true
        inflatedView?.post {
            val root = inflatedView as? ViewGroup ?: return@post
            slidOutViews.clear()
            for (i in 1 until root.childCount) {
                if (root.getChildAt(i).visibility == View.VISIBLE) slidOutViews.add(root.getChildAt(i))
            }
            // A view still running its own animation (the failed text going away) keeps it.
            if (presenter !is BaseLevelPresenter) slidOutViews.removeAll { it.animation?.hasEnded() == false }
            if (slidOutViews.isEmpty()) {
                onRoundHidden()
                return@post
            }
            val out = outToLeftAnimation(200L)
            out.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    for (view in slidOutViews) view.visibility = View.INVISIBLE
                    // The round is reported hidden only if the fragment's view still exists.
                    if (inflatedView != null) onRoundHidden()
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            for (view in slidOutViews) view.startAnimation(out)
        }
    }

    /** Slides the game views back in; a back press that came meanwhile is handled at the end. */
    override fun startLayoutAnimateToIn() {
        // When no earlier slide-out filled the list, for example on the first show, the visible
        // children after child 0 are collected here. The list is emptied after the animations
        // start, so the next slide-out gathers its views afresh.
        layoutAnimationStarted = true
        inflatedView?.post {
            val root = inflatedView as? ViewGroup ?: return@post
            if (slidOutViews.isEmpty()) {
                for (i in 1 until root.childCount) {
                    if (root.getChildAt(i).visibility == View.VISIBLE) slidOutViews.add(root.getChildAt(i))
                }
            }
            // A view still running its own animation (the failed text going away) keeps it.
            if (presenter !is BaseLevelPresenter) slidOutViews.removeAll { it.animation?.hasEnded() == false }
            // With nothing to animate, the round is reported shown at once, and a back press held
            // meanwhile is not replayed on this path.
            if (slidOutViews.isEmpty()) {
                layoutAnimationStarted = false
                if (presenter is BaseLevelPresenter) netPresenter.onLayoutAnimatedIn() else onRoundShown()
                return@post
            }
            val into = inFromRightAnimation(200L)
            into.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    layoutAnimationStarted = false
                    // layoutAnimationStarted is cleared even when the view is gone; only the
                    // callbacks are skipped.
                    if (inflatedView == null) return
                    enableAllViews()
                    if (presenter is BaseLevelPresenter) netPresenter.onLayoutAnimatedIn() else onRoundShown()
                    // A back press held by isBusy or during the slide is replayed once here, after
                    // both flags have been cleared.
                    if (backPressedPending || shouldPauseAfterLayoutAnimation) {
                        backPressedPending = false
                        shouldPauseAfterLayoutAnimation = false
                        onBackPressed()
                    }
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            for (view in slidOutViews) {
                view.visibility = View.VISIBLE
                view.startAnimation(into)
            }
            slidOutViews.clear()
        }
    }

    /**
     * The round's views take taps again once they have slid in: the children after child 0 are
     * enabled. Levels whose views are locked in another way override it.
     */
    open fun enableAllViews() {
        // Only children after child 0 are enabled, matching the views that slide out and in.
        val root = inflatedView as? ViewGroup ?: return
        for (i in 1 until root.childCount) {
            root.getChildAt(i)?.isEnabled = true
        }
    }

    /**
     * isBusy makes onBackPressed hold presses until hideLoading or handleError clears it.
     */
    override fun showLoading() {
        isBusy = true
    }

    override fun hideLoading() {
        isBusy = false
    }

    override fun isLayoutAnimating(): Boolean = layoutAnimationStarted

    /**
     * The log tag is the runtime subclass's simple name, so each level logs under its own class.
     */
    override fun log(message: String) {
        Log.d(javaClass.simpleName, message)
    }

    override fun disableUseHelpHint() = disableHintButton()

    override fun enableUseHelpHint() = enableHintButton()

    /** The save-me offer after a failure: the bulbs owned and the price; its action undoes the last move. */
    override fun showRedoSnakbar(milliTime: Long, extraMilliTime: Long) = showScoreSnackbar(milliTime, extraMilliTime)

    /**
     * The field is cleared even when the snackbar was not showing.
     */
    override fun dismissSnackbar() {
        if (snackbar != null && snackbar!!.isShown()) {
            snackbar!!.dismiss()
        }
        snackbar = null
    }

    /**
     * Posted so the dismissal happens after the message currently being handled.
     */
    override fun postDismissSnackbar() {
        inflatedView?.post { dismissSnackbar() }
    }

    /** Moves the clock on by milliTime (back when negative). */
    override fun addTime(milliTime: Long) {
        // With milliTime 5000, startTime moves 5000 ms earlier; invalidate redraws the timer at
        // once instead of waiting for its next update.
        rTimer.startTime -= milliTime
        rTimer.invalidate()
    }

    /**
     * Stores the timer's medium and bad thresholds; the timer itself decides how to use them.
     */
    override fun setMediumTime(extraMilliTime: Long) {
        rTimer.middleTime = extraMilliTime
    }

    override fun setBadTime(extraMilliTime: Long) {
        rTimer.badTime = extraMilliTime
    }

    /** Levels with a question of their own override this; by default the layout's question stays. */
    override fun setAskTitle() {
    }

    /**
     * A title given as text is animated like one given as a resource.
     */
    override fun setAskTitle(title: String) = animateAskTitle(title)

    /** The question from a string resource, as the level fragments ask with setAskTitle(R.string.x). */
    open fun setAskTitle(stringRes: Int) = animateAskText(stringRes)

    /**
     * The running flag is cleared before the presenter is told, so a stopMiniTimer called from
     * within onMiniTimerEnd returns early.
     */
    private val miniTimerEnd = Runnable {
        isMiniTimerRunning = false
        netPresenter.onMiniTimerEnd()
    }

    /** The round's study time: the presenter is told when it starts and when it is over. */
    override fun startMiniTimer(milliseconds: Long) {
        // Any earlier pending end is removed first, so starting again replaces the running study
        // time instead of adding a second end.
        inflatedView?.removeCallbacks(miniTimerEnd)
        isMiniTimerRunning = true
        netPresenter.onMiniTimerStart()
        inflatedView?.postDelayed(miniTimerEnd, milliseconds)
    }

    /** Ends a running study time now (the player tapped to skip it). */
    override fun stopMiniTimer() {
        // Does nothing when no study time runs; otherwise the end runs at once, on this call.
        if (!isMiniTimerRunning) {
            return
        }
        inflatedView?.removeCallbacks(miniTimerEnd)
        miniTimerEnd.run()
    }

    /** Drops a running study time without ending the phase (pause, leaving the level). */
    override fun forceStopMiniTimer() {
        // Unlike stopMiniTimer, the presenter is not told that the study time ended.
        inflatedView?.removeCallbacks(miniTimerEnd)
        isMiniTimerRunning = false
    }

    /** After a failure: the hint that a restart is in the pause screen; closing it is remembered. */
    override fun showFailedTutorial() {
        // The close action clears hintCaseView and notifies the presenter. The `?.` handles a null
        // result from create.
        val hint = HintCaseView.create(StringResources.getString(R.string.hint_dialog_pause_message), pause_textView,
            Action { hintCaseView = null; netPresenter.onTutorialFailedClosed() })
        hintCaseView = hint
        (hint?.view as HintCaseView?)?.show()
    }

    override fun pauseTimerFor5Seconds() = pauseTimerForSeconds(5)

    /**
     * Clears the forced-pause mark and restarts the clock unless the game is over.
     */
    private val forcedPauseEnd = Runnable {
        forcedPauseUntil = 0L
        if (!rTimer.gameOver) rTimer.start()
    }

    /** Holds the clock for the given seconds, then lets it run on. */
    override fun pauseTimerForSeconds(seconds: Int) {
        // With seconds 5, the pause lasts until now plus 5000 ms. Removing the earlier end first
        // means a second call extends the pause instead of letting the first end restart the clock
        // early. The Long multiplication keeps large values from overflowing Int.
        forcedPauseUntil = System.currentTimeMillis() + seconds * 1000L
        rTimer.pause()
        rTimer.removeCallbacks(forcedPauseEnd)
        rTimer.postDelayed(forcedPauseEnd, seconds * 1000L)
    }

    override fun showSkipMemorizeHint() {
        // A long toast with the skip-memorize hint, shown with the fragment's context.
        Toast.makeText(requireContext(), R.string.skip_memorize_hint, Toast.LENGTH_LONG).show()
    }

    /** The tap feedback the level's views get as background (rippleDrawable / getRippleDrawable()). */
    @get:JvmName("rippleDrawableValue")
    val rippleDrawable: Drawable?
        get() = getSelectableBackground()

    fun getRippleDrawable(): Drawable? = getSelectableBackground()

    /** The borderless tap feedback, for image views. */
    @get:JvmName("rippleBorderLessDrawableValue")
    val rippleBorderLessDrawable: Drawable?
        get() = getSelectableBorderlessBackground()

    fun getRippleBorderLessDrawable(): Drawable? = getSelectableBorderlessBackground()

    /** The same tap feedback under the names the older grid level fragments give it (selectableBackground / selectableBorderlessBackground). */
    @get:JvmName("selectableBackgroundValue")
    val selectableBackground: Drawable?
        get() = getSelectableBackground()

    @get:JvmName("selectableBorderlessBackgroundValue")
    val selectableBorderlessBackground: Drawable?
        get() = getSelectableBorderlessBackground()

    /** Before a new round is drawn: nothing of the last round keeps animating. */
    override fun resetViewsToInitial() = clearAnimations()

    /**
     * Keys for the fragment arguments read in onCreatedViewSuccessfully. They are plain vals, not
     * const, so Java reads them through the Companion getters.
     */
    companion object {

        val SAVE_ME_CONSUMED = "savemeconsumed"
        val HINT_CONSUMED = "hintConsumed"
        val STOP_TIMER_CONSUMED = "stopTimerConsumed"
        val PASS_ROUND_CONSUMED = "passRoundConsumed"
        val PASS_LEVEL_CONSUMED = "passLevelConsumed"

        val RESTART_LEVEL = "restartLevel"
        val startImmediatelyKey = "startImmediately"

        // Clears padding and margins of the whole view tree and hides it.
        @JvmStatic
        fun resetAndHideViewTree(view: View) {
            // Works depth first over the whole tree. Reassigning layoutParams after zeroing the
            // margins asks the view for a new layout. Each view in the tree is also made
            // INVISIBLE.
            view.setPadding(0, 0, 0, 0)
            val layoutParamsRoot = view.layoutParams
            if (layoutParamsRoot is ViewGroup.MarginLayoutParams) {
                layoutParamsRoot.leftMargin = 0
                layoutParamsRoot.topMargin = 0
                layoutParamsRoot.bottomMargin = 0
                layoutParamsRoot.rightMargin = 0
                view.layoutParams = layoutParamsRoot
            }
            view.visibility = View.INVISIBLE
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    resetAndHideViewTree(view.getChildAt(i))
                }
            }
        }
    }
}

/**
 * The presenter set the way the level fragments write it (`setPresenter(XPresenterImpl(...))` in
 * injectDependencies); import net.selvovex.smarter.presentation.game.singleplayer.base.setPresenter.
 */
fun <T> BaseLevelFragment<T>.setPresenter(levelPresenter: T) where T : LevelPresenter, T : ScreenPresenter {
    // Assigns the fragment's presenter. It has to run before any method here reads presenter,
    // since most of them cast it.
    presenter = levelPresenter
}
