/*
 * Routes each asynchronous result for the categories screen to one UI or presenter action. The
 * case index fixed at construction chooses the action. invoke receives the emitted value, which
 * may be a count, flag, list, error or event, and casts it to the type that case expects. A
 * mismatched index and value therefore fails with a ClassCastException. Several cases start
 * further chains: case 9 applies purchases and runs a media use case, case 14 loads wheel data
 * into CategoryWheelCallback, and case 28 loads profile data into ConsumerListener. Every case
 * returns Unit.
 */
package app.categories

import android.Manifest
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.view.animation.LinearInterpolator
import app.presenter.ActionConsumer
import app.ads.InterstitialAdDataSource
import app.ads.InterstitialConsentCallback
import app.animation.AnimationUpdateListener
import app.billing.BillingCallback
import category.actions.CategoryActionRunnable
import app.categories.actions.CategoryAnimatorListener
import app.consent.ConsentFormDismissListener
import app.consent.ConsentManager
import app.consent.update.ConsentInfoListener
import app.data.PreferenceManager
import app.rx.single.CallableSingle
import app.events.ProfileUpdate
import app.events.ThemeChange
import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.entities.levels.RPairDouble as IntPair
import net.selvovex.entities.levels.RPairTriple as IntTriple
import app.levels6.LevelCatalog
import net.selvovex.entities.levels.LevelProgressData as LevelItem
import app.logging.UseCaseDispatcher
import app.notifications.NotificationScheduler
import app.player.AdPlayerHolder
import app.preferences.UserProfile
import app.presenter.ErrorConsumer
import net.selvovex.business.application.repository.categories.CategoriesRepository
import screen.Marker
import app.success.EndAction
import app.tasks.MultiTaskCallable
import app.ui.util.GridLayoutHelper
import app.ui.util.ThemeResources
import app.usecases.MediaRepositoryHolder
import com.google.android.gms.ads.AdView
import com.google.android.gms.internal.consent_sdk.zza
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.category.CategoriesActivity

/**
 * caseIndex picks the branch in invoke. The presenter is read again on every call, so its view and
 * fields must be set before the callback fires.
 */
class CategoriesCallback(
    private val presenter: CategoriesPresenter,
    private val caseIndex: Int
) : (Any?) -> Any {

    /**
     * Every branch except 16 casts the input to a non-null type, so a null input fails there. Case
     * 16 accepts a nullable Boolean.
     */
    override fun invoke(input: Any?): Any {
        return when (caseIndex) {
            0 -> {
                // Long bulbsNum
                val bulbs = input as Long
                val activity = presenter.view as CategoriesActivity
                val bulbsCount = bulbs
                activity.categoryWheelBulbs_textView.text = bulbsCount.toString()
                Unit
            }

            // These sixteen indices share plain error handling. The throwable goes straight to the
            // view's handleError and no other state changes; CategoriesResultCallback uses index
            // 24 this way.
            1, 2, 3, 4, 5, 6, 7, 10, 12, 15, 17, 19, 22, 23, 24, 26 -> {
                val error = input as Throwable
                val view = presenter.view
                view.handleError(error)
                Unit
            }

            8 -> {
                // Only true shows the promotion; false does nothing.
                if (input as Boolean)
                    (presenter.view as CategoriesActivity).showPromotion()
                Unit
            }

            9 -> {
                val productIds = input as String
                try {
                    // Each comma-separated piece is applied in turn, so "a,b" gives "a" then "b".
                    // Pieces are not trimmed, so a space after a comma stays part of the id.
                    for (productId in productIds.split(",")) {
                        (presenter.view as CategoriesActivity).applyPurchase(productId)
                    }
                    // Once every id is applied, a media use case is started with a null argument.
                    // Its completion goes to ActionConsumer and its errors go to BillingCallback
                    // through ConsumerAdapter.
                    val completable = (presenter.mediaRepositoryHolder as MediaRepositoryHolder).newUseCase(null).execute()
                    val onComplete = ActionConsumer(5)
                    val billingCallback = BillingCallback(29)
                    completable.i(onComplete, ConsumerAdapter(6, billingCallback))
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                Unit
            }

            11 -> {
                val levels = input as List<*>
                // An empty list stores nothing and triggers no refresh.
                if (!levels.isEmpty()) {
                    for (level in levels as List<LevelItem>) {
                        // Levels are put into presenter.levels keyed by their id.
                        presenter.levels.put(level.id, level)
                    }
                    // The visible list is redrawn only while category 11 is selected; otherwise
                    // the levels are only cached.
                    if (presenter.selectedCategory == 11) {
                        (presenter.view as CategoriesActivity).refreshCategories()
                    }
                }
                Unit
            }

            13 -> {
                // Only true does anything. The permission step runs only on SDK 33 and up, where
                // POST_NOTIFICATIONS exists as a runtime permission, and only when the check
                // reports it as not granted, passing request code 1.
                if (input as Boolean) {
                    val activity = presenter.view as CategoriesActivity
                    try {
                        val sdkInt = Build.VERSION.SDK_INT
                        if (sdkInt >= 33) {
                            if (O0.h_2.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS)
                                != PackageManager.PERMISSION_GRANTED
                            ) {
                                if (sdkInt >= 33) {
                                    N0.g_2.a(
                                        activity,
                                        arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                                        1
                                    )
                                }
                            }
                        }
                    } catch (e: Throwable) {
                    }

                    val categoriesView = presenter.view
                    // This runs whether or not the permission was granted.
                    NotificationScheduler.createNotificationChannels()
                    NotificationScheduler.scheduleDailyAlarms()
                }
                Unit
            }

            14 -> {
                val categories = input as List<*>
                // The requested category becomes the selected one before the wheel data loads.
                // CategoryWheelCallback case 0 later overwrites it with the loaded value only when
                // requestedCategory is -1.
                presenter.selectedCategory = presenter.requestedCategory
                val dependencies = presenter.categoriesDependencies
                val logger = dependencies.logger as UseCaseDispatcher
                val executionContext = dependencies.executionContext as ExecutionContext
                val repository = dependencies.categoriesRepository as CategoriesRepository
                val preferenceManager = repository as PreferenceManager
                // The callable is given the execution and post-execution schedulers of the
                // execution context. Each result goes to CategoryWheelCallback case 0 and errors
                // go to case 1, and both carry this categories list.
                val callable = MultiTaskCallable(preferenceManager, 5)
                val flowable = R6.J_2(callable).i(executionContext.executionScheduler).d(executionContext.postExecutionScheduler)
                val wheelCallback = CategoryWheelCallback(presenter, categories, 0)
                val onNext = ConsumerAdapter(7, wheelCallback)
                val wheelErrorCallback = CategoryWheelCallback(presenter, categories, 1)
                val onError = ConsumerAdapter(8, wheelErrorCallback)
                val onComplete = N6.n_2.c
                N6.p_2.a(onError, "onError is null")
                N6.p_2.a(onComplete, "onComplete is null")
                flowable.g(Y6.c_2(onNext, onError, onComplete))
                Unit
            }

            16 -> {
                // A true input resets the ad player first. Null and false skip the reset, but the
                // consent steps below still run.
                val enabled = input as Boolean?
                if (enabled != null && enabled) {
                    (presenter.adPlayerHolder as AdPlayerHolder).reset()
                }
                val activityView = presenter.view.activityView
                val onReady = CallableSingle(presenter, 22)
                val consentManager = presenter.consentManager as ConsentManager

                // When the profile says to skip consent, the ready action runs at once. Otherwise
                // a consent info update is requested, and the same onReady is handed to both the
                // success and the failure listener.
                val skipConsent = UserProfile.skipConsent
                if (skipConsent != null && skipConsent) {
                    onReady.run()
                } else {
                    x4.h_2()
                    val requestParameters = x4.i_2()
                    val activity = activityView as Activity
                    val onSuccess = ConsentInfoListener(activityView, onReady, consentManager, 2)
                    val onFailure = EndAction(11, onReady, consentManager)
                    val consentInformation = consentManager.consentInformation
                    consentInformation.requestConsentInfoUpdate(activity, requestParameters, onSuccess, onFailure)
                    // The flag is updated from canRequestAds as soon as the request call returns,
                    // without waiting for either listener.
                    consentManager.updateCanRequestAds(consentInformation.canRequestAds())
                }
                Unit
            }

            18 -> {
                // True proceeds directly. False drops the current ad and increments the attempt
                // counter before trying to load again, so each call adds one attempt.
                if (!(input as Boolean)) {
                    val interstitialAds = presenter.interstitialAds
                    val dataSource = interstitialAds as InterstitialAdDataSource
                    dataSource.currentAd = null
                    dataSource.attempts += 1
                    if (dataSource.tryLoadAd()) {
                        dataSource.showAd(presenter.view)
                    } else {
                        // When no ad loads, shouldShowPrimaryAd decides between proceeding and
                        // calling into the activity with a dismiss listener that wraps
                        // InterstitialConsentCallback.
                        if (dataSource.shouldShowPrimaryAd()) {
                            // activityView must be non-null here; the !! throws otherwise.
                            val activityView = presenter.view.activityView!!
                            val consentCallback = InterstitialConsentCallback()
                            val activity = activityView as Activity
                            val dismissListener = ConsentFormDismissListener(consentCallback)
                            zza.zza(activity).zzc().zze(activity, dismissListener)
                        } else {
                            presenter.proceed()
                        }
                    }
                } else {
                    presenter.proceed()
                }
                Unit
            }

            20 -> {
                val update = input as ProfileUpdate
                // onDataChanged runs before the reload. Everything after it sits in a try, so a
                // failing reload, refresh or initialize is swallowed. initialize is called only
                // while initialized is false.
                presenter.onDataChanged()
                try {
                    presenter.reloadData()
                    (presenter.view as CategoriesActivity).refreshBulbs()
                    (presenter.view as CategoriesActivity).refreshCategories()
                    if (!presenter.initialized) {
                        presenter.initialize()
                    }
                } catch (e: Throwable) {
                }
                Unit
            }

            21 -> {
                val error = input as Throwable
                (presenter.view as CategoriesActivity).hideLoading()
                val view = presenter.view
                view.handleError(error)
                Unit
            }

            25 -> {
                // The banner is shown only when the input is false and banners are enabled. In
                // every other case, including true, control falls through to the hiding code
                // below.
                if (!(input as Boolean)) {
                    val categoriesView = presenter.view
                    if (InterstitialAdDataSource.bannerEnabled) {
                        val bannerView = presenter.view
                        val canShowAds = (presenter.consentManager as ConsentManager).canShowAds()
                        val activity = bannerView as CategoriesActivity
                        // If the layout has no ad view, the early return leaves everything
                        // untouched.
                        if (activity.findViewById<View>(R.id.adview_categories) != null) {
                            activity.findViewById<View>(R.id.adview_categories_container).setVisibility(View.VISIBLE)
                            activity.findViewById<AdView>(R.id.adview_categories).setVisibility(View.VISIBLE)
                            // The container and view become visible even without consent; an ad
                            // request is loaded only when canShowAds is true.
                            if (canShowAds) {
                                activity.findViewById<AdView>(R.id.adview_categories).loadAd(GridLayoutHelper.createAdRequest())
                            }
                        }
                        return Unit
                    }
                }
                val activity = presenter.view as CategoriesActivity
                // GONE removes the banner from layout so it takes no space. Hiding is skipped when
                // the layout has no ad view.
                if (activity.findViewById<View>(R.id.adview_categories) != null) {
                    activity.findViewById<View>(R.id.adview_categories_container).setVisibility(View.GONE)
                    activity.findViewById<View>(R.id.adview_categories).setVisibility(View.GONE)
                }
                Unit
            }

            27 -> {
                val themeChange = input as ThemeChange
                val activity = presenter.view as CategoriesActivity
                try {
                    // The background blends per colour channel from the activity's current colour
                    // to the theme colour over 1000 ms. AnimationUpdateListener receives each
                    // frame.
                    val fromColor = activity.backgroundColor
                    val toColor = ThemeResources.backgroundColor
                    val animator = ValueAnimator.ofObject(ArgbEvaluator(), fromColor, toColor)
                    animator.setDuration(1000)
                    animator.addUpdateListener(AnimationUpdateListener(activity, 7))
                    animator.start()

                    // After the theme is set, the level list fades out over 400 ms. A runnable
                    // posted to the background layout 500 ms later starts after that fade ends.
                    activity.setTheme(ThemeResources.currentTheme())
                    activity.getLevelsRecyclerView().animate().alpha(0f).setDuration(400)
                        .setInterpolator(LinearInterpolator()).setStartDelay(0).setListener(CategoryAnimatorListener(activity, 2)).start()
                    activity.backgroundLayout.postDelayed(CategoryActionRunnable(activity, 7), 500)
                } catch (e: Throwable) {
                }
                Unit
            }

            28 -> {
                val loggedIn = input as Boolean
                try {
                    // A logged-in user with no popup open has the current dialog dismissed and
                    // CategoryActionRunnable 3 posted to the background. Otherwise, which includes
                    // a logged-in user with a popup open, profile data from Marker(5) is loaded.
                    if (loggedIn && (presenter.view as CategoriesActivity).popup == null) {
                        val activity = presenter.view as CategoriesActivity
                        val dialog = activity.dialog
                        dialog?.dismiss()
                        val background = activity.backgroundLayout
                        background.post(CategoryActionRunnable(activity, 3))
                    } else {
                        val disposables = presenter.disposables
                        val holder = presenter.mediaRepositoryHolder as MediaRepositoryHolder
                        val logger = holder.logger
                        val profileRepository = holder.localUserProfileRepository
                        val executionContext = holder.executionContext
                        val callable = Marker(5)
                        // The result goes to ConsumerListener case 4 and errors go to
                        // LeaderboardCallback. The disposable is kept in presenter.disposables.
                        val single = V6.e_2(callable, 1).h(executionContext.executionScheduler).c(executionContext.postExecutionScheduler)
                        val listener = ConsumerListener(presenter, 4)
                        val onSuccess = ConsumerAdapter(29, listener)
                        val errorCallback = LeaderboardCallback(2)
                        disposables.d(single.e(onSuccess, ErrorConsumer(3, errorCallback)))
                    }
                } catch (e: Throwable) {
                }
                Unit
            }

            else -> {
                // Any index outside 0 to 28 lands here. The input is taken as an array of pairs,
                // and for each pair the second field of the triple in its second slot is added to
                // the collected count.
                val progress = input as Array<IntPair>
                val catalog = LevelCatalog
                val premium = presenter.isPremium
                // The total depends on whether the user is premium.
                val total = catalog.totalCount(premium)
                var collected = 0
                var index = 0
                while (index < progress.size) {
                    val second = (progress[index].second as IntTriple).second
                    collected += (second as Number).toInt()

                    index++
                }
                // A zero count reports 0 percent without dividing. Otherwise the division is
                // integer: entries holding 2, 0 and 5 give 7 collected, and with a total of 40
                // that is 7*100/40 = 17 percent, rounded down.
                if (collected == 0) {
                    (presenter.view as CategoriesActivity).updatePercentage(0, collected, total)
                } else {
                    presenter.view
                    // share of the total, in percent
                    val percent = collected * 100 / total
                    (presenter.view as CategoriesActivity).updatePercentage(percent, collected, total)
                }
                Unit
            }
        }
    }
}
