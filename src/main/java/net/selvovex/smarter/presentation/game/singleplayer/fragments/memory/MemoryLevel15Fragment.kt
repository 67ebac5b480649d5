/*
 * Runs a light-the-bulbs memory level: eight bulb ImageViews, told apart by their Int tags, replay
 * a sequence and the player taps them back in the same order. The presenter, a MemoryLevel15Game
 * built with a SparseBoardGenerator, owns the round state and the deque of expected tiles, and
 * reaches this fragment back through presenter.view. scheduleBulbAnimation posts one delayed bulb
 * animation per call, guarded by currentRound so a stale round lights nothing. onClick takes the
 * expected tile off the front of the presenter's deque and either marks a hit or shows both the
 * expected and the tapped bulb before reporting a wrong answer.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import android.view.View
import android.widget.ImageView
import app.memory.levels.TileRevealRunnable
import kotlin.jvm.internal.Ref

import app.memory.levels.SparseBoardGenerator

import butterknife.BindView

import throttle.ClickThrottle

import app.ui.util.StringResources

import app.game.levels2.MemoryLevel15Game
import presenters.MemoryView

import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

class MemoryLevel15Fragment :
        BaseLevelFragment<MemoryLevel15Game>(), MemoryView, View.OnClickListener {

    override fun getLevelId(): Int = 615

    override fun getLayoutResId(): Int = 2131493061

    override fun getLevelTitle():String = StringResources.getString(2131820918)

    @BindView(R.id.bulb1) lateinit var bulb1 : ImageView
    @BindView(R.id.bulb2) lateinit var bulb2 : ImageView
    @BindView(R.id.bulb3) lateinit var bulb3 : ImageView
    @BindView(R.id.bulb4) lateinit var bulb4 : ImageView
    @BindView(R.id.bulb5) lateinit var bulb5 : ImageView
    @BindView(R.id.bulb6) lateinit var bulb6 : ImageView
    @BindView(R.id.bulb7) lateinit var bulb7 : ImageView
    @BindView(R.id.bulb8) lateinit var bulb8 : ImageView

    /**
     * Listeners are attached only when the base reports a created view, so the bound bulb fields
     * exist; all eight bulbs share this fragment's onClick.
     */
    override fun onCreatedViewSuccessfully(viewCreated: Boolean) {
        super.onCreatedViewSuccessfully(viewCreated)
        if(viewCreated) {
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
     * The base-class services are handed through as they stand; SparseBoardGenerator is the one
     * level-specific argument.
     */
    override fun injectDependencies() {
        presenter = MemoryLevel15Game(
                gameState,
                levelRepo,
                scoreTracker,
                timerSource,
                hintManager,
                timeSource,
                progressTracker,
                adManager,
                SparseBoardGenerator())
    }

    /**
     * Round number that delayed bulb animations are checked against; it starts at NO_STATE, which
     * is 0.
     */
    var currentRound = NO_STATE

    /**
     * Gives all eight bulbs the same colour filter in one call.
     */
    fun setBulbColor(color: Int) {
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
     * The round is compared twice: once now, so a call for an old round posts nothing, and again
     * when the delay ends, so a round change in between drops the animation. Example: called with
     * count 3 and when1 500 while currentRound is 3; if currentRound becomes 4 within those 500
     * ms, the runnable fires and does nothing. The bulb is found from tileId through getBulbByTag
     * before posting.
     */
    fun scheduleBulbAnimation(count:Int, tileId:Int, color:Int, colorOriginal:Int, when1:Long, time:Long) {
        val tileId = tileId
        val color = color
        val when1 = when1
        val colorOriginal = colorOriginal
        val time = time
        val round1 = count
        val thisFragment = this
        var view = getBulbByTag(tileId)
        if(thisFragment.currentRound == round1) {
            view.postDelayed(object: Runnable {
                override fun run() {
                    if(thisFragment.currentRound == round1) {
                        thisFragment.animateInfiniteBulb(view, color, colorOriginal, time)
                    }
                }
            }, when1)
        }
    }

    /**
     * Lights the bulb in colorOriginal (the lit colour scheduleBulbAnimation is handed) for time
     * milliseconds, then gives it back color, its resting colour: TileRevealRunnable, whose end
     * (TileCheckRunnable stage 0, LevelCallbackTask 6) goes on to the next bulb of the sequence.
     */
    fun animateInfiniteBulb(view: ImageView, color: Int, colorOriginal: Int, time: Long) {
        // The bulb is wrapped in a Ref.ObjectRef holder, and its tag must be an Int or the cast
        // throws ClassCastException; the current round is passed along with it.
        TileRevealRunnable(this, currentRound, Ref.ObjectRef<ImageView>().also { it.element = view }, colorOriginal, time, color, view.tag as Int, 1).run()
    }

    /**
     * Matches by equality against each bulb's tag in order; any tag equal to none of bulb1 to
     * bulb7 yields bulb8, even one that no bulb carries.
     */
    fun getBulbByTag(tag: Int):ImageView {
        return when(tag) {
            bulb1.tag -> bulb1
            bulb2.tag -> bulb2
            bulb3.tag -> bulb3
            bulb4.tag -> bulb4
            bulb5.tag -> bulb5
            bulb6.tag -> bulb6
            bulb7.tag -> bulb7
            else -> bulb8
        }
    }

    /**
     * A tap counts only when the sequence isn't playing, the presenter is active and ClickThrottle
     * accepts it with its 50 ms argument.
     */
    override fun onClick(v: View) {
        val tile = v.tag as Int
        if (!presenter.isShowingSequence && presenter.isActive()) {
            if (ClickThrottle.isSafeClick(50L)) {
                val expectedTiles = presenter.tileQueue
                // An empty deque at tap time means nothing is left to match, so the tap completes
                // the round without checking which bulb was tapped.
                if (expectedTiles.isEmpty()) {
                    presenter.observeCoins()
                    presenter.observeProfile()
                    presenter.onCorrectAnswer()
                } else {
                    presenter.observeCoins()
                    presenter.observeProfile()
                    // pollFirst removes the head, so a correct tap advances the sequence by one:
                    // with the deque at [3, 5], a tap on tag 3 leaves [5].
                    val expected = expectedTiles.pollFirst()
                    if (expected == null || expected != tile) {
                        // Wrong bulb: the expected one pulses, the tapped one shakes
                        expectedTiles.addFirst(expected)
                        // presenter.view is cast to this fragment type, so any other view type
                        // throws ClassCastException; the when has no else, so an expected value
                        // matching no bulb tag pulses nothing.
                        val fragment = presenter.view as MemoryLevel15Fragment
                        when (expected) {
                            fragment.bulb1.tag -> fragment.animateInfiniteBigPulse(fragment.bulb1)
                            fragment.bulb2.tag -> fragment.animateInfiniteBigPulse(fragment.bulb2)
                            fragment.bulb3.tag -> fragment.animateInfiniteBigPulse(fragment.bulb3)
                            fragment.bulb4.tag -> fragment.animateInfiniteBigPulse(fragment.bulb4)
                            fragment.bulb5.tag -> fragment.animateInfiniteBigPulse(fragment.bulb5)
                            fragment.bulb6.tag -> fragment.animateInfiniteBigPulse(fragment.bulb6)
                            fragment.bulb7.tag -> fragment.animateInfiniteBigPulse(fragment.bulb7)
                            fragment.bulb8.tag -> fragment.animateInfiniteBigPulse(fragment.bulb8)
                        }
                        val shakeTarget = presenter.view as MemoryLevel15Fragment
                        // The shake starts with no delay, before onWrongAnswer lets the presenter
                        // react.
                        shakeTarget.animateInfiniteShake(shakeTarget.getBulbByTag(tile), 0L)
                        presenter.onWrongAnswer()
                    } else {
                        // Right bulb: light it up briefly
                        val fragment = presenter.view as MemoryLevel15Fragment
                        val defaultColor = presenter.defaultColor
                        val highlightColor = presenter.highlightColor
                        // The highlight is reverted after presenter.highlightDuration by a
                        // runnable posted on the bulb itself.
                        var bulb = fragment.getBulbByTag(tile)
                        bulb.setColorFilter(highlightColor)
                        bulb.postDelayed({ bulb.setColorFilter(defaultColor) }, presenter.highlightDuration)
                        // Only the tap that empties the deque reports onCorrectAnswer; with [5]
                        // left, tapping 5 empties it and ends the round here.
                        if (expectedTiles.isEmpty()) {
                            presenter.onCorrectAnswer()
                        }
                    }
                }
            }
        }
    }

    companion object {
        const val NO_STATE = 0
    }
}
