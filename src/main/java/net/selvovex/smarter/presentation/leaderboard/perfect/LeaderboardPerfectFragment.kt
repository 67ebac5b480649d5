package net.selvovex.smarter.presentation.leaderboard.perfect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.google.android.gms.ads.AdView
import io.reactivex.rxjava3.core.Completable
import net.selvovex.smarter.presentation.base.AbstractFragmentView
import net.selvovex.smarter.presentation.base.BaseActivity
import org.koin.android.ext.android.get
import ads.AdRepository
import animation.ListItemAnimator
import app.ui.decor.UniformSpacingDecoration
import net.selvovex.business.application.repository.leaderboard.LeaderboardRepository
import level.LevelRepository
import perfectadapter.ColumnAdapterHolder
import net.selvovex.presenters.leaderboard.perfect.LeaderboardPerfectPresenter
import net.selvovex.presenters.leaderboard.perfect.LeaderboardPerfectView
import throttle.ClickThrottle
import app.auth.FirebaseUserProvider
import userstore.AppUserStore
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper

class LeaderboardPerfectFragment : AbstractFragmentView<LeaderboardPerfectPresenter>(), LeaderboardPerfectView, View.OnClickListener {

    @BindView(net.selvovex.smarter.R.id.noItems_imageView)
    lateinit var noItems_imageView: View

    @BindView(net.selvovex.smarter.R.id.noItems_textView)
    lateinit var noItems_textView: View

    /**
     * Always true, whatever the lifecycle state.
     */
    override val isActive: Boolean
        get() = true

    @BindView(net.selvovex.smarter.R.id.share_view)
    lateinit var share_view: View

    @BindView(net.selvovex.smarter.R.id.title_textView)
    lateinit var title_textView: TextView

    @BindView(net.selvovex.smarter.R.id.progressBar)
    lateinit var progressBar: ProgressBar

    @BindView(net.selvovex.smarter.R.id.recyclerView)
    lateinit var recyclerView: RecyclerView

    @BindView(net.selvovex.smarter.R.id.banner)
    lateinit var banner: AdView

    lateinit var leaderboardLevelsAdapter: ColumnAdapterHolder

    private var isDestroyed: Boolean = false

    lateinit var linearLayoutManager: LinearLayoutManager

    /* Injections */
    private val userStore: AppUserStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<AppUserStore>() }
    private val levelRepository: LevelRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<LevelRepository>() }
    private val leaderboardRepository: LeaderboardRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<LeaderboardRepository>() }
    private val adRepository: AdRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<AdRepository>() }

    /**
     * First access to each lazy property resolves it from Koin here, so the presenter gets all
     * four at construction.
     */
    override fun injectDependencies() {
        presenter = LeaderboardPerfectPresenter(
                leaderboardRepository,
                FirebaseUserProvider(),
                levelRepository,
                adRepository,
                userStore
        )
    }

    override val layoutResId: Int
        get() = net.selvovex.smarter.R.layout.fragment_perfectleaderboard

    /**
     * Always returns true, so the press counts as handled even when throttled or when the activity
     * stays open.
     */
    override fun onBackPressed(): kotlin.Boolean {
        if (!ClickThrottle.isAllowed(600L)) return true
        if (ClickThrottle.isActionAllowed(400L)) {
            // Pending work is cancelled and state reset before finishing, in the same order as the
            // share and clearDataView paths.
            presenter.cancelPending()
            presenter.resetState()
            (presenter.view as LeaderboardPerfectFragment).closeActivity()
        }
        return true
    }

    override fun onClick(view: View) {
        when (view.id) {
            net.selvovex.smarter.R.id.share_view -> if (ClickThrottle.isAllowed(150L)) {
                presenter.cancelPending()
                presenter.resetState()
                // Shares a screenshot of the leaderboard together with the store link
                val fragment = presenter.view as LeaderboardPerfectFragment
                val fragmentActivity = fragment.activity
                // Store link ends with this app's package name, for example "...details?id="
                // followed by the applicationId.
                val shareText = "https://play.google.com/store/apps/details?id=" + fragment.activity!!.packageName
                val fragmentView = fragment.inflatedView!!
                GridLayoutHelper.shareImage(
                        fragmentActivity,
                        shareText,
                        GridLayoutHelper.getBitmapFromView(fragmentView.findViewById<View>(net.selvovex.smarter.R.id.screenshot_layout))
                )
                presenter.analyticsTracker.onShare()
            }
            // Unlike share, this path is not throttled.
            net.selvovex.smarter.R.id.clearDataView -> {
                presenter.cancelPending()
                presenter.resetState()
                (presenter.view as LeaderboardPerfectFragment).closeActivity()
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The returned value is discarded.
        ClickThrottle.isAllowed(100L)
    }

    public override fun onDestroy() {
        super.onDestroy()
        presenter.disposables.dispose()
    }

    override fun onViewInflated() {
        inflatedView!!.findViewById<View>(net.selvovex.smarter.R.id.share_view).setOnClickListener(this)
        leaderboardLevelsAdapter = ColumnAdapterHolder(presenter, LayoutInflater.from(activity))
        // 16 dp converted to pixels for the current screen density.
        recyclerView.addItemDecoration(UniformSpacingDecoration(DimensionUtils.dpToPx(16f)))

        linearLayoutManager = LinearLayoutManager(activity)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = leaderboardLevelsAdapter

        val itemAnimator = ListItemAnimator()
        itemAnimator.addDuration = 200
        itemAnimator.removeDuration = 200
        recyclerView.itemAnimator = itemAnimator

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false at the bottom and also when the list fits on
                // screen, so this can fire on several scroll events in a row.
                if (!recyclerView.canScrollVertically(1)) presenter.onDownReached()
            }
        })

        // Set before the loads start, so it is already in place if their callbacks run
        // synchronously.
        presenter.userId = presenter.userProvider.getUserId()
        val store = presenter.userStore
        // firstOrError takes only the first emission; an empty stream reaches onLoadError as a
        // NoSuchElementException.
        store.getCurrentUser().firstOrError()
                .subscribe({ presenter.onCurrentUserLoaded(it) }, { presenter.onLoadError(it) })
        store.getUserStatistics().firstOrError()
                .subscribe({ presenter.onStatisticsLoaded(it) }, { presenter.onLoadError(it) })

        val analyticsTracker = presenter.analyticsTracker
        val executor = analyticsTracker.executor
        // Logged on the tracker's scheduler; a failure is only printed and never reaches the UI.
        Completable.fromAction { analyticsTracker.onPerfectLeaderboardOpened() }
                .subscribeOn(executor.executionScheduler)
                .observeOn(executor.executionScheduler)
                .subscribe({}, { it.printStackTrace() })
    }

    fun closeActivity() {
        (activity as BaseActivity).finishWithAnimation()
    }
}
