/*
 * Runs a multiplayer accuracy level in which five vertical bars each show a percentage and the
 * player answers by tapping one bar. injectDependencies builds the presenter, which then pushes
 * values into the bars through the setProgressBarNValue methods, receives the tapped bar's value
 * through onClick, and later asks the view to reveal and mark the bars. Every view method looks
 * its widgets up again from inflatedView, so onViewInflated must have run and the view must still
 * exist before any of them is called. accentColor and textColor are read once in onViewInflated
 * and shared by the setters, resetColors and the reveal. resetViewsToInitial blanks the labels and
 * restores label colors between rounds.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy

import android.graphics.PorterDuff
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.presenters.game.multiplayer.level.accuracy.MultiplayerAccuracyLevel13Presenter
import net.selvovex.presenters.game.multiplayer.level.accuracy.MultiplayerAccuracyLevel13PresenterImpl
import net.selvovex.presenters.game.multiplayer.level.accuracy.MultiplayerAccuracyLevel13View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.progressbar.RVerticalProgressBar
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RStringUtils

/**
 * One OnClickListener instance serves all five bars, so onClick tells the bars apart only by their
 * progress value and not by id; if bars 2 and 4 both hold 40, tapping either one reports 40 to the
 * presenter.
 */
class MultiplayerAccuracyLevel13Fragment: MultiplayerBaseLevelFragment<MultiplayerAccuracyLevel13Presenter>(), MultiplayerAccuracyLevel13View,
		View.OnClickListener {

	/**
	 * Stays 0 until onViewInflated assigns it, so the value setters and the neutral branch of the
	 * reveal depend on inflation having happened first.
	 */
	private var accentColor: Int = 0
	/**
	 * Neutral label color that resetColors puts back on every percentage label.
	 */
	private var textColor: Int = 0

	override fun getLayoutResId(): Int
		= R.layout.accuracy_level13_fragment
	override fun getLevelId(): Int
		= 13

	/**
	 * Reads presenter.getWinningPercent(), so presenter must already be set by injectDependencies;
	 * a winning percent of 60 is passed into the string template as "60".
	 */
	override fun getFailedText(): String
		= RStringUtils.getString(R.string.accuracy1_correct_was, presenter.getWinningPercent().toString())

	/**
	 * Collects the base fragment's dependencies and the hosting activity's game API into one
	 * presenter; after this call, presenter exists for getFailedText and onClick.
	 */
	override fun injectDependencies() {
		val levelsUsecaseFactory =  levelsUsecaseFactory
		val localUserProfileFactory = localUserProfileFactory
		val mediaRepository = mediaRepository
		val cloudUserProfileFactory =  cloudUserProfileFactory
		val leaderboardFactory =  leaderboardFactory
		val executionContext =  executionContext
		val interstitialAdRepository =  interstitialAdRepository
		val analyticsRepository =  analyticsRepository
		// The host must be a MultiplayerLevelActivity whose multiplayerGameLogicApi is already
		// non-null, otherwise the cast or the !! throws here.
		val multiplayerGameLogicApi =  (activity as MultiplayerLevelActivity).multiplayerGameLogicApi!!
		// The same activity must also implement MultiplayerApiObserver, or this cast throws
		// ClassCastException.
		val observer = activity as MultiplayerApiObserver
		presenter = MultiplayerAccuracyLevel13PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, multiplayerGameLogicApi, observer)

	}

	/**
	 * Each bar is disabled before its listener is attached; a disabled view does not deliver
	 * clicks, so onClick only fires once a bar's enabled flag is turned on.
	 */
	override fun onViewInflated() {
		inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar1).isEnabled = false
		inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar1).setOnClickListener(this)
		inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar2).isEnabled = false
		inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar2).setOnClickListener(this)
		inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar3).isEnabled = false
		inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar3).setOnClickListener(this)
		inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar4).isEnabled = false
		inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar4).setOnClickListener(this)
		inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar5).isEnabled = false
		inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar5).setOnClickListener(this)

		// Colors are captured here once and reused, so later calls do not read RColor again for
		// the accent and label colors.
		accentColor = RColor.image_object_color
		textColor = RColor.on_background_color
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	/**
	 * Runs the base reset first, then blanks the labels and restores their colors. Bar tints are
	 * not reset here; each setProgressBarNValue applies accentColor again when a new value
	 * arrives.
	 */
	override fun resetViewsToInitial() {
		super.resetViewsToInitial()
		hideProgressBarValues()
		resetColors()
	}

	/**
	 * Touches only the five label text colors; bar drawables keep whatever filter was last applied
	 * to them.
	 */
	private fun resetColors() {
		inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue1_textView).setTextColor(textColor)
		inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue2_textView).setTextColor(textColor)
		inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue3_textView).setTextColor(textColor)
		inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue4_textView).setTextColor(textColor)
		inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue5_textView).setTextColor(textColor)
	}

	/**
	 * Tints the bar with accentColor, which clears any green or red left from a previous reveal,
	 * then sets progress and secondaryProgress to the same value so both layers match.
	 */
	override fun setProgressBar1Value(value: Int) {
		inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar1).progressDrawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
		inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar1).progress = value
		inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar1).secondaryProgress = value
		// Apply the value again once the view has been laid out
		inflatedView!!.post {
			inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar1).progress = value
			inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar1).secondaryProgress = value
		}
	}

	/**
	 * Same steps as bar 1: tint with the accent color, set both progress layers, then apply the
	 * value again in a posted runnable.
	 */
	override fun setProgressBar2Value(value: Int) {
		inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar2).progressDrawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
		inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar2).progress = value
		inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar2).secondaryProgress = value
		inflatedView!!.post {
			inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar2).progress = value
			inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar2).secondaryProgress = value
		}
	}

	/**
	 * Same steps as bar 1, applied to bar 3.
	 */
	override fun setProgressBar3Value(value: Int) {
		inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar3).progressDrawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
		inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar3).progress = value
		inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar3).secondaryProgress = value
		inflatedView!!.post {
			inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar3).progress = value
			inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar3).secondaryProgress = value
		}
	}

	/**
	 * Same steps as bar 1, applied to bar 4.
	 */
	override fun setProgressBar4Value(value: Int) {
		inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar4).progressDrawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
		inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar4).progress = value
		inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar4).secondaryProgress = value
		inflatedView!!.post {
			inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar4).progress = value
			inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar4).secondaryProgress = value
		}
	}

	/**
	 * Same steps as bar 1, applied to bar 5.
	 */
	override fun setProgressBar5Value(value: Int) {
		inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar5).progressDrawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
		inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar5).progress = value
		inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar5).secondaryProgress = value
		inflatedView!!.post {
			inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar5).progress = value
			inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar5).secondaryProgress = value
		}
	}

	/**
	 * Clears only the label text; the bars keep their progress, which showProgressBarValues later
	 * reads back to rebuild the labels.
	 */
	override fun hideProgressBarValues() {
		inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue1_textView).text =""
		inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue2_textView).text = ""
		inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue3_textView).text = ""
		inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue4_textView).text = ""
		inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue5_textView).text = ""
	}

	/**
	 * Each label is built from its bar's current progress, so progress 35 shows as "35%".
	 * resetColors then sets every label to textColor, giving the two-argument overload a neutral
	 * starting point.
	 */
	override fun showProgressBarValues() {
		inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue1_textView).text = "${inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar1).progress}%"
		inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue2_textView).text = "${inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar2).progress}%"
		inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue3_textView).text = "${inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar3).progress}%"
		inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue4_textView).text = "${inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar4).progress}%"
		inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue5_textView).text = "${inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar5).progress}%"
		resetColors()
	}

	/**
	 * Checks each bar against correctValue first and then against wrongValue. A match with
	 * correctValue gives a green bar and label with a pulse, a match with wrongValue gives red
	 * with a shake, and any other bar gets accentColor on both. Example: bars 20, 40, 60, 80, 100
	 * with correct 60 and wrong 20 give bar 3 green with a pulse, bar 1 red with a shake, and the
	 * rest accent. If two bars share the correct value, both turn green.
	 */
	override fun showProgressBarValues(correctValue: Int, wrongValue: Int) {
		showProgressBarValues()
		// This branch colors bar 1 green and runs the pulse animation, like bars 2 to 5.
		if(inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar1).progress == correctValue) {
			inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue1_textView).setTextColor(RColor.GREEN)
			inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar1).progressDrawable.setColorFilter(RColor.GREEN, PorterDuff.Mode.SRC_IN)
			animatePulse(inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar1))
		} else if(inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar1).progress == wrongValue) {
			inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue1_textView).setTextColor(RColor.RED)
			inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar1).progressDrawable.setColorFilter(RColor.RED, PorterDuff.Mode.SRC_IN)
			animateShake(inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar1))
		} else {
			// Unmarked bars get accentColor on their label as well, not textColor, so after a
			// reveal they look different from the state resetColors leaves.
			inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar1).progressDrawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
			inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue1_textView).setTextColor(accentColor)
		}

		if(inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar2).progress == correctValue) {
			inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue2_textView).setTextColor(RColor.GREEN)
			inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar2).progressDrawable.setColorFilter(RColor.GREEN, PorterDuff.Mode.SRC_IN)
			animatePulse(inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar2))
		} else if(inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar2).progress == wrongValue) {
			inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue2_textView).setTextColor(RColor.RED)
			inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar2).progressDrawable.setColorFilter(RColor.RED, PorterDuff.Mode.SRC_IN)
			animateShake(inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar2))
		} else {
			inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar2).progressDrawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
			inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue2_textView).setTextColor(accentColor)
		}

		if(inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar3).progress == correctValue) {
			inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue3_textView).setTextColor(RColor.GREEN)
			inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar3).progressDrawable.setColorFilter(RColor.GREEN, PorterDuff.Mode.SRC_IN)
			animatePulse(inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar3))
		} else if(inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar3).progress == wrongValue) {
			inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue3_textView).setTextColor(RColor.RED)
			inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar3).progressDrawable.setColorFilter(RColor.RED, PorterDuff.Mode.SRC_IN)
			animateShake(inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar3))
		} else {
			inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar3).progressDrawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
			inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue3_textView).setTextColor(accentColor)
		}

		if(inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar4).progress == correctValue) {
			inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue4_textView).setTextColor(RColor.GREEN)
			inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar4).progressDrawable.setColorFilter(RColor.GREEN, PorterDuff.Mode.SRC_IN)
			animatePulse(inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar4))
		} else if(inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar4).progress == wrongValue) {
			inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue4_textView).setTextColor(RColor.RED)
			inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar4).progressDrawable.setColorFilter(RColor.RED, PorterDuff.Mode.SRC_IN)
			animateShake(inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar4))
		} else {
			inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar4).progressDrawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
			inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue4_textView).setTextColor(accentColor)
		}

		if(inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar5).progress == correctValue) {
			inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue5_textView).setTextColor(RColor.GREEN)
			inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar5).progressDrawable.setColorFilter(RColor.GREEN, PorterDuff.Mode.SRC_IN)
			animatePulse(inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar5))
		} else if(inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar5).progress == wrongValue) {
			inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue5_textView).setTextColor(RColor.RED)
			inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar5).progressDrawable.setColorFilter(RColor.RED, PorterDuff.Mode.SRC_IN)
			animateShake(inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar5))
		} else {
			inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar5).progressDrawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
			inflatedView!!.findViewById<TextView>(R.id.ac13_progressValue5_textView).setTextColor(accentColor)
		}

		// Re-assign the current values to refresh the bars
		inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar1).progress = inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar1).progress
		inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar1).secondaryProgress = inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar1).secondaryProgress
		inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar2).progress = inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar2).progress
		inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar2).secondaryProgress = inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar2).secondaryProgress
		inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar3).progress = inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar3).progress
		inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar3).secondaryProgress = inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar3).secondaryProgress
		inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar4).progress = inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar4).progress
		inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar4).secondaryProgress = inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar4).secondaryProgress
		inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar5).progress = inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar5).progress
		inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar5).secondaryProgress = inflatedView!!.findViewById<RVerticalProgressBar>(R.id.ac13_progressBar5).secondaryProgress

	}

	/**
	 * Chooses the closest or the farthest prompt template, formats the numeric target into it as
	 * text, and passes the result to the String overload of setAskTitle.
	 */
	override fun setAskTitle(value: Int, isClosest: Boolean) {
		if (isClosest) {
			setAskTitle(RStringUtils.getString(R.string.accuracy1_ask_closest, value.toString()))
		} else {
			setAskTitle(RStringUtils.getString(R.string.accuracy1_ask_farest, value.toString()))
		}
	}

	/**
	 * Casts the clicked view to ProgressBar, which holds for the five bars registered in
	 * onViewInflated. Only the bar's progress value is forwarded, so the presenter identifies the
	 * player's choice by value alone.
	 */
	override fun onClick(v: View?) {
		presenter.onProgressBarClicked((v as ProgressBar).progress)

	}
}
