/*
 * Drives the skin chooser screen. bindView wires the SkinsFragment's list, toolbar and app bar,
 * listens for theme events, and loads the chosen skin into selectedSkin, which bindSkin uses to
 * mark the chosen row. selectSkin saves a new choice through LightBulbAdder and logs it.
 * Subscriptions that must end with the presenter go into compositeDisposable; the analytics calls
 * run on their own.
 */
package app.rx.functions

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AnalyticsEventTask
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.analytics.AnalyticsTracker
import app.analytics.ErrorLogger
import app.analytics.SkinSaveTask
import app.billing.BillingHolder
import app.billing.ThemeEvent
import app.callbacks2.MultiModeCallback
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.game.log.LocalUserProfileFactoryImpl
import app.haptics.Haptics
import net.selvovex.business.application.repository.media.MediaRepository
import app.preferences.LightBulbAdder
import app.preferences.PreferenceReader
import app.preferences.UserProfile
import app.presenter.BasePresenter
import app.presenter.ScreenPresenter
import app.presenter.ActionConsumer
import app.rx.constants.RxConstants
import io.reactivex.Single as RxSingle
import io.reactivex.disposables.Disposable as Disposable2
import app.rx.disposables.DisposableUtils
import app.rx.operators.CallableSource
import app.rx.single.CallableSingle
import throttle.ClickThrottle
import app.ui.decor.UniformSpacingDecoration
import app.ui.util.DimensionUtils
import app.ui.util.FontUtils
import app.ui.util.ThemeResources
import net.selvovex.smarter.presentation.skins.SkinsFragment
import skins.SkinsAdapter

class SkinsPresenter(
    mediaRepository: MediaRepository, localUserProfileFactory: LocalUserProfileFactory,
    private val analyticsRepository: AnalyticsRepository
) : BasePresenter(mediaRepository, localUserProfileFactory), ScreenPresenter {

    /**
     * Holds only the theme-event subscription. It is also added to compositeDisposable so it ends
     * with the presenter, and this field lets a new bind replace it on its own.
     */
    private var disposable: Disposable2? = null
    /**
     * Set both by theme events and by the zipped load in bindView; bindSkin compares each row
     * against it.
     */
    @JvmField var selectedSkin: Int = 0

    fun bindView() {
        // Ending the earlier theme subscription first keeps a repeated bindView from leaving two
        // listeners that each call onThemeChanged.
        disposable?.let { DisposableUtils.dispose(it) }
        disposable = BillingHolder.observeEvent(ThemeEvent::class.java)
            .subscribe {
                selectedSkin = localUserProfile.node.id
                view.onThemeChanged()
            } as Disposable2
        compositeDisposable.add(disposable!!)

        // bindView works only with a SkinsFragment view, whose adapter, recycler and app bar it
        // sets up.
        val fragment = view as SkinsFragment
        // The list order is the order in which skin ids are handed to the adapter.
        fragment.skinsAdapter = SkinsAdapter(
            arrayListOf(
                0,
                9,
                10,
                14,
                13,
                7,
                8,
                11,
                1,
                2,
                4,
                3,
                6,
                12
            ), fragment.presenter, fragment.layoutInflater
        )
        fragment.recyclerView.layoutManager = LinearLayoutManager(fragment.activity)
        fragment.recyclerView.adapter = fragment.skinsAdapter
        fragment.recyclerView.addItemDecoration(UniformSpacingDecoration(DimensionUtils.dpToPx(16f)))
        // The !! requires bindView to run after the fragment's view has been inflated.
        fragment.inflatedView!!.findViewById<Toolbar>(2131297317).title = "Choose the skin"
        fragment.collapsingToolbarLayout.setCollapsedTitleTypeface(FontUtils.getTypeface())
        fragment.collapsingToolbarLayout.setExpandedTitleTypeface(FontUtils.getTypeface())
        fragment.appBarLayout.addOnOffsetChangedListener(fragment)

        val factory = localUserProfileFactory as LocalUserProfileFactoryImpl
        val executionContext = factory.executionContext
        val repository = factory.localUserProfileRepository as UserProfile
        // zip waits for all three sources and combines them with MultiModeCallback(5). The first
        // error from any source skips onThemeChanged and goes to the error branch, which navigates
        // to the home route.
        compositeDisposable.add(
            RxSingle.zip(
                factory.googleSignIn().execute(),
                factory.adHandler().execute(),
                CallableSingle(PreferenceReader(repository, 19), 1)
                    .subscribeOn(executionContext.executionScheduler)
                    .observeOn(executionContext.postExecutionScheduler),
                MultiModeCallback(5)
            )
                .subscribe({
                    selectedSkin = it.id
                    view.onThemeChanged()
                }, {
                    it.printStackTrace()
                    navigateTo(OpenScreenIntent(ScreenRoute.HOME, true))
                })
        )

        val tracker = analyticsRepository as AnalyticsTracker
        // This is not added to compositeDisposable, so ending the presenter does not cancel the
        // event.
        CallableSource(AnalyticsEventTask(tracker, 9), 2)
            .subscribeOn(tracker.executionContext.executionScheduler)
            .observeOn(tracker.executionContext.executionScheduler)
            .subscribe(MultiModeCallback(4), ActionConsumer(22, ErrorLogger(13)))
    }

    fun bindSkin(callback: ResultCallback, index: Int, skin: Any) {
        // A non-Int skin is passed on as id 0. showAsSelected is true only when skin equals
        // selectedSkin, e.g. 7 with selectedSkin 7.
        val skinId = (skin as? Int) ?: 0
        val showAsSelected = skin == selectedSkin
        callback.onResult(skinId, skin, showAsSelected)
    }

    fun selectSkin(skin: Int) {
        // When ClickThrottle refuses the tap, the method does nothing at all.
        if (!ClickThrottle.isClickAllowed(500L)) {
            return
        }

        observeProfile()
        observeCoins()

        val factory = localUserProfileFactory as LocalUserProfileFactoryImpl
        val executionContext = factory.executionContext
        val repository = factory.localUserProfileRepository as UserProfile
        // Of two subscribeOn calls, RxJava uses the one nearest the source, so the save runs on
        // executionScheduler. The last observeOn delivers the result to Haptics(5) on
        // RxConstants.backgroundScheduler.
        compositeDisposable.add(
            CallableSource(LightBulbAdder(repository, skin, 1), 1)
                .subscribeOn(executionContext.executionScheduler)
                .observeOn(executionContext.postExecutionScheduler)
                .subscribeOn(RxConstants.backgroundScheduler)
                .observeOn(RxConstants.backgroundScheduler)
                .subscribe(Haptics(5), ActionConsumer(29, ErrorLogger(19)))
        )

        val skinName = "${ThemeResources.getLevelName(skin)} ${ThemeResources.getStatusText(skin)}"
        val tracker = analyticsRepository as AnalyticsTracker
        // This runs alongside the save, not after it, so the choice is logged even if the save
        // fails.
        CallableSource(SkinSaveTask(skin, skinName, tracker), 2)
            .subscribeOn(tracker.executionContext.executionScheduler)
            .observeOn(tracker.executionContext.executionScheduler)
            .subscribe(MultiModeCallback(4), ActionConsumer(23, ErrorLogger(14)))
    }
}
