/*
 * Runs level 322, in which a ball driven by ballAnimator moves over the children of
 * layoutWithNumbers, and a tap anywhere on the page stops the ball and judges the row it rests in.
 * onClick checks the presenter's levelFinished, touchEnabled and levelStarted flags, stops the
 * presenter's timer and animations, pins the ball at the animator's last value, finds the child
 * that fully contains it and compares that index with the presenter's targetIndex. A match
 * schedules PresenterAction after 600 ms, and a miss calls onLevelFailed at once. resetBall hides
 * the ball and restores every row's background.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import app.ui.decor.SlideInAnimation
import butterknife.BindView
import throttle.ClickThrottle
import app.accuracy.ErrorHandler
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RImageView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import app.game.level.Dexterity22Presenter
import app.game.level.DexterityView22
import app.game.level.ForwardingConsumer
import app.game.level.PresenterAction
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import app.ui.util.DimensionUtils
import app.ui.util.StringResources
import java.util.concurrent.TimeUnit

class DexterityLevel22Fragment : BaseLevelFragment<Dexterity22Presenter>(), DexterityView22, View.OnClickListener {

    @BindView(R.id.layoutWithNumbers) lateinit var layoutWithNumbers: ViewGroup
    @BindView(R.id.ballView) lateinit var ballView: AppCompatImageView
    @BindView(R.id.top_layout) lateinit var top_layout: View

    override fun getLayoutResId(): Int = R.layout.fragment_level_22_dexterity

    override fun getLevelId(): Int = 322

    override fun getTitle(): String = StringResources.getString(R.string.lvl_title_dex_22)

    /**
     * Read through safe calls, so resetBall skips it while it is null.
     */
    @JvmField
    var ballAnimator: SlideInAnimation? = null
    /**
     * Both start at 0 and are assigned elsewhere; onClick uses boardWidth to derive rowHeight and
     * offsetY to shorten the ball's travel range.
     */
    var boardWidth: Int = 0
    var offsetY: Int = 0

    override fun injectDependencies() {
        val levelsUsecaseFactory = gameState
        val localUserProfileFactory = levelRepo
        val mediaRepository = scoreTracker
        val cloudUserProfileFactory = timerSource
        val leaderboardFactory = hintManager
        val executionContext = timeSource
        val interstitialAdRepository = progressTracker
        val analyticsRepository = adManager
        presenter = Dexterity22Presenter(executionContext, interstitialAdRepository, analyticsRepository, mediaRepository, cloudUserProfileFactory, leaderboardFactory, levelsUsecaseFactory, localUserProfileFactory)
    }

    fun resetBall() {
        ballAnimator?.frozen = true
        ballAnimator?.cancel()
        ballView.clearAnimation()
        ballView.alpha = 0.0f

        // Every child of layoutWithNumbers must be an RImageView or the cast throws; each child
        // gets drawable g back.
        for (i in 0 until layoutWithNumbers.childCount) {
            (layoutWithNumbers.getChildAt(i) as RImageView).setBackgroundResource(R.drawable.g)
        }
    }

    override fun onCreatedViewSuccessfully(fullyVisible:Boolean) {
        super.onCreatedViewSuccessfully(fullyVisible)
        // The whole page is the tap target, not the ball, and onClick reads the ball's position
        // itself.
        inflatedView?.setOnClickListener(this)
    }

    // The base's showPage (each round) puts its own tap handler on the page: the page stays this level's tap target.
    override fun resetInflatedView() {
        super.resetInflatedView()
        inflatedView?.setOnClickListener(this)
    }

    override fun animateAskText(i: Int) {
        animateAskTitle(StringResources.getString(R.string.lvl_help_dex_22))
    }

    override fun onClick(v: View) {
        val currentPresenter = presenter
        // Taps are ignored before the level starts, after it ends and while input is off.
        if (!currentPresenter.levelFinished && currentPresenter.touchEnabled && currentPresenter.levelStarted) {
            if (ClickThrottle.canClick(50L)) {
                currentPresenter.stopTimer()
                currentPresenter.stopAnimations()
                // The presenter's view is expected to be this fragment; any other view type makes
                // the cast throw.
                val fragment = currentPresenter.view as DexterityLevel22Fragment
                // Stops the ball where the animation currently is
                try {
                    fragment.ballAnimator?.frozen = true
                    fragment.ballAnimator?.cancel()
                    fragment.ballView.clearAnimation()
                    // y = lastValue × (layoutWithNumbers height − offsetY) + top_layout height.
                    // With lastValue 0.5, a height of 1000, offsetY 100 and top_layout 200 px, the
                    // ball lands at 0.5 × 900 + 200 = 650.
                    fragment.ballView.y = fragment.ballAnimator!!.lastValue * (fragment.layoutWithNumbers.height - fragment.offsetY) + fragment.top_layout.height
                } catch (e: Exception) {
                }
                val ballY = fragment.ballView.y.toInt()
                val ballHeight = fragment.ballView.height
                // layoutWithNumbers needs at least one child here, since integer division by zero
                // throws.
                val rowHeight = fragment.boardWidth / fragment.layoutWithNumbers.childCount
                // The 2 dp margin lets the ball overlap a row's edge slightly and still count as
                // inside that row.
                val margin = DimensionUtils.dpToPx(2.0f)
                // Finds the number row that fully contains the ball
                var touchedIndex = -1
                for (index in 0 until fragment.layoutWithNumbers.childCount) {
                    val child = fragment.layoutWithNumbers.getChildAt(index)
                    val top = fragment.layoutWithNumbers.y + child.y
                    val bottom = child.height + top
                    // Row bounds are absolute: the layout's y plus the child's y. With ballY 650,
                    // a ball height of 80, a 4 px margin and a row spanning 600 to 750, the checks
                    // 654 ≥ 600 and 726 ≤ 750 both pass, so that row matches. If several rows
                    // match, the last one wins, and if none match, touchedIndex stays -1.
                    if (ballY + margin >= top && ballY + ballHeight - margin <= bottom) {
                        touchedIndex = index
                    }
                }
                // Only reads positions; the matched row comes from the loop above
                if (ballY >= fragment.layoutWithNumbers.y.toInt() + rowHeight - fragment.ballView.height
                        && ballY >= rowHeight * 2 + fragment.layoutWithNumbers.y.toInt() - fragment.ballView.height
                        && ballY >= rowHeight * 3 + fragment.layoutWithNumbers.y.toInt() - fragment.ballView.height
                        && ballY >= rowHeight * 4 + fragment.layoutWithNumbers.y.toInt() - fragment.ballView.height
                        && ballY >= rowHeight * 5 + fragment.layoutWithNumbers.y.toInt() - fragment.ballView.height
                        && ballY >= rowHeight * 6 + fragment.layoutWithNumbers.y.toInt() - fragment.ballView.height
                        && ballY >= rowHeight * 7 + fragment.layoutWithNumbers.y.toInt() - fragment.ballView.height
                        && ballY >= rowHeight * 8 + fragment.layoutWithNumbers.y.toInt() - fragment.ballView.height
                        && ballY >= rowHeight * 9 + fragment.layoutWithNumbers.y.toInt() - fragment.ballView.height) {
                    fragment.layoutWithNumbers.y
                    fragment.ballView.height
                }
                val fragmentPresenter = fragment.presenter
                if (!fragmentPresenter.levelFinished && fragmentPresenter.touchEnabled && fragmentPresenter.levelStarted) {
                    // Clearing touchEnabled first makes every later tap fail the guard above until
                    // something sets it back, so each round is judged only once.
                    fragmentPresenter.touchEnabled = false
                    if (touchedIndex == fragmentPresenter.targetIndex) {
                        // A correct stop waits 600 ms on the computation scheduler before
                        // PresenterAction runs on the post-execution scheduler. Errors go to
                        // ForwardingConsumer, and the subscription replaces whatever the
                        // presenter's disposable held.
                        val task = Completable.timer(600L, TimeUnit.MILLISECONDS, Schedulers.computation())
                        val executionContext = fragmentPresenter.executionContext
                        fragmentPresenter.disposable = task.subscribeOn(executionContext.postExecutionScheduler)
                                .observeOn(executionContext.postExecutionScheduler)
                                .subscribe(PresenterAction(fragmentPresenter, 0), ForwardingConsumer(11, ErrorHandler(5)))
                    } else {
                        fragmentPresenter.onLevelFailed()
                    }
                }
            }
        }
    }

    companion object {
        @JvmField
        val INITIAL_POSITION = 0
    }
}
