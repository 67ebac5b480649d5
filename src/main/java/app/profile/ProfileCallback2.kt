/*
 * Maps one integer kind to one of thirteen profile-screen reactions, so a single UnaryFunction
 * type can be handed to asynchronous calls as their result or error callback. Each call casts its
 * argument to the type that kind expects, usually a Boolean result or a Throwable. It then reads
 * or changes state on the shared ProfilePresenter and updates the view returned by requireView().
 * Kinds 7 and 11 start further work: kind 7 subscribes a new instance of this class with kind 9,
 * and kind 11 may post a runnable to the UI thread.
 */
package app.profile

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.activity.ActivityHelper
import app.auth.GoogleAuthController
import app.callbacks.FunctionConsumer
import app.callbacks3.DispatchRunnable
import app.dispatch3.MultiRoleHandler
import net.selvovex.smarter.presentation.leaderboard.base.LeaderboardType
import app.result.UnitResult
import app.rx.operators.CallableSource
import app.tasks.MultiTaskCallable
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import functions.UnaryFunction
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.horizontalprogress.RHorizontalProgressView
import net.selvovex.smarter.presentation.base.BaseFragment
import net.selvovex.smarter.presentation.leaderboard.base.BaseLeaderboardLevelsActivity
import net.selvovex.smarter.presentation.skills.MyProfileFragment

/**
 * The kind is fixed at construction, so the caller must pick the kind that matches the value its
 * source delivers; a mismatched argument fails the cast with an exception.
 */
class ProfileCallback2(
    val presenter: ProfilePresenter,
    val kind: Int,
) : UnaryFunction {

    /**
     * Every branch returns UnitResult.INSTANCE. Kinds 0 through 12 have their own branches, and
     * any other kind, negative ones included, falls to the final else branch.
     */
    override operator fun invoke(o: Any?): Any? = when (kind) {
        0 -> {
            // A null or non-Boolean argument throws here. True hides the banner, and false loads
            // an ad into it with a request built by GridLayoutHelper.
            if (o as Boolean)
                (presenter.requireView() as MyProfileFragment).banner.visibility = View.GONE
            else (presenter.requireView() as MyProfileFragment).banner.loadAd(GridLayoutHelper.buildAdRequest())
            UnitResult.INSTANCE
        }
        1 -> {
            // Kinds 1, 3 and 12 do the same thing: they pass the error to the view's handleError,
            // which needs requireView() to return a ProfileScreen.
            val e = o as Throwable
            (presenter.requireView() as ProfileScreen).handleError(e)
            UnitResult.INSTANCE
        }
        2 -> {
            // On false nothing is launched, but the unit result is still returned.
            if (o as Boolean) {
                // This assumes the presenter's resourceProvider is an ActivityHelper; any other
                // provider throws a ClassCastException.
                val activityHelper = presenter.resourceProvider as ActivityHelper
                val activity: Activity = activityHelper.activity
                val intent = BaseLeaderboardLevelsActivity.newIntent(
                    activity,
                    LeaderboardType.PERFECT_LEVELS_COUNT,
                    0,
                    0)
                // The Android call overridePendingTransition(0, 0) asks for no animation. It is
                // issued both before and after the launch, which suppresses the default transition
                // whichever side of startActivityForResult the framework applies it on.
                activity.overridePendingTransition(0, 0)
                // The result comes back to the hosting activity under request code 11426, so
                // anything that handles that result must use the same number.
                activity.startActivityForResult(intent, 11426, ActivityHelper.transitionOptions(activity))
                activity.overridePendingTransition(0, 0)
            }
            UnitResult.INSTANCE
        }
        3 -> {
            val e = o as Throwable
            (presenter.requireView() as ProfileScreen).handleError(e)
            UnitResult.INSTANCE
        }
        4 -> {
            val e = o as Throwable
            // The Throwable is not reported. This kind simply restarts observation of the profile
            // data.
            presenter.observeProfileData()
            UnitResult.INSTANCE
        }
        5 -> {
            val firstTimeforCurrentResult = o as Boolean
            // choices must be non-null or this throws. Each entry pairs a category number with a
            // triple (current, max, total).
            for (levelProgressResult in presenter.choices!!) {
                val resultType = levelProgressResult.first
                // Category 8 is left out of the totals
                if (resultType != 8) {
                    // Values are added onto whatever currentLevel and maxLevel already hold on the
                    // presenter. For example, with entries (1,(3,10,_)) and (8,(2,5,_)) and both
                    // fields starting at 0, they end at 3 and 10.
                    presenter.currentLevel += levelProgressResult.second.first
                    presenter.maxLevel += levelProgressResult.second.second
                }
                // Each category 1 to 7 and 9 draws its own progress bar and label, looked up by
                // fixed view ids. Category 8 has no branch, so it is neither totalled nor drawn,
                // and unknown categories are skipped.
                when (levelProgressResult.first) {
                    1 -> {
                        val view = presenter.requireView()
                        val current: Int = levelProgressResult.second.first
                        val max: Int = levelProgressResult.second.second
                        val total: Int = levelProgressResult.second.third
                        val fragment: BaseFragment = view as MyProfileFragment
                        val progressBar: RHorizontalProgressView =
                            fragment.getInflatedView()!!.findViewById(2131296416)
                        val progressText: TextView = fragment.getInflatedView()!!.findViewById(2131296414)
                        MyProfileFragment.updateProgressBar(progressBar, progressText, current, max, total)
                    }
                    2 -> {
                        val view = presenter.requireView()
                        val current: Int = levelProgressResult.second.first
                        val max: Int = levelProgressResult.second.second
                        val total: Int = levelProgressResult.second.third
                        val fragment: BaseFragment = view as MyProfileFragment
                        val progressBar: RHorizontalProgressView =
                            fragment.getInflatedView()!!.findViewById(2131296467)
                        val progressText: TextView = fragment.getInflatedView()!!.findViewById(2131296465)
                        MyProfileFragment.updateProgressBar(progressBar, progressText, current, max, total)
                    }
                    3 -> {
                        val view = presenter.requireView()
                        val current: Int = levelProgressResult.second.first
                        val max: Int = levelProgressResult.second.second
                        val total: Int = levelProgressResult.second.third
                        val fragment: BaseFragment = view as MyProfileFragment
                        val progressBar: RHorizontalProgressView =
                            fragment.getInflatedView()!!.findViewById(2131296985)
                        val progressText: TextView = fragment.getInflatedView()!!.findViewById(2131296982)
                        MyProfileFragment.updateProgressBar(progressBar, progressText, current, max, total)
                    }
                    4 -> {
                        val view = presenter.requireView()
                        val current: Int = levelProgressResult.second.first
                        val max: Int = levelProgressResult.second.second
                        val total: Int = levelProgressResult.second.third
                        val fragment: BaseFragment = view as MyProfileFragment
                        val progressBar: RHorizontalProgressView =
                            fragment.getInflatedView()!!.findViewById(2131296721)
                        val progressText: TextView = fragment.getInflatedView()!!.findViewById(2131296719)
                        MyProfileFragment.updateProgressBar(progressBar, progressText, current, max, total)
                    }
                    5 -> {
                        val view = presenter.requireView()
                        val current: Int = levelProgressResult.second.first
                        val max: Int = levelProgressResult.second.second
                        val total: Int = levelProgressResult.second.third
                        val fragment: BaseFragment = view as MyProfileFragment
                        val progressBar: RHorizontalProgressView =
                            fragment.getInflatedView()!!.findViewById(2131296905)
                        val progressText: TextView = fragment.getInflatedView()!!.findViewById(2131296903)
                        MyProfileFragment.updateProgressBar(progressBar, progressText, current, max, total)
                    }
                    6 -> {
                        val view = presenter.requireView()
                        val current: Int = levelProgressResult.second.first
                        val max: Int = levelProgressResult.second.second
                        val total: Int = levelProgressResult.second.third
                        val fragment: BaseFragment = view as MyProfileFragment
                        val progressBar: RHorizontalProgressView =
                            fragment.getInflatedView()!!.findViewById(2131296936)
                        val progressText: TextView = fragment.getInflatedView()!!.findViewById(2131296934)
                        MyProfileFragment.updateProgressBar(progressBar, progressText, current, max, total)
                    }
                    7 -> {
                        val view = presenter.requireView()
                        val current: Int = levelProgressResult.second.first
                        val max: Int = levelProgressResult.second.second
                        val total: Int = levelProgressResult.second.third
                        val fragment: BaseFragment = view as MyProfileFragment
                        val progressBar: RHorizontalProgressView =
                            fragment.getInflatedView()!!.findViewById(2131296942)
                        val progressText: TextView = fragment.getInflatedView()!!.findViewById(2131296940)
                        MyProfileFragment.updateProgressBar(progressBar, progressText, current, max, total)
                    }
                    9 -> {
                        val view = presenter.requireView()
                        val current: Int = levelProgressResult.second.first
                        val max: Int = levelProgressResult.second.second
                        val total: Int = levelProgressResult.second.third
                        val fragment: BaseFragment = view as MyProfileFragment
                        val progressBar: RHorizontalProgressView =
                            fragment.getInflatedView()!!.findViewById(2131296655)
                        val progressText: TextView = fragment.getInflatedView()!!.findViewById(2131296653)
                        MyProfileFragment.updateProgressBar(progressBar, progressText, current, max, total)
                    }
                    else -> {}
                }
            }
            val profileView = presenter.requireView()
            // The three values of resultHolder are passed unchanged to setBulbCounts below,
            // together with the container they fill.
            val bulbsFirst: Int = presenter.resultHolder.first
            val bulbsSecond: Int = presenter.resultHolder.second
            val bulbsThird: Int = presenter.resultHolder.third
            val currentLevel = presenter.currentLevel
            val maxLevel = presenter.maxLevel
            val fragment = profileView as MyProfileFragment
            // The total-screens label is formatted from maxLevel and screenMode, in that order.
            fragment.getInflatedView()!!.findViewById<TextView>(2131297075).text =
                StringResources.formatString(
                    R.string.TotalScreens,
                    maxLevel.toString(),
                    presenter.screenMode.toString())
            val screenMode = presenter.screenMode
            val generalProgressBar: RHorizontalProgressView =
                fragment.getInflatedView()!!.findViewById(R.id.general_progressBar)
            val generalProgressText: TextView = fragment.getInflatedView()!!.findViewById(2131297325)
            // The overall bar uses the summed currentLevel and maxLevel from the loop, with
            // screenMode as the total argument.
            MyProfileFragment.updateProgressBar(generalProgressBar, generalProgressText, currentLevel, maxLevel, screenMode)
            val bulbsContainer: View = fragment.getInflatedView()!!.findViewById(2131297326)
            fragment.setBulbCounts(bulbsFirst, bulbsSecond, bulbsThird, bulbsContainer)

            (presenter.requireView() as MyProfileFragment).bulbs_view.text = presenter.lastUpdateTime.toString()
            (presenter.requireView() as MyProfileFragment).victories_textView.text =
                presenter.lastRequestTime.toString() + " " + StringResources.getString(R.string.Levels)
            // Both the success path here and the error path of kind 6 set levelsLoading to true
            // and then hide the loading indicator.
            presenter.levelsLoading = true
            (presenter.requireView() as MyProfileFragment).hideLoading()
            UnitResult.INSTANCE
        }
        6 -> {
            val e = o as Throwable
            (presenter.requireView() as ProfileScreen).handleError(e)
            // Kind 6 reports the error first, then leaves the same loading state as a successful
            // kind 5 would.
            presenter.levelsLoading = true
            (presenter.requireView() as MyProfileFragment).hideLoading()
            UnitResult.INSTANCE
        }
        7 -> {
            val success = o as Boolean
            // The loggedOut flag is cleared before branching, so it is false whether or not the
            // result was a success.
            presenter.loggedOut = false
            if (success) {
                // On success firstRun is cleared, levels are reloaded and the profile view is
                // refreshed, in that order.
                presenter.firstRun = false
                presenter.loadLevels()
                (presenter.requireView() as MyProfileFragment).updateProfile()
            } else {
                // This assumes userSession is a GoogleAuthController.
                val authController = presenter.userSession as GoogleAuthController
                // On failure, a task built from the auth controller is subscribed. A kind 9
                // callback is nested as the second handler, and because kind 9 casts its input to
                // Throwable, it only works where that handler receives a Throwable.
                CallableSource(MultiTaskCallable(authController, 4), 2)
                    .subscribe(
                        MultiRoleHandler(5),
                        FunctionConsumer(
                            27,
                            ProfileCallback2(
                                presenter,
                                9)))
            }
            UnitResult.INSTANCE
        }
        8 -> {
            val e = o as Throwable
            // Kind 8 differs from kind 9 only in also showing the error to the user before levels
            // are reloaded.
            presenter.loggedOut = false
            (presenter.requireView() as ProfileScreen).handleError(e)
            presenter.loadLevels()
            UnitResult.INSTANCE
        }
        9 -> {
            val e = o as Throwable
            // The error is not shown; the flag is cleared and levels are reloaded.
            presenter.loggedOut = false
            presenter.loadLevels()
            UnitResult.INSTANCE
        }
        10 -> {
            val e = o as Throwable
            (presenter.requireView() as MyProfileFragment).closeScreen()
            UnitResult.INSTANCE
        }
        11 -> {
            val success = o as Boolean
            // On false, the fragment is asked to act on the UI thread, but only while it is still
            // attached.
            if (success) presenter.signOut()
            else {
                val fragment: Fragment = presenter.requireView() as MyProfileFragment
                // The isAdded and activity checks guard the !! on the next line and avoid posting
                // work for a fragment that has been detached.
                if (fragment.activity != null && fragment.isAdded) {
                    val activity: Activity = fragment.activity!!
                    // runOnUiThread runs the runnable at once when the caller is already on the UI
                    // thread; otherwise it queues the runnable.
                    activity.runOnUiThread(DispatchRunnable(fragment, 1))
                }
            }
            UnitResult.INSTANCE
        }
        12 -> {
            val e = o as Throwable
            (presenter.requireView() as ProfileScreen).handleError(e)
            UnitResult.INSTANCE
        }
        else -> {
            // The fallback does the same as kind 8, but shows the error after levels are reloaded
            // rather than before.
            val e = o as Throwable
            presenter.loggedOut = false
            presenter.loadLevels()
            (presenter.requireView() as ProfileScreen).handleError(e)
            UnitResult.INSTANCE
        }
    }
}
