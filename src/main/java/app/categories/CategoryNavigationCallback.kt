/*
 * Acts as a callback that takes a Boolean result and, in the mode fixed by whichever constructor
 * was used, either refreshes the categories screen or navigates away from it. In mode 0 the
 * category is reloaded at once, or later through a runnable posted to the background layout. In
 * mode 1 a true result starts leaderboard or multiplayer activities, or posts a category action,
 * chosen by animated and option; a false result starts an authentication task instead. The view,
 * activity helper and auth controller all come from the shared presenter, and a completed call
 * returns UnitResult.INSTANCE.
 */
package app.categories

import app.dispatch3.MultiRoleHandler
import android.app.ActivityOptions
import android.content.Intent
import app.auth.GoogleAuthController
import app.categories.ConsumerAdapter
import config.RxConstants
import functions.UnaryFunction
import jobs.AuthCallable
import net.selvovex.smarter.presentation.leaderboard.base.LeaderboardType
import app.levels6.LevelCatalog
import navigation.ActivityHelper
import net.selvovex.smarter.presentation.category.CategoriesActivity
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.leaderboard.base.BaseLeaderboardLevelsActivity
import app.rx.operators.CallableSource
import results.UnitResult
import category.actions.CategoryActionRunnable
import runnables.CategoryReloadRunnable

// mode 0 reloads the category; mode 1 opens leaderboard or multiplayer screens.
class CategoryNavigationCallback private constructor(
    @JvmField val mode: Int,
    @JvmField val animated: Boolean,
    @JvmField val option: Int,
    @JvmField val presenter: CategoriesPresenter
) : UnaryFunction {

    /**
     * Argument order picks the mode: this presenter-first overload gives mode 0, while the
     * presenter-last overload below gives mode 1, so swapping the argument order changes the
     * behaviour.
     */
    constructor(presenter: CategoriesPresenter, animated: Boolean, option: Int) : this(0, animated, option, presenter)

    constructor(animated: Boolean, option: Int, presenter: CategoriesPresenter) : this(1, animated, option, presenter)

    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                // p1 must be a non-null Boolean; any other value makes the cast throw before
                // anything runs.
                if (p1 as Boolean)
                    presenter.reloadCategory(option, animated)
                else {
                    val view = presenter.requireView() as CategoriesActivity
                    // Posting to the background layout defers the reload to the UI thread's queue
                    // instead of running it inside this call.
                    view.backgroundLayout.post(CategoryReloadRunnable(view, animated, option))
                }
            }
            else -> {
                if (p1 as Boolean) {
                    // With animated true, option names a leaderboard target; with animated false
                    // it must be one of three fixed codes, and any other value does nothing.
                    if (animated) {
                        // Option 11111 opens the general leaderboards and -1 does nothing; any
                        // other value is used as a level id, e.g. option 5 opens the LEVEL
                        // leaderboard for level 5 with the skill type from
                        // LevelCatalog.getSkillType(5).
                        if (option == 11111) {
                            (presenter.requireView() as CategoriesActivity).fadeOutLevels()
                            (presenter.activityHelper as ActivityHelper).openLeaderboards()
                        } else if (option != -1) {
                            (presenter.requireView() as CategoriesActivity).fadeOutLevels()
                            val intent = BaseLeaderboardLevelsActivity.createIntent(
                                (presenter.activityHelper as ActivityHelper).activity,
                                LeaderboardType.LEVEL,
                                LevelCatalog.getSkillType(option),
                                option
                            )
                            val activity = (presenter.activityHelper as ActivityHelper).activity
                            // Setting zero enter and exit animations both before and after the
                            // start call keeps the default window animation from running around
                            // this launch.
                            activity.overridePendingTransition(0, 0)
                            // The result of this activity comes back to the activity's
                            // onActivityResult with request code 11426.
                            activity.startActivityForResult(
                                intent,
                                11426,
                                ActivityHelper.transitionOptions(activity)
                            )
                            activity.overridePendingTransition(0, 0)
                        }
                    } else {
                        when (option) {
                            11111 -> {
                                (presenter.requireView() as CategoriesActivity).fadeOutLevels()
                                val intent = Intent(
                                    (presenter.activityHelper as ActivityHelper).activity,
                                    MultiplayerLevelActivity::class.java
                                )
                                (presenter.activityHelper as ActivityHelper).activity.startActivityForResult(
                                    intent,
                                    11500,
                                    ActivityOptions.makeSceneTransitionAnimation(
                                        (presenter.activityHelper as ActivityHelper).activity
                                    ).toBundle()
                                )
                                // Only option 11111 clears LevelCatalog.enabled; option 11112
                                // opens the same screen with the same request code but leaves the
                                // flag as it is.
                                LevelCatalog.enabled = false
                            }
                            11112 -> {
                                (presenter.requireView() as CategoriesActivity).fadeOutLevels()
                                val intent = Intent(
                                    (presenter.activityHelper as ActivityHelper).activity,
                                    MultiplayerLevelActivity::class.java
                                )
                                // Apart from LevelCatalog.enabled, this extra set to false is the
                                // only difference from option 11111's launch.
                                intent.putExtra("CREATE_ROOM", false)
                                (presenter.activityHelper as ActivityHelper).activity.startActivityForResult(
                                    intent,
                                    11500,
                                    ActivityOptions.makeSceneTransitionAnimation(
                                        (presenter.activityHelper as ActivityHelper).activity
                                    ).toBundle()
                                )
                            }
                            11113 -> {
                                val view = presenter.requireView() as CategoriesActivity
                                // Option 11113 starts no activity; it posts a
                                // CategoryActionRunnable with argument 2 to the background
                                // layout's UI-thread queue.
                                view.backgroundLayout.post(CategoryActionRunnable(view, 2))
                            }
                        }
                    }
                } else {
                    // A false result in mode 1 leads to an auth task instead of navigation; the
                    // cast throws if the presenter's auth controller is not a
                    // GoogleAuthController.
                    val authController = presenter.authController as GoogleAuthController
                    val task = AuthCallable(authController, 4)
                    val defaultSize = RxConstants.DEFAULT_SIZE
                    CallableSource(task, 2)
                        .i(MultiRoleHandler(5), ConsumerAdapter(4, PresenterCallback(presenter, 1)))
                }
            }
        }
        return UnitResult.INSTANCE
    }
}
