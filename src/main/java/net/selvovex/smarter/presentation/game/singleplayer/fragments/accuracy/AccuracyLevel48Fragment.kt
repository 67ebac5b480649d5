/*
 * Level 48 fragment linking the custom car-and-garage widget with its presenter. The widget
 * reports taps through onClosestCarClicked and onFarthesttCarClicked, which go straight to the
 * presenter. The presenter calls back to set the question title, rebuild the scene for the current
 * round, or animate a failed car. The widget is looked up by id on each call. Its class shares its
 * simple name with the presenter's view interface this fragment implements, so it is written fully
 * qualified.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel48Presenter
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel48PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel48View
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.utils.RStringUtils

class AccuracyLevel48Fragment : BaseLevelFragment<AccuracyLevel48Presenter>(), AccuracyLevel48View {

  override fun onViewInflated() {
    clearAnimationsOnDestroy = false
    // The safe calls mean a missing widget leaves no listener set and raises no error.
    inflatedView?.findViewById<net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel48View>(R.id.level48View)?.setListener(this)
  }

  override fun getFailedText(): String = RStringUtils.getString(R.string.failed_wrong_car)
  override fun getLayoutResId(): Int = R.layout.accuracy_level48_fragment
  override fun getLevelId(): Int {
    return 48
  }

  override fun injectDependencies() {
    this.presenter = AccuracyLevel48PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository,
        cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun setAskClosestTitle() {
    setAskTitle(RStringUtils.getString(R.string.accuracy_tap_car_closest_garage))
  }

  override fun setAskFarthestTitle() {
    setAskTitle(RStringUtils.getString(R.string.accuracy_tap_car_farther_garage))
  }

  override fun reGenerate() {
    // Unlike the other lookups, this one throws if the view is not inflated. The presenter's
    // current round is passed so the widget can build that round's scene.
    inflatedView!!.findViewById<net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel48View>(R.id.level48View)
        .reGenerate(presenter.currentRound)
  }

  override fun setFailed(car: Int) {
    // Does nothing if the view or widget is absent.
    inflatedView?.findViewById<net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel48View>(R.id.level48View)?.animateFailed(car)
  }

  /**
   * Called by the widget when a car is tapped in a closest-car question; the number identifies the
   * car.
   */
  fun onClosestCarClicked(number: Int) {
    presenter.onClosestCarClicked(number)
  }

  fun onFarthesttCarClicked(number: Int) {
    presenter.onFarthesttCarClicked(number)
  }

  override fun onDestroyedActivity() {
    super.onDestroyedActivity()
    // Clears the view's listener, after the base handling has run.
    inflatedView?.findViewById<net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel48View>(R.id.level48View)?.setListener(null)
  }
}
