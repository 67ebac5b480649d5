package net.selvovex.smarter.presentation.leaderboard.levels

import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import animation.ListItemAnimator
import butterknife.BindView
import click.ClickThrottle
import com.google.android.gms.ads.AdView
import app.ui.decor.UniformSpacingDecoration
import app.auth.FirebaseUserProvider
import io.reactivex.Completable
import app.leaderboard2.LeaderboardAdapter
import app.leaderboard2.LeaderboardScrollListener
import leaderboard.LeaderboardLevelsPresenter
import net.selvovex.presenters.leaderboard.levels.LeaderboardLevelsView
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.base.AbstractFragmentView
import net.selvovex.smarter.presentation.base.BaseActivity
import org.koin.android.ext.android.inject
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.game.log.LocalUserProfileFactoryImpl
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import app.analytics.AnalyticsTracker
import util.AdRequestBuilder
import app.ui.util.DimensionUtils
import app.ui.util.StringResources

class LeaderboardLevelsFragment : AbstractFragmentView<LeaderboardLevelsPresenter>(), LeaderboardLevelsView, View.OnClickListener {

    @BindView(R.id.recyclerView)
    lateinit var recyclerView: RecyclerView
    @BindView(R.id.progressBar)
    lateinit var progressBar: ProgressBar
    @BindView(R.id.share_view)
    lateinit var share_view: View
    @BindView(R.id.banner)
    lateinit var banner: AdView
    @BindView(R.id.noItems_imageView)
    lateinit var noItems_imageView: View
    @BindView(R.id.noItems_textView)
    lateinit var noItems_textView: View
    @BindView(R.id.title_textView)
    lateinit var title_textView: TextView

    private val interactor: LocalUserProfileFactory by inject()
    private val scoreRepository: LeaderboardFactory by inject()
    private val settingsRepository: MediaRepository by inject()
    private val userRepository: AnalyticsRepository by inject()

    lateinit var leaderboardLevelsAdapter: LeaderboardAdapter
    lateinit var linearLayoutManager: LinearLayoutManager

    var dialogShown: Boolean = false
    var needsRefresh = true
    var destroyed: Boolean = false


    override val layoutResId: Int
        get() = R.layout.fragment_leaderboard_levels

    override fun injectDependencies() {
        presenter = LeaderboardLevelsPresenter(settingsRepository, FirebaseUserProvider(), scoreRepository, userRepository, interactor)
    }

    /**
     * Back is throttled twice, at 600 ms and then 400 ms. It returns true even when the throttle
     * blocks it, so the press is consumed either way.
     */
    override fun onBackPressed(): Boolean {
        if (ClickThrottle.canClick(600L)) {
            val presenter = presenter
            if (ClickThrottle.hasIntervalPassed(400L)) {
                // observeCoins and observeProfile run before closing, the same as on the done and
                // share paths.
                presenter.observeCoins()
                presenter.observeProfile()
                (presenter.requireView() as LeaderboardLevelsFragment).closeWithAnimation()
            }
        }
        return true
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Done is not throttled, unlike back and share.
            R.id.done_button_duel -> {
                presenter.observeCoins()
                presenter.observeProfile()
                (presenter.requireView() as LeaderboardLevelsFragment).closeWithAnimation()
            }
            // Share is throttled to 150 ms so repeated taps don't queue several screenshots.
            R.id.share_button -> if (ClickThrottle.canClick(150L)) {
                presenter.observeCoins()
                presenter.observeProfile()
                val inst = (presenter.requireView() as LeaderboardLevelsFragment)
                // The store link uses the package name. The screenshot covers ScrollViewGroup of
                // the inflated view. This needs an attached activity, or the !! throws.
                AdRequestBuilder.shareScreenshot(inst.activity, "https://play.google.com/store/apps/details?id=" + inst.activity!!.packageName, AdRequestBuilder.captureScreenshot(inst.inflatedView!!.findViewById<View>(R.id.ScrollViewGroup)))

                (presenter.analyticsRepository as AnalyticsTracker).trackLeaderboardShare()
            }
        }
    }

    override fun onViewInflated() {
        val view = inflatedView!!

        view.findViewById<View>(R.id.share_button).setOnClickListener(this)

        leaderboardLevelsAdapter = LeaderboardAdapter(presenter, LayoutInflater.from(activity))
        // A spacing of 16 dp is converted to pixels for the current screen density.
        recyclerView.addItemDecoration(UniformSpacingDecoration(DimensionUtils.dpToPx(16f)))
        linearLayoutManager = LinearLayoutManager(activity)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = leaderboardLevelsAdapter
        val itemAnimator = ListItemAnimator()
        itemAnimator.addDuration = 200L
        itemAnimator.removeDuration = 200L
        recyclerView.itemAnimator = itemAnimator

        recyclerView.addOnScrollListener(LeaderboardScrollListener(this, 2))

        val presenter = presenter
        // Each id falls back to 0 when the arguments or the key are missing. They are set on the
        // presenter before the loads and the analytics call below, so those see the final values.
        val categoryId = if (arguments != null && requireArguments().containsKey("categoryid")) requireArguments().getInt("categoryid") else 0
        val levelId = if (arguments != null && requireArguments().containsKey("levelid")) requireArguments().getInt("levelid") else 0
        presenter.categoryId = categoryId
        presenter.levelId = levelId

        // This cast requires the injected factory to be LocalUserProfileFactoryImpl. Any other
        // implementation throws ClassCastException.
        val profileFactory = presenter.interactor as LocalUserProfileFactoryImpl
        // The local and remote profiles load independently. Each reports its own error, and
        // neither waits for the other.
        profileFactory.createLocalDataStore().userProfile()
                .subscribe({ presenter.onLocalProfileLoaded(it) }, { presenter.onLocalProfileError(it) })
        profileFactory.createRemoteDataStore().userProfile()
                .subscribe({ presenter.onRemoteProfileLoaded(it) }, { presenter.onRemoteProfileError(it) })

        // Log the opened leaderboard in the background
        val trackedCategoryId = presenter.categoryId
        // The ids are captured now so the background call logs these values.
        val trackedLevelId = presenter.levelId
        val analyticsTracker = presenter.analyticsRepository as AnalyticsTracker
        val threadExecutor = analyticsTracker.threadExecutor
        // Logging errors are only printed, so a failed log never reaches the screen.
        Completable.fromCallable { analyticsTracker.logLeaderboardOpened(trackedCategoryId, trackedLevelId) }
                .subscribeOn(threadExecutor.executionScheduler)
                .observeOn(threadExecutor.executionScheduler)
                .subscribe({}, { it.printStackTrace() })
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        ClickThrottle.canClick(100L)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.disposables.f()
        destroyed = true
    }

    /**
     * The host activity must be a BaseActivity, or the cast throws.
     */
    fun closeWithAnimation() {
        (activity as BaseActivity).finishWithAnimation()
    }

    /**
     * The positive button is hidden, so the only exits are done_button_duel or cancelling with
     * back. Both close the activity. Touches outside are ignored.
     */
    fun showInfoDialog() {
        val dialogBuilder = AlertDialog.Builder(activity!!)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.map_info_dialog, null)

        dialogView.findViewById<TextView>(R.id.info_textView).text = StringResources.getString(R.string.map_info_dialog_massage)
        dialogView.findViewById<TextView>(R.id.map_info_dialog_title).text = StringResources.getString(R.string.map_info_dialog_title)
        dialogBuilder.setView(dialogView)

        val dialog = dialogBuilder.create()
        // A transparent window lets the inflated layout's own background show.
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()

        // The lookup comes after show() because the dialog's content is installed only once it is
        // shown.
        val btn = dialog.findViewById<TextView>(R.id.positive_button)!!
        btn.visibility = View.GONE
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(true)
        dialog.setOnCancelListener { closeWithAnimation() }

        dialogView.findViewById<View>(R.id.done_button_duel).setOnClickListener {
            dialog.dismiss()
            closeWithAnimation()
        }
    }

    companion object
}
