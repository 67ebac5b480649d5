/*
 * Turns each value delivered by an asynchronous call into an action on the presenter or its view.
 * The branch number fixes how the value is cast and what is done with it. Boolean values lead to a
 * hint, a loading state, a not-enough-bulbs prompt, an interstitial ad attempt or a UI task.
 * Throwable values go to the view's handleError or dismiss the level, and Long values start a
 * cloud profile task or show a score snackbar. The single return after the when hands back
 * g7.L_2.a for every branch.
 */
package app.game.base2

import android.app.Activity
import app.ads.AdPolicy
import app.ads.ConsentFormCallback
import app.ads.InterstitialAdDataSource
import app.backend.CloudProfileTask
import app.backend.CloudUserProfileRepositoryImpl
import app.categories.LeaderboardCallback
import app.cloudprofile.CloudUserProfileUseCaseFactory
import app.consent.ConsentDismissListener
import app.dispatch3.MultiRoleHandler
import app.game.ui2.LevelFragmentTask
import app.levelnav.LevelFragmentBase
import app.levels6.BulbPrices
import com.google.android.gms.internal.consent_sdk.zza
import java.util.concurrent.TimeUnit
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

// Reacts to the presenter's async results; branch selects the reaction.
class LevelActionHandler(val presenter: AbstractLevelPresenter, val branch: Int) :
    t7.c_2<Any?, Any>
{
    /**
     * p1's runtime type must match the branch, or the cast throws ClassCastException; for example,
     * branch 3 given a Boolean fails before handleError runs.
     */
    override fun invoke(p1: Any?): Any {
        val p = presenter
        when (branch) {
            0 -> {
                val show = p1 as Boolean
                if (show) {
                    val f = p.view as BaseLevelFragment
                    // The hint task is posted only while hintCaseView is null; once it is set,
                    // later true values do nothing.
                    if (f.hintCaseView == null) {
                        // If inflatedView is null, the safe call skips posting and the hint is not
                        // shown.
                        f.inflatedView?.post(LevelFragmentTask(f, 0))
                    }
                } else {
                    p.dismissLevelSafely()
                }
            }
            // An error here gets the same reaction as a false value in branch 0: the level is
            // dismissed.
            1 -> {
                val t = p1 as Throwable
                p.dismissLevelSafely()
            }
            2 -> {
                val showed = p1 as Boolean
                if (showed) {
                    p.showLoading()
                    AdPolicy.onAdShown()
                } else {
                    // When no ad was shown, the prompt receives the view's current level, the cost
                    // from BulbPrices and five presenter flags read at this moment.
                    val cost = BulbPrices.levelCost
                    val view = p.view as LevelFragmentBase
                    view.showNotEnoughBulbs(
                        (p.view as LevelView).currentLevel,
                        p.isGameOver(),
                        cost,
                        p.isPaused,
                        p.isBusy,
                        p.isWrongAnswerShown,
                        p.isLevelStateSet,
                    )
                }
            }
            3 -> {
                val e = p1 as Throwable
                p.view.handleError(e)
            }
            4 -> {
                val completed = p1 as Boolean
                if (!completed) {
                    // The presenter is set as listener and requestCount is incremented before the
                    // loaded check, so every false value counts, whether or not an ad is ready.
                    val ads = p.interstitialAds as InterstitialAdDataSource
                    ads.listener = p
                    ads.requestCount++
                    if (ads.isAdLoaded()) {
                        // Short delay before the ad is shown
                        G6.a_2.m(400L, TimeUnit.MILLISECONDS, d7.i_2.a)
                            .l(p.schedulerProvider.executionScheduler)
                            .g(p.schedulerProvider.postExecutionScheduler)
                            .i(PresenterAction(p, 3), ResultCallbackHolder(25, LeaderboardCallback(11)))
                    } else if (ads.isConsentRequired()) {
                        // This runs only when no ad is loaded and consent is required; the view's
                        // activity and a ConsentDismissListener are handed to the consent SDK, and
                        // otherwise nothing happens.
                        val activity = p.view.activityView as Activity
                        zza.zza(activity).zzc().zze(activity, ConsentDismissListener(ConsentFormCallback()))
                    }
                }
            }
            // Like branch 3 and the else branch, these only forward the error to the view.
            5, 6, 7, 8, 9, 10, 14, 15 -> {
                val e = p1 as Throwable
                p.view.handleError(e)
            }
            11 -> {
                val id = p1 as Long
                val factory = p.cloudUserProfileFactory as CloudUserProfileUseCaseFactory
                val context = factory.executionContext
                val repository = factory.cloudUserProfileRepository as CloudUserProfileRepositoryImpl
                // The Long id goes into a CloudProfileTask, which gets the factory's execution and
                // post-execution schedulers and is subscribed with MultiRoleHandler(5) and a
                // SuccessForwarder.
                Q6.c_2(CloudProfileTask(repository, 0, id), 0)
                    .l(context.executionScheduler)
                    .g(context.postExecutionScheduler)
                    .i(MultiRoleHandler(5), SuccessForwarder(7, LeaderboardCallback(18)))
            }
            12 -> {
                val started = p1 as Boolean
                if (started) {
                    val fragment = p.view as BaseLevelFragment
                    // If the fragment has no activity, the safe call skips the task; otherwise it
                    // is run through runOnUiThread.
                    fragment.activity?.runOnUiThread(LevelFragmentTask(fragment, 2))
                }
            }
            13 -> {
                // The snackbar receives the earned points along with the level cost, converted by
                // BulbPrices.toPoints.
                val points = p1 as Long
                (p.view as BaseLevelFragment).showScoreSnackbar(points, BulbPrices.toPoints(BulbPrices.levelCost))
            }
            else -> {
                val e = p1 as Throwable
                p.view.handleError(e)
            }
        }
        return g7.L_2.a
    }
}
