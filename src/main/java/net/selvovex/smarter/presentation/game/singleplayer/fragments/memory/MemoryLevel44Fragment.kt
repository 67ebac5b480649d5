/*
 * Runs a card grid level in which the player taps the cards whose image ids are in the presenter's
 * targets list. onClick holds the game logic itself, locked on the presenter. A tap during the
 * preview ends the preview early. After that, each tap flips the chosen card. A target image is
 * recorded in matchedImages, while any other image shakes the card and reports a wrong answer.
 * Once matchedImages reaches the size of targets, a 500 ms timer runs TimerCompleteAction on the
 * presenter's post-execution scheduler.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import android.view.View
import androidx.gridlayout.widget.GridLayout
import butterknife.BindView
import throttle.ClickThrottle
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.level_memory.MemoryLevel3ViewItem
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.game.levels2.MemoryLevelPresenter
import app.game.levels2.CardPreviewView
import app.game.levels2.TimerCompleteAction
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import app.ui.util.DimensionUtils
import app.ui.util.StringResources
import java.util.concurrent.TimeUnit

open class MemoryLevel44Fragment : BaseLevelFragment<MemoryLevelPresenter>(), CardPreviewView, View.OnClickListener {

    @BindView(R.id.gridLayout)
    lateinit var gridLayout: GridLayout

    override val title: String
        get() = StringResources.getString(R.string.memory_level_44)

    override fun getLevelTitle(): String = title

    final override fun getLayoutResId() = R.layout.fragment_memory_level_3

    override fun getLevelId() = 644

    /**
     * onClick reads this list through presenter.view with !!, so it must be filled before the
     * active phase begins.
     */
    var cardViews: ArrayList<MemoryLevel3ViewItem>? = null

    /**
     * Starts at zero and is set once, to 8 dp in pixels, in onViewInflated.
     */
    var cardMargin = 0

    override fun showLoseMessage() {
        animateAskText(R.string.memory_level_line_44_msg)
    }

    override fun injectDependencies() {
        presenter = MemoryLevelPresenter(gameState,
                levelRepo,
                scoreTracker,
                timerSource,
                hintManager,
                timeSource,
                progressTracker,
                adManager,
                MemoryLevel44GeneratorImpl())
    }

    final override fun clearCardAnimations() {
        super.clearCardAnimations()
        cardViews?.forEach { card ->
            card.clearAnimation()
        }
    }

    final override fun onClick(v: View?) {
        v as MemoryLevel3ViewItem
        val id = v.id
        val imageResId = v.imageResId
        v.currentBgResId
        v.imageResId

        // Other code that synchronizes on the same presenter cannot run while this block checks
        // and updates the presenter's state.
        synchronized(presenter) {
            // Taps are ignored until the presenter is ready, and again once it has finished.
            if (!presenter.isFinished && presenter.isReady) {
                // A tap during the preview ends it at once, otherwise the tapped card is checked
                if (presenter.isPreviewing && ClickThrottle.allow(60L)) {
                    presenter.observeCoins()
                    presenter.observeProfile()
                    // While an animation is pending, the tap is consumed and the preview keeps
                    // running.
                    if (!(presenter.view as BaseLevelFragment<*>).isAnimationPending) {
                        presenter.onMiniTimerEnd()
                        (presenter.view as BaseLevelFragment<*>).cancelDelayedStart()
                    }
                } else if (presenter.isActive()) {
                    presenter.observeCoins()
                    presenter.observeProfile()
                    // Reaches the cards through the presenter's view. The cast throws if that view
                    // is not a MemoryLevel44Fragment.
                    val cards = (presenter.view as MemoryLevel44Fragment).cardViews!!
                    for (card in cards) {
                        if (card.id == id) {
                            card.flipAndReveal()
                            animatePulse(card)
                        }
                    }
                    // A hit is decided by image id, not by card. The pair stores the card's view
                    // id alongside the image.
                    if ((presenter.targets as List<*>).contains(imageResId)) {
                        presenter.matchedImages.add(IntPair(id, imageResId))
                        // For example, with 3 targets the third recorded hit schedules completion.
                        if (presenter.matchedImages.size == (presenter.targets as List<*>).size) {
                            val executionThread = presenter.executionContext
                            // The 500 ms delay lets the last flip show before TimerCompleteAction
                            // runs. The action is delivered on the presenter's
                            // postExecutionScheduler.
                            Completable.timer(500L, TimeUnit.MILLISECONDS, Schedulers.computation())
                                    .subscribeOn(executionThread.postExecutionScheduler)
                                    .observeOn(executionThread.postExecutionScheduler)
                                    .subscribe(TimerCompleteAction(presenter, 0))
                        }
                    } else {
                        val fragment = presenter.view as MemoryLevel44Fragment
                        for (card in fragment.cardViews!!) {
                            if (card.id == id) {
                                // A zero delay starts the shake at once, before onWrongAnswer
                                // runs.
                                fragment.animateInfiniteShake(card, 0L)
                            }
                        }
                        presenter.onWrongAnswer()
                    }
                }
            }
        }
    }

    final override fun onViewInflated() {
        if (cardMargin == 0) {
            cardMargin = DimensionUtils.dp(8f)
            DimensionUtils.dp(8f)
            DimensionUtils.dp(3f)
        }
    }

    final override fun onResume() {
        super.onResume()
        ClickThrottle.allow(100L)
    }
}
