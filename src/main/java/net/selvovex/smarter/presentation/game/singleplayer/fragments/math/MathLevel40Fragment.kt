/*
 * Shows a level with three fixed person slots from math_level40_fragment, each made of an image, a
 * name text, a hint text and a clickable background, and drives it with a MathLevel40Presenter.
 * onViewInflated must bind the views first; until then every field is null, so the safe calls in
 * setValues silently do nothing while the !! calls in the animate methods throw. setValues fills
 * each slot from one RPairTriple and wires its background to report that slot's name.
 * animateFailed and animateSuccess receive a name and pick the slot whose name text equals it.
 * Hint texts stay hidden until a failure or an explicit showHints.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import net.selvovex.entities.levels.RPairTriple
import net.selvovex.presenters.game.singleplayer.levels.math.MathLevel40Presenter
import net.selvovex.presenters.game.singleplayer.levels.math.MathLevel40PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.math.MathLevel40View
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.utils.RStringUtils

open class MathLevel40Fragment : BaseLevelFragment<MathLevel40Presenter>(),
        MathLevel40View {


    /**
     * Each field stays null if the layout lacks its id, because findViewById then returns null.
     */
    private var person1_imageView: ImageView? = null
    private var person1_textView: TextView? = null
    private var person1_textView2: TextView? = null
    private var person1_bg: View? = null

    private var person2_imageView: ImageView? = null
    private var person2_textView: TextView? = null
    private var person2_textView2: TextView? = null
    private var person2_bg: View? = null

    private var person3_imageView: ImageView? = null
    private var person3_textView: TextView? = null
    private var person3_textView2: TextView? = null
    private var person3_bg: View? = null

    private var isPlaying = false

    /**
     * If inflatedView is null, every field stays null and the slots are never filled.
     */
    override fun onViewInflated() {
            person1_imageView = inflatedView?.findViewById(R.id.firstImageView)
            person2_imageView = inflatedView?.findViewById(R.id.secondImageView)
            person3_imageView = inflatedView?.findViewById(R.id.thirdImageView)

            person1_textView = inflatedView?.findViewById(R.id.firstTextView)
            person2_textView = inflatedView?.findViewById(R.id.secondTextView)
            person3_textView = inflatedView?.findViewById(R.id.thirdTextView)

            person1_textView2 = inflatedView?.findViewById(R.id.firstTextView2)
            person2_textView2 = inflatedView?.findViewById(R.id.secondTextView2)
            person3_textView2 = inflatedView?.findViewById(R.id.thirdTextView2)

            person1_bg = inflatedView?.findViewById(R.id.firstPerson_parentView)
            person2_bg = inflatedView?.findViewById(R.id.secondPerson_parentView)
            person3_bg = inflatedView?.findViewById(R.id.thirdPerson_parentView)
    }

    override fun injectDependencies() {
        presenter = MathLevel40PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory,
                leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository,
                MathLevel40GeneratorImpl())
        presenter.setPauseReadTextRounds(1)
    }

    override fun resetViewsToInitial() {
        super.resetViewsToInitial()

        // A new round starts with all hints hidden again.
        hideHints()
    }

    /**
     * Hides by both visibility and alpha; showHints restores both, so the two methods must change
     * the same properties.
     */
    private fun hideHints(){
        person1_textView2?.visibility = View.INVISIBLE
        person1_textView2?.alpha = 0f
        person2_textView2?.visibility = View.INVISIBLE
        person2_textView2?.alpha = 0f
        person3_textView2?.visibility = View.INVISIBLE
        person3_textView2?.alpha = 0f
    }

    override fun showHints(){
        person1_textView2?.visibility = View.VISIBLE
        person1_textView2?.alpha = 1f
        person2_textView2?.visibility = View.VISIBLE
        person2_textView2?.alpha = 1f
        person3_textView2?.visibility = View.VISIBLE
        person3_textView2?.alpha = 1f
    }

    override fun setIsPlaying(isPlaying: Boolean) {
        this.isPlaying = isPlaying
    }

    override fun setValues(value1: RPairTriple<Int, String, String>,
                           value2: RPairTriple<Int, String, String>,
                           value3: RPairTriple<Int, String, String>) {
        // first is the image resource id; second is the displayed name, which is also the key sent
        // on click and matched in the animate methods; third is the hint text.
        person1_imageView?.setImageResource(value1.first)
        person1_textView?.text = value1.second
        person1_textView2?.text = value1.third
        // Each call replaces the listener with one that captures this round's value, so a click
        // always reports the current name.
        person1_bg?.setOnClickListener {
            presenter.onPersonClicked(value1.second)
        }

        person2_imageView?.setImageResource(value2.first)
        person2_textView?.text = value2.second
        person2_textView2?.text = value2.third
        person2_bg?.setOnClickListener {
            presenter.onPersonClicked(value2.second)
        }
        person3_imageView?.setImageResource(value3.first)
        person3_textView?.text = value3.second
        person3_textView2?.text = value3.third
        person3_bg?.setOnClickListener {
            presenter.onPersonClicked(value3.second)
        }

        // Runs after the texts are filled, so the new hints are not visible before the player
        // answers.
        hideHints()
    }

    /**
     * Example: slot 1 shows "A" and slot 2 shows "B"; value "B" shakes the three views of slot 2.
     * A value matching neither of the first two slots shakes slot 3, even if it matches no slot.
     * If names repeat, the first matching slot wins.
     */
    override fun animateFailed(value: String) {
        // Reveals the hints of all three slots, not only the chosen one.
        showHints()
        if(person1_textView?.text == value){
            person1_imageView!!.animateInfiniteShake(0)
            person1_textView!!.animateInfiniteShake(0)
            person1_textView2!!.animateInfiniteShake(0)
        }else if(person2_textView?.text == value){
            person2_imageView!!.animateInfiniteShake(0)
            person2_textView!!.animateInfiniteShake(0)
            person2_textView2!!.animateInfiniteShake(0)
        }else{
            person3_imageView!!.animateInfiniteShake(0)
            person3_textView!!.animateInfiniteShake(0)
            person3_textView2!!.animateInfiniteShake(0)
        }
    }

    /**
     * Uses the same slot matching, including the fallback to slot 3, but pulses the slot and
     * leaves the hints hidden.
     */
    override fun animateSuccess(value: String) {
        if(person1_textView?.text == value){
            person1_imageView!!.animateInfiniteMiniPulse(0)
            person1_textView!!.animateInfiniteMiniPulse(0)
            person1_textView2!!.animateInfiniteMiniPulse(0)
        }else if(person2_textView?.text == value){
            person2_imageView!!.animateInfiniteMiniPulse(0)
            person2_textView!!.animateInfiniteMiniPulse(0)
            person2_textView2!!.animateInfiniteMiniPulse(0)
        }else{
            person3_imageView!!.animateInfiniteMiniPulse(0)
            person3_textView!!.animateInfiniteMiniPulse(0)
            person3_textView2!!.animateInfiniteMiniPulse(0)
        }
    }


    override fun getFailedText(): String {
        // Message shown when the player picks the wrong person.
        return RStringUtils.getString(R.string.failed_wrong_person)
    }


    override fun getLayoutResId(): Int {
        // This layout must contain all twelve ids looked up in onViewInflated.
        return R.layout.math_level40_fragment
    }

    override fun getLevelId(): Int {
        return 540
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
