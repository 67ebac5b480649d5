/*
 * Shows the paged victories leaderboard as a list screen driven by a presenter. injectDependencies
 * builds the presenter, and onViewInflated sets up the share click, adapter, spacing, animator and
 * a scroll listener that reports reaching the bottom, then calls presenter.onInit. The presenter
 * answers through callbacks: loadLeaderboard appends each page and drops the trailing loading row
 * once no pages remain, and the loading, no-internet, GDPR, banner, share and close callbacks
 * update the screen. Back presses, clicks and onDestroy go to the presenter.
 */
package net.selvovex.smarter.presentation.leaderboard.victories

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import net.selvovex.smarter.presentation.base.AbstractFragmentView
import net.selvovex.smarter.presentation.base.BaseActivity
import org.koin.android.ext.android.get
import animation.ListItemAnimator
import app.ui.decor.UniformSpacingDecoration
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.auth.AuthRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.entities.levels.leaderboard.LeaderboardVictories
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import net.selvovex.presenters.leaderboard.victories.LeaderboardVictoriesPresenter
import net.selvovex.presenters.leaderboard.victories.LeaderboardVictoriesPresenterImpl
import net.selvovex.presenters.leaderboard.victories.LeaderboardVictoriesView

class LeaderboardVictoriesFragment : AbstractFragmentView<LeaderboardVictoriesPresenter>(), LeaderboardVictoriesView, View.OnClickListener {

    @BindView(net.selvovex.smarter.R.id.noItems_imageView)
    lateinit var noItems_imageView: View

    @BindView(net.selvovex.smarter.R.id.noItems_textView)
    lateinit var noItems_textView: View

    /**
     * Getter with a constant result: it returns true in every fragment state.
     */
    val isActive: Boolean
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

    /**
     * Assigned in onViewInflated; loadLeaderboard relies on it, so pages must not arrive before
     * then.
     */
    lateinit var leaderboardVictoriesAdapter: LeaderboardVictoriesAdapter

    var isLoading: Boolean = false
    /**
     * Set only after presenter.onDestroy has run.
     */
    var isDestroyed: Boolean = false

    lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * The presenter gets the Koin singletons at construction.
     */
    override fun injectDependencies() {
        // Each get resolves one dependency from Koin and throws if that type has no definition.
        presenter = LeaderboardVictoriesPresenterImpl(
                get<MediaRepository>(),
                get<AuthRepository>(),
                get<LeaderboardFactory>(),
                get<AnalyticsRepository>(),
                get<LocalUserProfileFactory>()
        )
    }

    override fun getLayoutResId(): Int = net.selvovex.smarter.R.layout.fragment_victoriesleaderboard

    /**
     * The hosting activity ignores this Boolean.
     */
    override fun onBackPressed(): kotlin.Boolean = presenter.onBackPressed()

    /**
     * Dispatches by view id; clicks from any other id do nothing.
     */
    override fun onClick(view: View) {
        when (view.id) {
            net.selvovex.smarter.R.id.share_view -> presenter.onShareClicked()
            net.selvovex.smarter.R.id.clearDataView -> presenter.onCloseClicked()
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
        isDestroyed = true
    }

    override fun onViewInflated() {
        // Only share_view gets this listener, looked up on the inflated view.
        inflatedView!!.findViewById<View>(net.selvovex.smarter.R.id.share_view).setOnClickListener(this)
        // The adapter holds the presenter so its rows can call it. LayoutInflater.from needs the
        // attached activity as context.
        leaderboardVictoriesAdapter = LeaderboardVictoriesAdapter(presenter, LayoutInflater.from(activity))
        // Gives 16 dp of spacing, converted to pixels by DimensionUtils.
        recyclerView.addItemDecoration(UniformSpacingDecoration(DimensionUtils.dpToPx(16f)))

        linearLayoutManager = LinearLayoutManager(activity)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = leaderboardVictoriesAdapter

        val itemAnimator = ListItemAnimator()
        // Add and remove animations each run for 200 ms.
        itemAnimator.addDuration = 200
        itemAnimator.removeDuration = 200
        recyclerView.itemAnimator = itemAnimator

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Fires on every scroll step while the bottom is reached, and after layout with
                // zero deltas, so the presenter may be asked for the next page more than once.
                if (!recyclerView.canScrollVertically(1)) presenter.onRecyclerViewScrollEnded()
            }
        })

        // Called last so every view and the adapter exist before the first callback.
        presenter.onInit()
    }

    override fun showLoading() {
        // The spinner is hidden by hideLoading or showNoInternetDialog.
        progressBar.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        progressBar.visibility = View.GONE
    }

    /**
     * The rows bind the current uid through the presenter; the trailing loading row goes once no
     * more pages are available.
     */
    override fun loadLeaderboard(scores: List<LeaderboardVictories>, uid: String, isMoreAvailable: Boolean) {
        // itemCount is read before addData, so the empty state shows only when this page and
        // everything already shown are both empty. For example, an empty first page against 0 rows
        // shows it, but an empty page after 20 rows keeps it hidden.
        val isEmpty = scores.isEmpty() && leaderboardVictoriesAdapter.itemCount == 0
        noItems_imageView.visibility = if (isEmpty) View.VISIBLE else View.GONE
        noItems_textView.visibility = if (isEmpty) View.VISIBLE else View.GONE
        leaderboardVictoriesAdapter.addData(scores)
        // While more pages are available the loading row stays, and reaching it triggers the
        // scroll listener's next request.
        if (!isMoreAvailable) leaderboardVictoriesAdapter.removeLoading()
    }

    override fun showGDPRDialog() {
        // The dialog cannot be dismissed, so the presenter always receives either accept or deny.
        AlertDialog.Builder(activity).setMessage(net.selvovex.smarter.R.string.gdpr_dialog_content)
                .setPositiveButton(net.selvovex.smarter.R.string.yes) { _, _ -> presenter.onGDPRAcceptClicked() }
                .setNegativeButton(net.selvovex.smarter.R.string.no) { _, _ -> presenter.onGDPRDenyClicked() }
                .setCancelable(false)
                .show()
    }

    override fun showNoInternetDialog() {
        // Replaces the spinner with the empty-state image and text.
        progressBar.visibility = View.GONE
        noItems_imageView.visibility = View.VISIBLE
        noItems_textView.visibility = View.VISIBLE
    }

    /**
     * Shares a screenshot of the leaderboard together with the store link, which ends with this
     * app's package name.
     */
    override fun shareView() {
        val shareText = "https://play.google.com/store/apps/details?id=" + activity!!.packageName
        // The bitmap is taken from screenshot_layout at call time; activity!! and inflatedView!!
        // throw if the fragment is detached.
        GridLayoutHelper.shareImage(
                activity,
                shareText,
                GridLayoutHelper.getBitmapFromView(inflatedView!!.findViewById<View>(net.selvovex.smarter.R.id.screenshot_layout))
        )
    }

    /**
     * Closing goes through the hosting activity's animated finish.
     */
    override fun close() = closeActivity()

    override fun showBanner() {
        // Each call shows the banner and loads a newly built ad request.
        banner.visibility = View.VISIBLE
        banner.loadAd(AdRequest.Builder().build())
    }

    override fun hideBanner() {
        // GONE also frees the banner's layout space.
        banner.visibility = View.GONE
    }

    /**
     * The cast throws ClassCastException if the host is not a BaseActivity.
     */
    fun closeActivity() {
        (activity as BaseActivity).finishWithAnimation()
    }
}
