/*
 * Runs a twelve-bulb memory level. The presenter keeps the expected bulb tags in its shownTiles
 * queue. Each tap routed to onClick takes the head of that queue and compares it with the tapped
 * bulb's tag. A match lights the bulb briefly and, once the queue is empty, reports a correct
 * answer. A mismatch puts the head back, pulses the expected bulb, shakes the tapped one and
 * reports a wrong answer. scheduleReveal plays one step of a shown sequence with posted runnables,
 * and these do nothing once currentRound no longer equals the round they were scheduled for.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import android.view.View
import android.widget.ImageView
import app.game.levels2.MemoryLevel25Logic
import throttle.ClickThrottle
import app.memory.levels.TileSetBuilder
import app.ui.util.StringResources
import butterknife.BindView
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

/**
 * One instance is both the presenter's view and the click listener of every bulb, and bulbs are
 * told apart only by their tag.
 */
class MemoryLevel25Fragment : BaseLevelFragment<MemoryLevel25Logic>(), View.OnClickListener {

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
    @BindView(R.id.bulb10)
    lateinit var bulb10: ImageView
    @BindView(R.id.bulb11)
    lateinit var bulb11: ImageView
    @BindView(R.id.bulb12)
    lateinit var bulb12: ImageView

    override fun getLayoutResId(): Int = R.layout.fragment_memory_level_25

    override fun getLevelId(): Int = 625

    override fun getLevelTitle(): String = StringResources.getString(R.string.activity_dual_memory_title)

    /**
     * Builds the presenter from the base class's shared services plus a new TileSetBuilder. The
     * presenter must exist before onClick or scheduleReveal run, since both read it.
     */
    override fun injectDependencies() {
        presenter = MemoryLevel25Logic(
                gameState,
                levelRepo,
                scoreTracker,
                timerSource,
                hintManager,
                timeSource,
                progressTracker,
                adManager,
                TileSetBuilder())
    }

    /**
     * Applies one tint to all twelve bulbs at once, while single-bulb changes go through
     * findBulbByTag.
     */
    fun setAllBulbsColor(color: Int) {
        bulb1.setColorFilter(color)
        bulb2.setColorFilter(color)
        bulb3.setColorFilter(color)
        bulb4.setColorFilter(color)
        bulb5.setColorFilter(color)
        bulb6.setColorFilter(color)
        bulb7.setColorFilter(color)
        bulb8.setColorFilter(color)
        bulb9.setColorFilter(color)
        bulb10.setColorFilter(color)
        bulb11.setColorFilter(color)
        bulb12.setColorFilter(color)
    }

    override fun onClick(v: View) {
        val level = this.presenter
        // The tag must be an Int. A view with no tag or a tag of another type throws here, before
        // the early returns below.
        val clickedValue = v.tag as Int
        val viewId = v.id
        // Taps are ignored while isPlayerTurn is true or isActive() is false, so the queue is not
        // touched then.
        if (level.isPlayerTurn || !level.isActive()) {
            return
        }
        // When ClickThrottle.isClickAllowed(50L) returns false, the tap is dropped before the
        // queue is read, so a refused tap never uses up an entry.
        if (!ClickThrottle.isClickAllowed(50L)) {
            return
        }

        val shownTiles = level.shownTiles
        // With nothing left to match, any tap counts as correct right away.
        if (shownTiles.isEmpty()) {
            level.observeCoins()
            level.observeProfile()
            level.onCorrectAnswer()
        } else {
            // Both branches call observeCoins and observeProfile before the answer is judged.
            level.observeCoins()
            level.observeProfile()

            //retrieve the first value
            val pollFirst = shownTiles.pollFirst()
            // Example: with shownTiles [3, 7], tapping the bulb tagged 3 polls 3, lights that bulb
            // and leaves [7], so no answer is reported yet. Tapping the bulb tagged 7 next empties
            // the queue and calls onCorrectAnswer.
            if (pollFirst != null && pollFirst == clickedValue) {
                // Light the tapped bulb and restore its color after a delay
                val fragment = level.view as MemoryLevel25Fragment
                val defaultColor = level.defaultColor
                val highlightColor = level.highlightColor
                val bulb = fragment.findBulbByTag(clickedValue)
                bulb.setColorFilter(highlightColor)
                // The colour reset runs after highlightDurationMs on the bulb's own message queue,
                // apart from the answer callback below, which fires at once.
                bulb.postDelayed({ bulb.setColorFilter(defaultColor) }, level.highlightDurationMs)
                if (shownTiles.isEmpty()) {
                    //All bulbs of the sequence were tapped
                    level.onCorrectAnswer()
                }
            } else {
                //put the removed value at front
                shownTiles.addFirst(pollFirst)

                // The expected bulb is found by matching pollFirst against each bulb's tag in
                // order, and if none matches, no bulb pulses. The shake on the tapped bulb goes
                // through findBulbByTag and so falls back to bulb12.
                fun flashRedForIncorr() {
                    //Pulse the bulb that had to be tapped
                    with(level.view as MemoryLevel25Fragment) {
                        when (pollFirst) {
                            bulb1.tag -> animateInfiniteBigPulse(bulb1)
                            bulb2.tag -> animateInfiniteBigPulse(bulb2)
                            bulb3.tag -> animateInfiniteBigPulse(bulb3)
                            bulb4.tag -> animateInfiniteBigPulse(bulb4)
                            bulb5.tag -> animateInfiniteBigPulse(bulb5)
                            bulb6.tag -> animateInfiniteBigPulse(bulb6)
                            bulb7.tag -> animateInfiniteBigPulse(bulb7)
                            bulb8.tag -> animateInfiniteBigPulse(bulb8)
                            bulb9.tag -> animateInfiniteBigPulse(bulb9)
                            bulb10.tag -> animateInfiniteBigPulse(bulb10)
                            bulb11.tag -> animateInfiniteBigPulse(bulb11)
                            bulb12.tag -> animateInfiniteBigPulse(bulb12)
                        }
                    }

                    val errorView = level.view as MemoryLevel25Fragment
                    errorView.animateInfiniteShake(errorView.findBulbByTag(clickedValue), 0L)
                }
                flashRedForIncorr()
                // onWrongAnswer is called only after both animations have been started.
                level.onWrongAnswer()
            }
        }
    }

    override fun onCreatedViewSuccessfully(isFreshView: Boolean) {
        super.onCreatedViewSuccessfully(isFreshView)
        // Listeners are attached only for a fresh view, so a reused view is not given them again.
        if (isFreshView) {
            bulb1.setOnClickListener(this)
            bulb2.setOnClickListener(this)
            bulb3.setOnClickListener(this)
            bulb4.setOnClickListener(this)
            bulb5.setOnClickListener(this)
            bulb6.setOnClickListener(this)
            bulb7.setOnClickListener(this)
            bulb8.setOnClickListener(this)
            bulb9.setOnClickListener(this)
            bulb10.setOnClickListener(this)
            bulb11.setOnClickListener(this)
            bulb12.setOnClickListener(this)
        }
    }

    /**
     * Round counter read by scheduleReveal. Each posted runnable carries the round it was
     * scheduled in and skips its work once this value differs.
     */
    var currentRound = 0

    /**
     * Compares the tag with each bulb's tag from bulb1 to bulb11, and the first equal one wins. A
     * tag matching none of them returns bulb12, so an unknown tag never fails.
     */
    fun findBulbByTag(tag:Int):ImageView = when (tag) {
        bulb1.tag -> bulb1
        bulb2.tag -> bulb2
        bulb3.tag -> bulb3
        bulb4.tag -> bulb4
        bulb5.tag -> bulb5
        bulb6.tag -> bulb6
        bulb7.tag -> bulb7
        bulb8.tag -> bulb8
        bulb9.tag -> bulb9
        bulb10.tag -> bulb10
        bulb11.tag -> bulb11
        else -> bulb12
    }

    /**
     * index is a bulb tag, not a position. Example: delay 300 and stepMs 500 tint the bulb with
     * end at 300 ms, return it to start at 800 ms and then call presenter.onBulbFlashed. The round
     * is checked before scheduling and again when the first runnable fires. Once the tint is on,
     * the inner runnable always restores start but notifies the presenter only if the round still
     * matches, so a stale step does not advance the sequence.
     */
    fun scheduleReveal(round: Int, index: Int, start: Int, end: Int, delay: Long, stepMs: Long) {
        val catchBulb = findBulbByTag(index)
        if (currentRound != round) return
        catchBulb.postDelayed({
            if (currentRound != round) return@postDelayed
            catchBulb.setColorFilter(end)
            catchBulb.postDelayed({ catchBulb.setColorFilter(start); if (currentRound == round) presenter.onBulbFlashed() }, stepMs)
        }, delay)
    }

    companion object {
        const val START_INDEX = 0
    }

}
