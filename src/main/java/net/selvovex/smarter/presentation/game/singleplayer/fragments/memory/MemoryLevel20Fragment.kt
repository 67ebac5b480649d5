/*
 * Runs a tap-the-sequence memory round on nine bulb image views, each matched to a sequence index
 * by its Int view tag through findBulbByTag. The presenter flashes bulbs through
 * revealCardDelayed, which schedules a DelayedCardRunnable only when the round id it is given
 * equals this fragment's sequenceId, so calls carrying an older id are dropped. onClick takes
 * expected indices from the front of presenter.shownTiles. A matching tap lights that bulb briefly
 * and reports a correct answer once the deque is empty. A mismatch puts the index back, pulses the
 * expected bulb, shakes the tapped one and reports a wrong answer.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import android.view.View
import android.widget.ImageView
import butterknife.BindView
import kotlin.jvm.internal.Ref
import app.memory.levels.DelayedCardRunnable
import app.memory.levels.LevelColorRunnable
import app.memory.levels.StepConfig
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import app.game.levels2.MemoryLevel20Logic
import app.game.levels2.MemoryRoundView
import throttle.ClickThrottle
import app.ui.util.StringResources

class MemoryLevel20Fragment : BaseLevelFragment<MemoryLevel20Logic>(), MemoryRoundView,
    View.OnClickListener {

    companion object {
        const val ZERO_VALUE = 0
    }

    /**
     * Round id checked by revealCardDelayed; a call whose id differs schedules nothing.
     */
    var sequenceId = ZERO_VALUE

    override fun getLevelId(): Int = 620

    override fun injectDependencies() {
        // The presenter gets the base class's shared services plus a fresh StepConfig, and is
        // created before any tap or reveal can reach it.
        presenter =
            MemoryLevel20Logic(gameState, levelRepo, scoreTracker, timerSource, hintManager, timeSource, progressTracker, adManager, StepConfig())
    }

    override fun getLevelTitle(): String = StringResources.getString(R.string.mil_memory_level_20)

    override fun getLayoutResId(): Int = R.layout.fragment_memory_level_20

    @BindView(R.id.bulb1)
    lateinit var bulb1: ImageView

    @BindView(R.id.bulb2)
    lateinit var bulb2: ImageView

    @BindView(R.id.bulb3)
    lateinit var bulb3: ImageView

    @BindView(R.id.bulb4)
    lateinit var bulb4: ImageView

    @BindView(R.id.bulb5)
    lateinit var bulb5: ImageView

    @BindView(R.id.bulb6)
    lateinit var bulb6: ImageView

    @BindView(R.id.bulb7)
    lateinit var bulb7: ImageView

    @BindView(R.id.bulb8)
    lateinit var bulb8: ImageView

    @BindView(R.id.bulb9)
    lateinit var bulb9: ImageView

    override fun onCreatedViewSuccessfully(success: Boolean) {
        super.onCreatedViewSuccessfully(success)
        // Listeners are attached only when view creation succeeded, so on failure the bulbs ignore
        // taps.
        if (success) {
            bulb1.setOnClickListener(this)
            bulb2.setOnClickListener(this)
            bulb3.setOnClickListener(this)
            bulb4.setOnClickListener(this)
            bulb5.setOnClickListener(this)
            bulb6.setOnClickListener(this)
            bulb7.setOnClickListener(this)
            bulb8.setOnClickListener(this)
            bulb9.setOnClickListener(this)
        }
    }


    /**
     * Gives all nine bulbs the same tint in a single call.
     */
    fun setBulbColorFilter(color: Int) {
        bulb1.setColorFilter(color)
        bulb2.setColorFilter(color)
        bulb3.setColorFilter(color)
        bulb4.setColorFilter(color)
        bulb5.setColorFilter(color)
        bulb6.setColorFilter(color)
        bulb7.setColorFilter(color)
        bulb8.setColorFilter(color)
        bulb9.setColorFilter(color)
    }

    fun revealCardDelayed(sequenceId: Int, tileIndex: Int, restoreColor: Int, highlightColor: Int, delayInMs: Long, durationInMs: Long) {
        // The bulb is wrapped in an ObjectRef holder, which is what DelayedCardRunnable receives.
        val viewRef = Ref.ObjectRef<ImageView>()
        val view = findBulbByTag(tileIndex)
        viewRef.element = view
        // Example: with sequenceId at 3, a call carrying 2 returns here and posts nothing.
        if (this.sequenceId != sequenceId) return
        // Posted on the bulb's own view, so it runs on the UI thread after delayInMs with the
        // highlight color, duration and restore color.
        view.postDelayed(DelayedCardRunnable(this, sequenceId, viewRef, highlightColor, durationInMs, restoreColor, tileIndex, 0), delayInMs)
    }

    override fun onClick(v: View) {
        // Every bulb must carry an Int tag, or this cast throws ClassCastException.
        val tileIndex = v.tag as Int
        val viewId = v.id
        // Taps are ignored while presenter.isPlayerTurn is true or the presenter reports it is not
        // active.
        if (presenter.isPlayerTurn || !presenter.isActive()) return
        // A tap within 50 ms of the last allowed click is dropped by ClickThrottle.
        if (!ClickThrottle.shouldAllowClick(50L)) return
        val sequence = presenter.shownTiles
        // With nothing left to match, any tap counts as correct at once.
        if (sequence.isEmpty()) {
            presenter.observeCoins()
            presenter.observeProfile()
            presenter.onCorrectAnswer()
            return
        }

        presenter.observeCoins()
        presenter.observeProfile()
        // pollFirst removes the head, so bulbs must be tapped in front-to-back order.
        val nextExpectedIndex = sequence.pollFirst()
        if (nextExpectedIndex == null || nextExpectedIndex != tileIndex) {
            // Wrong bulb: pulse the expected one and shake the tapped one
            sequence.addFirst(nextExpectedIndex)
            val fragment = presenter.view as MemoryLevel20Fragment
            val expectedIndex = nextExpectedIndex!!
            // Tags are checked from bulb1 to bulb9, and only the first bulb whose tag matches is
            // pulsed.
            if (fragment.bulb1.tag == expectedIndex) {
                fragment.animateInfiniteBigPulse(fragment.bulb1)
            } else if (fragment.bulb2.tag == expectedIndex) {
                fragment.animateInfiniteBigPulse(fragment.bulb2)
            } else if (fragment.bulb3.tag == expectedIndex) {
                fragment.animateInfiniteBigPulse(fragment.bulb3)
            } else if (fragment.bulb4.tag == expectedIndex) {
                fragment.animateInfiniteBigPulse(fragment.bulb4)
            } else if (fragment.bulb5.tag == expectedIndex) {
                fragment.animateInfiniteBigPulse(fragment.bulb5)
            } else if (fragment.bulb6.tag == expectedIndex) {
                fragment.animateInfiniteBigPulse(fragment.bulb6)
            } else if (fragment.bulb7.tag == expectedIndex) {
                fragment.animateInfiniteBigPulse(fragment.bulb7)
            } else if (fragment.bulb8.tag == expectedIndex) {
                fragment.animateInfiniteBigPulse(fragment.bulb8)
            } else if (fragment.bulb9.tag == expectedIndex) {
                fragment.animateInfiniteBigPulse(fragment.bulb9)
            }
            val shakeFragment = presenter.view as MemoryLevel20Fragment
            // The shake has zero delay and targets the bulb carrying the tapped tag.
            shakeFragment.animateInfiniteShake(shakeFragment.findBulbByTag(tileIndex), 0L)
            presenter.onWrongAnswer()
            return
        }
        // Correct bulb: light it up and restore its color after a delay
        val fragment = presenter.view as MemoryLevel20Fragment
        // The value from presenter.gridRows is the color restored later, and presenter.gridColumns
        // is the color shown now.
        val offColor = presenter.gridRows
        val onColor = presenter.gridColumns
        val bulbRef = Ref.ObjectRef<ImageView>()
        val bulb = fragment.findBulbByTag(tileIndex)
        bulbRef.element = bulb
        bulb.setColorFilter(onColor)
        // LevelColorRunnable puts offColor back after presenter.bulbLightDurationMs.
        bulbRef.element.postDelayed(LevelColorRunnable(bulbRef, offColor, 2), presenter.bulbLightDurationMs)
        // Example: with [4, 7], tapping 4 leaves [7] and only lights the bulb. Tapping 7 then
        // empties the deque and calls onCorrectAnswer.
        if (sequence.isEmpty()) presenter.onCorrectAnswer()
    }

    /**
     * Linear scan over the tags: any tag that bulb1 to bulb8 lack falls through to bulb9 rather
     * than failing.
     */
    fun findBulbByTag(tag: Int): ImageView = when {
        bulb1.tag == tag -> bulb1
        bulb2.tag == tag -> bulb2
        bulb3.tag == tag -> bulb3
        bulb4.tag == tag -> bulb4
        bulb5.tag == tag -> bulb5
        bulb6.tag == tag -> bulb6
        bulb7.tag == tag -> bulb7
        bulb8.tag == tag -> bulb8
        else -> bulb9
    }

}
