package app.success

import actions.IndexedAction
import ads.ConsentResultHandler
import ads.InterstitialAdManager
import analytics.AnalyticsCallback
import analytics.AnalyticsRepositoryImpl
import analytics.AnalyticsTask
import cancel.IndexedCancelListener
import consent.ConsentDismissedListener
import consumers.LambdaConsumer
import dialog.DialogParams
import dialogbuilder.DialogBuilder
import game.GameSettings
import net.selvovex.smarter.presentation.leaderboard.base.LeaderboardType
import navigation.SingleplayerNavigator
import profile.LocalUserProfileRepositoryImpl
import app.game.log.LocalUserProfileFactoryImpl
import reactive.completable.ActionCompletable
import review.binding.ServiceBinder
import review.errors.ReviewErrorCodes
import review.flow.ReviewFlowHelper
import review.logging.ReviewLogger
import review.service.ReviewRequestTask
import review.service.ReviewService
import app.rewards.Reward
import successui.RewardDialogClickListener
import successui.SuccessFragmentTask
import app.ui.util.RandomUtils
import util.TextResources

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.TextView

import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.consent_sdk.zza
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.review.ReviewException

import java.util.Locale

import net.selvovex.smarter.presentation.game.success.SuccessFragment
import net.selvovex.smarter.presentation.leaderboard.base.BaseLeaderboardLevelsActivity

/**
 * Each instance handles one kind of emitted value, chosen by caseIndex. Every branch casts o to
 * the type it expects, so a value of the wrong type throws ClassCastException. The result is
 * always Unit.
 */
class SuccessCallback (private val presenter: SuccessPresenter, private val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        when (caseIndex) {
            0-> {
                // Only type 0 rewards log an analytics event. The rest of the dialog is built for
                // every reward type.
                val reward = o as Reward
                if (reward.type == 0) {
                    val analytics = presenter.analyticsRepository as AnalyticsRepositoryImpl
                    val analyticsTask = AnalyticsTask(analytics, 6)
                    val context = analytics.executionContext
                    ActionCompletable(analyticsTask, 2)
                        .subscribeOn(context.getExecutionScheduler())
                        .observeOn(context.getExecutionScheduler())
                        .subscribe(IndexedAction(4), LambdaConsumer(16, AnalyticsCallback(8)))
                }
                val view = presenter.view()
                val profileRepository = (presenter.localUserProfileFactory as LocalUserProfileFactoryImpl)
                    .localUserProfileRepository as LocalUserProfileRepositoryImpl
                // This is compared with `== true` below, so a null value counts as not reviewed
                // and the review button stays visible.
                val reviewGiven = profileRepository.reviewGiven
                val fragment = view as SuccessFragment
                val builder = DialogBuilder(fragment.activity as Context)
                val layoutInflater = fragment.layoutInflater
                val dialogView = layoutInflater.inflate(2131493002, null)
                dialogView.findViewById<TextView>(2131297315).text = TextResources.text(2131821713)

                // Type 0 text shows only the reward value. Other types also show how many levels
                // the reward covers.
                if (reward.type == 0) {
                    dialogView.findViewById<TextView>(2131296676).text =
                        TextResources.textWithArg(2131821657, reward.rewardValue.toString())
                } else {
                    dialogView.findViewById<TextView>(2131296676).text =
                        TextResources.textWithArgs(
                            2131821658,
                            reward.levels.toString(),
                            reward.rewardValue.toString()
                        )
                }

                (builder.params as DialogParams).view = dialogView
                val dialogInstance = builder.create()
                // window!! throws if the dialog has no window. The transparent background lets the
                // inflated layout draw its own shape.
                dialogInstance.window!!.setBackgroundDrawableResource(android.R.color.transparent)
                dialogInstance.show()

                // This view is looked up through the dialog after show(), and every use is
                // null-safe, so a missing view is skipped rather than crashing.
                val review = dialogInstance.findViewById<TextView>(2131296588)
                review?.visibility = View.VISIBLE
                review?.text = TextResources.text(2131820949)
                review?.setCompoundDrawablesRelativeWithIntrinsicBounds(2131166912, 0, 0, 0)
                review?.setOnClickListener(RewardDialogClickListener(dialogInstance, fragment, reward, 0))

                // The review button is hidden once the user has already reviewed the app
                if (reviewGiven == true) {
                    review?.visibility = View.GONE
                } else {
                    review?.visibility = View.VISIBLE
                }

                // Back press cancels the dialog and runs listener 3, but a touch outside does not.
                dialogInstance.setCanceledOnTouchOutside(false)
                dialogInstance.setCancelable(true)
                dialogInstance.setOnCancelListener(IndexedCancelListener(3, fragment, reward))

                dialogView.findViewById<View>(2131296646)
                    .setOnClickListener(RewardDialogClickListener(dialogInstance, fragment, reward, 1))

                println("thro6")
            }
            1-> {
                // Both branches do the same thing, so the background layout becomes visible
                // whatever o is.
                val isAvailable = o as Boolean
                if (isAvailable) {
                    presenter.view()
                } else {
                    presenter.view()
                }
                (presenter.view() as SuccessFragment).backgroundLayout.visibility = View.VISIBLE
            }
            2-> {
                // Cases 2, 4, 6, 8 and 10 all forward the Throwable to the view's handleError.
                val error = o as Throwable
                presenter.view().handleError(error)
            }
            3-> {
                val showLeaderboard = o as Boolean
                if (showLeaderboard) {
                    val navigator = presenter.navigator as SingleplayerNavigator
                    val levelNumber = presenter.levelNumber
                    val categoryId = presenter.categoryId
                    val activity: Activity = navigator.activity
                    val intent = BaseLeaderboardLevelsActivity.createIntent(activity, LeaderboardType.LEVEL, levelNumber, categoryId)
                    // A zero transition is set both before and after the start so no default
                    // animation plays. Request code 11426 is what onActivityResult receives back.
                    activity.overridePendingTransition(0, 0)
                    activity.startActivityForResult(intent, 11426, SingleplayerNavigator.transitionOptions(activity))
                    activity.overridePendingTransition(0, 0)
                } else {
                    (presenter.navigator as SingleplayerNavigator).closeScreen(false)
                }
            }
            4-> {
                val error = o as Throwable
                presenter.view().handleError(error)
            }
            5-> {
                val diamonds = o as Long
                val view = presenter.view()
                // inflatedView!! throws if the fragment view is not inflated yet.
                val inflatedView = (view as SuccessFragment).inflatedView!!
                inflatedView.findViewById<TextView>(2131296583).text = diamonds.toString()
            }
            6-> {
                val error = o as Throwable
                presenter.view().handleError(error)
            }
            7-> {
                if (o as Boolean) {
                    presenter.view()
                    val text = TextResources.text(2131821797)
                    // The flag is set only when o is true, and becomes true only if the resource
                    // text is non-empty. When o is false the flag keeps its previous value.
                    presenter.showCompletionDialog = !text.isNullOrEmpty()
                }
            }
            8-> {
                val error = o as Throwable
                presenter.view().handleError(error)
            }
            9-> {
                // This runs only when o is false. The pending ad is cleared and requestCount
                // incremented on every such call, whether or not anything is shown.
                if (!(o as Boolean)) {
                    val adManager = presenter.interstitialAdRepository as InterstitialAdManager
                    adManager.pendingAd = null
                    adManager.requestCount++
                    if (adManager.isAdLoaded()) {
                        adManager.showAd(presenter.view().activityView)
                    } else if (adManager.canRequestConsent()) {
                        // activityView!! throws here if the view has no activity, while the ad
                        // path above passes it on unchecked.
                        val activityView = presenter.view().activityView!!
                        val resultHandler = ConsentResultHandler()
                        val activity = activityView as Activity
                        val listener = ConsentDismissedListener(resultHandler)
                        zza.zza(activity).zzc().zze(activity, listener)
                    }
                }
            }
            10-> {
                val error = o as Throwable
                presenter.view().handleError(error)
            }
            11-> {
                val isAvailable = o as Boolean
                // A diamond reward is offered at random once enough results were not available
                if (!isAvailable && SuccessPresenter.rewardCheckCount > 2) {
                    presenter.view()
                    // The offer needs both conditions. For example, with rewardCheckCount at 3 the
                    // roll must equal 1, otherwise the code falls through to the hide path and the
                    // count goes to 4.
                    if (RandomUtils.nextInt(3) == 1) {
                        val view = presenter.view()
                        val diamondReward = GameSettings.getLong(GameSettings.diamondRewardKey).toInt()
                        val fragment = view as SuccessFragment
                        val inflatedView = fragment.inflatedView!!
                        inflatedView.findViewById<TextView>(2131296639).text =
                            TextResources.textWithArg(2131821741, diamondReward.toString())
                        val inflatedView1 = fragment.inflatedView!!
                        inflatedView1.findViewById<View>(2131296638).visibility = View.VISIBLE
                        val inflatedView2 = fragment.inflatedView!!
                        // Posted so SuccessFragmentTask runs on a later main-thread message, after
                        // the visibility change.
                        inflatedView2.post(SuccessFragmentTask(fragment, 1))
                        (presenter.analyticsRepository as AnalyticsRepositoryImpl).logDiamondReward(true)
                        SuccessPresenter.rewardCheckCount = 0
                        // The early return skips the hide, the false analytics event and the
                        // counter increment below.
                        return Unit
                    }
                }
                // This path also runs when isAvailable is true, so the offer is hidden and the
                // counter still grows.
                val inflatedView = (presenter.view() as SuccessFragment).inflatedView!!
                inflatedView.findViewById<View>(2131296638).visibility = View.GONE
                (presenter.analyticsRepository as AnalyticsRepositoryImpl).logDiamondReward(false)
                SuccessPresenter.rewardCheckCount++
            }
            12-> {
                // Requests the in-app review flow when no interstitial ad is showing
                if ((o as Boolean) && !(presenter.interstitialAdRepository as InterstitialAdManager).adShowing) {
                    val fragment = presenter.view() as SuccessFragment
                    val context: Context = fragment.requireActivity()
                    val applicationContext = context.applicationContext
                    // The application context is preferred so the service does not hold the
                    // activity. The activity is used only when there is none.
                    val serviceContext = applicationContext ?: context
                    val reviewService = ReviewService(serviceContext)
                    val flowHelper = ReviewFlowHelper(reviewService)
                    val service = flowHelper.reviewService as ReviewService
                    val logger = ReviewService.logger
                    logger.info("requestInAppReview (%s)", service.packageName)
                    val task: Task<Any>
                    val binder: ServiceBinder? = service.connection
                    // Without a connection, the task fails at once with a ReviewException of code
                    // -1, and the listener below still receives that completion.
                    if (binder == null) {
                        val args = arrayOf<Any>()
                        if (Log.isLoggable("PlayCore", 6)) {
                            Log.e("PlayCore",
                                ReviewLogger.formatMessage(logger.tag,
                                    "Play Store app is either not installed or not the official version", args))
                        }
                        val locale = Locale.getDefault()
                        val errorCode = -1
                        val messages = ReviewErrorCodes.messages
                        // The message includes text for the code only when the map has an entry
                        // for it. Otherwise that part is empty.
                        val message = String.format(locale, "Review Error(%d): %s", errorCode,
                            if (!messages.containsKey(errorCode)) ""
                            else (messages[errorCode] as String?) +
                                " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#" +
                                (ReviewErrorCodes.anchors[errorCode] as String?) + ")")
                        val status = Status(-1, message)
                        task = Tasks.forException(ReviewException(status))
                    } else {
                        val source = TaskCompletionSource<Any>()
                        val requestTask = ReviewRequestTask(service, source, source, 0)
                        // The source and its completion listener are registered together while
                        // holding binder.lock.
                        synchronized(binder.lock) {
                            binder.pendingSources.add(source)
                            source.task.addOnCompleteListener(ReviewFlowHelper(9, binder, source))
                        }
                        synchronized(binder.lock) {
                            // getAndIncrement returns the earlier count, so a value above 0 means
                            // a bind already happened. This only logs, and the request is still
                            // posted.
                            if (binder.bindCount.getAndIncrement() > 0) {
                                val binderLogger = binder.logger
                                val args = arrayOf<Any>()
                                if (Log.isLoggable("PlayCore", 3)) {
                                    Log.d("PlayCore", ReviewLogger.formatMessage(binderLogger.tag, "Already connected to the service.", args))
                                }
                            }
                        }
                        // The request runs on the binder's handler, not on the calling thread.
                        binder.handler().post(ReviewRequestTask(binder, source, requestTask, 1))
                        task = source.task
                    }
                    // One listener handles both the immediate failure task and the service task.
                    task.addOnCompleteListener(SuccessCompleteListener(23, fragment, flowHelper))
                }
            }
            else -> {
                // Every caseIndex not listed above lands here and expects an Int category.
                val category = o as Int
                val view = presenter.view()
                (view as SuccessFragment).showCompletionMessage(category)
                println("thro7")
            }
        }
        return Unit
    }
}
