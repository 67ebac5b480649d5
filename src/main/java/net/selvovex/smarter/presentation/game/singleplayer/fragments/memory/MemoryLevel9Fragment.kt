/*
 * A sequence-memory level with eight bulbs, each identified by an Int tag. The presenter's
 * expectedTiles deque holds the tags still to be tapped, in order. Each correct tap removes the
 * head, tints the bulb and posts a task that restores its color. A wrong tap puts the head back,
 * pulses the bulb that was expected, shakes the bulb that was tapped and reports a wrong answer.
 * The level is complete when the deque empties. scheduleBulbReveal posts delayed flash tasks, but
 * only while currentStep still matches the step they were scheduled for.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import android.view.View
import android.widget.ImageView
import app.game.levels2.MemoryLevel9Game
import app.memory.levels.LevelColorRunnable
import app.memory.levels.MemoryLevel9FlashTask
import app.memory.levels.RandomBoardGenerator
import throttle.ClickThrottle
import app.ui.util.StringResources
import butterknife.BindView
import kotlin.jvm.internal.Ref
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

class MemoryLevel9Fragment : BaseLevelFragment<MemoryLevel9Game>(), View.OnClickListener {
    override fun getLevelId(): Int = 609

    companion object {
        const val INITIAL_STEP = 0
    }

    @BindView(2131296525)
    lateinit var bulb1: ImageView

    @BindView(2131296536)
    lateinit var bulb2: ImageView

    @BindView(2131296547)
    lateinit var bulb3: ImageView

    @BindView(2131296558)
    lateinit var bulb4: ImageView

    @BindView(2131296562)
    lateinit var bulb5: ImageView

    @BindView(2131296563)
    lateinit var bulb6: ImageView

    @BindView(2131296564)
    lateinit var bulb7: ImageView

    @BindView(2131296565)
    lateinit var bulb8: ImageView

    /**
     * scheduleBulbReveal compares against this value, so changing it makes any later reveal for an
     * older step a no-op.
     */
    var currentStep = INITIAL_STEP

    override fun getLayoutResId(): Int = R.layout.fragment_memory_level_9

    override fun getLevelTitle(): String {
        return StringResources.getString(R.string.level)
    }

    override fun injectDependencies() {
        presenter = MemoryLevel9Game(
                gameState,
                levelRepo,
                scoreTracker,
                timerSource,
                hintManager,
                timeSource,
                progressTracker,
                adManager,
                RandomBoardGenerator()
        )
    }

    // Schedules the flash of the bulb with the given tag, only while the step is still the current one
    fun scheduleBulbReveal(step: Int, tappedBulbTag: Int, bulbRealColor: Int, giveUpColor: Int, totalFlashDuration: Long, bulbHiddenDelay: Long) {
        // The bulb is passed in a Ref.ObjectRef holder, the same holder type that
        // LevelColorRunnable receives in onClick.
        val currentBulb = Ref.ObjectRef<ImageView>()
        currentBulb.element = findBulbByTag(tappedBulbTag)
        // A stale step posts nothing. For example, with currentStep 2, a call for step 1 is
        // skipped. Otherwise the flash runs after totalFlashDuration milliseconds.
        if (currentStep == step) {
            currentBulb.element.postDelayed(MemoryLevel9FlashTask(this, step, currentBulb, giveUpColor, bulbHiddenDelay, bulbRealColor, tappedBulbTag, 0), totalFlashDuration)
        }
    }

    override fun onClick(view: View) {
        val p = presenter
        // Every bulb must carry an Int tag; any other tag makes this cast throw before the guards
        // below run.
        val tappedBulbTag = view.tag as Int
        val clickedBulbId = view.id
        if (!p.isActive()) return
        if (!ClickThrottle.allow(50)) return
        // While canPlay is true, taps are ignored, though the tag has already been read.
        if (p.canPlay) return

        val expectedTiles = p.expectedTiles
        // If nothing is expected when a tap arrives, the tap counts as correct at once, and no
        // bulb is tinted.
        if (expectedTiles.isEmpty()) {
            p.observeCoins()
            p.observeProfile()
            p.onCorrectAnswer()
            return
        }
        p.observeCoins()
        p.observeProfile()
        val expectedId = expectedTiles.pollFirst()
        if (expectedId == null || tappedBulbTag != expectedId) {
            // Reinserting at the head leaves the sequence unchanged, so the same tag is still
            // expected on the next tap.
            expectedTiles.addFirst(expectedId) // Put it back
            // Highlight the bulb that should have been tapped
            val expectedView = p.view as MemoryLevel9Fragment
            // The first bulb whose tag equals the expected id pulses; if no bulb matches, nothing
            // pulses.
            when {
                expectedView.bulb1.tag == expectedId -> expectedView.animateInfiniteBigPulse(expectedView.bulb1)
                expectedView.bulb2.tag == expectedId -> expectedView.animateInfiniteBigPulse(expectedView.bulb2)
                expectedView.bulb3.tag == expectedId -> expectedView.animateInfiniteBigPulse(expectedView.bulb3)
                expectedView.bulb4.tag == expectedId -> expectedView.animateInfiniteBigPulse(expectedView.bulb4)
                expectedView.bulb5.tag == expectedId -> expectedView.animateInfiniteBigPulse(expectedView.bulb5)
                expectedView.bulb6.tag == expectedId -> expectedView.animateInfiniteBigPulse(expectedView.bulb6)
                expectedView.bulb7.tag == expectedId -> expectedView.animateInfiniteBigPulse(expectedView.bulb7)
                expectedView.bulb8.tag == expectedId -> expectedView.animateInfiniteBigPulse(expectedView.bulb8)
            }
            val tappedView = p.view as MemoryLevel9Fragment
            tappedView.animateInfiniteShake(tappedView.findBulbByTag(tappedBulbTag), 0L)
            p.onWrongAnswer()
            return
        }

        // On a correct tap the bulb shows the right-tap color until LevelColorRunnable, posted
        // with a delay of hideDelayMs, restores the give-up color.
        val tappedView = p.view as MemoryLevel9Fragment
        val restoreColor = p.bulbGiveUpColor
        val tapColor = p.bulbRightTapColor
        val tappedBulb = Ref.ObjectRef<ImageView>()
        tappedBulb.element = tappedView.findBulbByTag(tappedBulbTag)
        tappedBulb.element.setColorFilter(tapColor)
        tappedBulb.element.postDelayed(LevelColorRunnable(tappedBulb, restoreColor, 8), p.hideDelayMs)

        // Only the tap that empties the deque finishes the level. For example, with a deque of [3,
        // 5], tapping 3 leaves [5] and reports nothing; tapping 5 then leaves the deque empty and
        // calls onCorrectAnswer.
        if (expectedTiles.isEmpty()) {
            p.onCorrectAnswer()
        }
    }

    fun setAllBulbsColor(color: Int) {
        bulb1.setColorFilter(color)
        bulb2.setColorFilter(color)
        bulb3.setColorFilter(color)
        bulb4.setColorFilter(color)
        bulb5.setColorFilter(color)
        bulb6.setColorFilter(color)
        bulb7.setColorFilter(color)
        bulb8.setColorFilter(color)
    }

    /**
     * Click listeners are attached only after a successful bind, since the lateinit bulbs are
     * unassigned otherwise.
     */
    override fun onCreatedViewSuccessfully(isSuccessful: Boolean) {
        super.onCreatedViewSuccessfully(isSuccessful)
        if (isSuccessful) {
            bulb1.setOnClickListener(this)
            bulb2.setOnClickListener(this)
            bulb3.setOnClickListener(this)
            bulb4.setOnClickListener(this)
            bulb5.setOnClickListener(this)
            bulb6.setOnClickListener(this)
            bulb7.setOnClickListener(this)
            bulb8.setOnClickListener(this)
        }
    }

    /**
     * The first matching bulb wins when tags repeat, and any tag that matches none of bulb1 to
     * bulb7 resolves to bulb8.
     */
    fun findBulbByTag(tag: Int): ImageView {
        return when {
            bulb1.tag == tag -> bulb1
            bulb2.tag == tag -> bulb2
            bulb3.tag == tag -> bulb3
            bulb4.tag == tag -> bulb4
            bulb5.tag == tag -> bulb5
            bulb6.tag == tag -> bulb6
            bulb7.tag == tag -> bulb7
            else -> bulb8
        }
    }
}
