/*
 * Runs a sequence-recall level with four bulbs, each identified by its Int view tag. The
 * MemoryGridLevel presenter plays the sequence, and each flash goes through animateBulb. The
 * presenter also fills expectedTags, a deque that onClick consumes from the front. A correct tap
 * lights the bulb with litBulbColor and posts a LevelColorRunnable with bulbColor after
 * lightDuration. A wrong tap puts the expected tag back, pulses the expected bulb, shakes the
 * tapped one and reports a wrong answer. currentRound lets animateBulb drop flashes that were
 * scheduled for an earlier round.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import android.view.View
import android.widget.ImageView
import kotlin.jvm.internal.Ref
import butterknife.BindView
import throttle.ClickThrottle
import app.memory.levels.LevelColorRunnable
import app.memory.levels.MemoryTileFlashTask
import app.levels2.ShuffleLevelProvider
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import app.game.levels2.MemoryGridLevel
import app.game.levels2.MemoryRoundView
import app.ui.util.StringResources

class MemoryLevel5Fragment : BaseLevelFragment<MemoryGridLevel>(), MemoryRoundView, View.OnClickListener {

    override fun getLevelId(): Int = 605

    override fun injectDependencies() {
        presenter = MemoryGridLevel(gameState,
                levelRepo,
                scoreTracker,
                timerSource,
                hintManager,
                timeSource,
                progressTracker,
                adManager,
                MemoryLevel5GeneratorImpl())
    }

    override fun getLevelTitle(): String = StringResources.getString(R.string.memory_level_line_2)

    override fun getLayoutResId(): Int = R.layout.fragment_memory_level_5

    @BindView(R.id.bulb_1)
    lateinit var bulb1: ImageView

    @BindView(R.id.bulb_2)
    lateinit var bulb2: ImageView

    @BindView(R.id.bulb_3)
    lateinit var bulb3: ImageView

    @BindView(R.id.bulb_4)
    lateinit var bulb4: ImageView

    override fun onCreatedViewSuccessfully(hasPermanentChanges: Boolean) {
        super.onCreatedViewSuccessfully(hasPermanentChanges)
        // Click listeners are attached only when hasPermanentChanges is true.
        if (hasPermanentChanges) {

            this.bulb1.setOnClickListener(this)
            this.bulb2.setOnClickListener(this)
            this.bulb3.setOnClickListener(this)
            this.bulb4.setOnClickListener(this)
        }
    }

    override fun onClick(v: View) {
        // Every bulb's tag must be an Int, or this cast throws.
        val tag = v.tag as Int
        v.id
        // Taps are ignored while the sequence is playing, while the presenter is inactive, or when
        // ClickThrottle refuses the 50 ms window.
        if (!presenter.isPlayingSequence && presenter.isActive()) {
            if (ClickThrottle.allow(50L)) {
                val deque = presenter.expectedTags
                // A tap on an already empty deque counts as a correct answer straight away.
                if (deque.isEmpty()) {
                    presenter.observeCoins()
                    presenter.observeProfile()
                    presenter.onCorrectAnswer()
                } else {
                    presenter.observeCoins()
                    presenter.observeProfile()
                    // Takes the head of the deque. For example, with the deque holding 2 and 4,
                    // tapping 2 leaves only 4 and lights bulb 2. A later tap on 4 empties the
                    // deque and triggers onCorrectAnswer.
                    val expected = deque.pollFirst()
                    if (expected != tag) {
                        // Wrong bulb: keep the expected one queued, pulse it and shake the tapped one
                        deque.addFirst(expected)
                        // pollFirst can return null only on an empty deque, and the isEmpty check
                        // above has ruled that out.
                        val expectedTag = expected!!
                        val fragment = presenter.view as MemoryLevel5Fragment
                        // Pulses whichever bulb carries the expected tag. A tag that matches none
                        // of the four bulbs pulses nothing.
                        if (fragment.bulb1.tag == expectedTag) {
                            fragment.animateInfiniteBigPulse(fragment.bulb1)
                        } else if (fragment.bulb2.tag == expectedTag) {
                            fragment.animateInfiniteBigPulse(fragment.bulb2)
                        } else if (fragment.bulb3.tag == expectedTag) {
                            fragment.animateInfiniteBigPulse(fragment.bulb3)
                        } else if (fragment.bulb4.tag == expectedTag) {
                            fragment.animateInfiniteBigPulse(fragment.bulb4)
                        }
                        val shakingFragment = presenter.view as MemoryLevel5Fragment
                        // findBulbByTag returns bulb4 for any tag that bulbs 1 to 3 do not carry.
                        shakingFragment.animateInfiniteShake(shakingFragment.findBulbByTag(tag), 0L)
                        presenter.onWrongAnswer()
                    } else {
                        val fragment = presenter.view as MemoryLevel5Fragment
                        val bulb = fragment.findBulbByTag(tag)
                        bulb.setColorFilter(presenter.litBulbColor)
                        // The bulb is wrapped in a Ref.ObjectRef and handed to LevelColorRunnable
                        // with bulbColor, then posted after lightDuration milliseconds.
                        bulb.postDelayed(LevelColorRunnable(Ref.ObjectRef<ImageView>().also { it.element = bulb }, presenter.bulbColor, 6), presenter.lightDuration)
                        // The round is complete only when this tap has emptied the deque.
                        if (deque.isEmpty()) {
                            presenter.onCorrectAnswer()
                        }
                    }
                }
            }
        }
    }

    fun findBulbByTag(tag: Int): ImageView {
        // Checks bulbs 1 to 3 in order and falls back to bulb4 otherwise, so this method never
        // returns null.
        if (bulb1.tag == tag) {
            return bulb1
        }
        else if (bulb2.tag == tag) {
            return bulb2
        }
        else if (bulb3.tag == tag) {
            return bulb3
        }
        else {
            return bulb4
        }
    }

    /**
     * Schedules a MemoryTileFlashTask for one bulb after timeToStart milliseconds, passing on the
     * colors, the tag and tickDelay.
     */
    fun animateBulb(evalIndexPace: Int,
                    tag: Int,
                    colorLighter: Int,
                    color: Int,
                    timeToStart: Long,
                    tickDelay: Long) {

        val cellImage = findBulbByTag(tag)
        // A call made for a round other than currentRound posts nothing. This drops flashes left
        // over from an earlier round.
        if (currentRound != evalIndexPace) {
            return
        }

        cellImage
                .postDelayed(MemoryTileFlashTask(this, evalIndexPace, Ref.ObjectRef<ImageView>().also { it.element = cellImage }, color, tickDelay, colorLighter, tag, 0), timeToStart)
    }

    /**
     * The round number that animateBulb compares against. It starts at 0.
     */
    var currentRound: Int = 0

    companion object {
        const val INITIAL_VALUE = 0

    }
}
