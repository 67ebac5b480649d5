/*
 * Level 44 screen built on AccuracyLevel30Fragment_40. After the layout is inflated, it collects
 * this layout's ten vertical progress bars and ten value labels into the inherited `progresses`
 * and `textViews` lists, in the same 1–10 order. Each bar is disabled and given this fragment as
 * its click listener. `injectDependencies` builds an AccuracyLevel40PresenterImpl fed by
 * AccuracyLevel44GeneratorImpl, so that generator supplies the round values.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel40PresenterImpl
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RColor

class AccuracyLevel44Fragment : AccuracyLevel30Fragment_40() {

  override fun onViewInflated() {

    // The lists are inherited, so they are emptied first; otherwise another call would append a
    // second set of views after the first ten.
    progresses.clear()
    progresses.add(inflatedView!!.findViewById(R.id.ac44_progressBar1))
    progresses.add(inflatedView!!.findViewById(R.id.ac44_progressBar2))
    progresses.add(inflatedView!!.findViewById(R.id.ac44_progressBar3))
    progresses.add(inflatedView!!.findViewById(R.id.ac44_progressBar4))
    progresses.add(inflatedView!!.findViewById(R.id.ac44_progressBar5))
    progresses.add(inflatedView!!.findViewById(R.id.ac44_progressBar6))
    progresses.add(inflatedView!!.findViewById(R.id.ac44_progressBar7))
    progresses.add(inflatedView!!.findViewById(R.id.ac44_progressBar8))
    progresses.add(inflatedView!!.findViewById(R.id.ac44_progressBar9))
    progresses.add(inflatedView!!.findViewById(R.id.ac44_progressBar10))

    textViews.clear()
    textViews.add(inflatedView!!.findViewById(R.id.ac44_progressValue1_textView))
    textViews.add(inflatedView!!.findViewById(R.id.ac44_progressValue2_textView))
    textViews.add(inflatedView!!.findViewById(R.id.ac44_progressValue3_textView))
    textViews.add(inflatedView!!.findViewById(R.id.ac44_progressValue4_textView))
    textViews.add(inflatedView!!.findViewById(R.id.ac44_progressValue5_textView))
    textViews.add(inflatedView!!.findViewById(R.id.ac44_progressValue6_textView))
    textViews.add(inflatedView!!.findViewById(R.id.ac44_progressValue7_textView))
    textViews.add(inflatedView!!.findViewById(R.id.ac44_progressValue8_textView))
    textViews.add(inflatedView!!.findViewById(R.id.ac44_progressValue9_textView))
    textViews.add(inflatedView!!.findViewById(R.id.ac44_progressValue10_textView))

    // Each bar is disabled, yet the fragment is still registered as its click handler, so clicks
    // are routed through this fragment's listener.
    for (rVerticalProgressBar in progresses) {
      rVerticalProgressBar.isEnabled = false
      rVerticalProgressBar.setOnClickListener(this)
    }

    // Bars and labels are coloured from these inherited fields, which are set here after the views
    // are collected.
    accentColor = RColor.image_object_color
    textColor = RColor.on_background_color
  }


  /**
   * The generator instance passed last is what makes this level differ from the other
   * AccuracyLevel40 levels. setPauseReadTextRounds must come after the assignment, because it is
   * called on the presenter just created.
   */
  override fun injectDependencies() {
    this.presenter = AccuracyLevel40PresenterImpl(levelsUsecaseFactory, localUserProfileFactory,
        mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, AccuracyLevel44GeneratorImpl())
    this.presenter.setPauseReadTextRounds(1)
  }

  override fun getLayoutResId(): Int {
    return R.layout.accuracy_level44_fragment
  }

  /**
   * The level number the base fragment reports for this screen.
   */
  override fun getLevelId(): Int {
    return 44
  }

  /**
   * Only delegates to the base class.
   */
  override fun onDestroyView() {
    super.onDestroyView()
  }
}
