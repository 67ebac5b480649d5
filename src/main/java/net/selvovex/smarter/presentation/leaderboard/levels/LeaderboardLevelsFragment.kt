/*
 * Shows a paged list of level leaderboard scores and acts as the view for
 * LeaderboardLevelsPresenterImpl. It builds the presenter from five Koin-injected dependencies and
 * forwards clicks, back presses, GDPR answers and onDestroy to it. onViewInflated wires up the
 * RecyclerView, its adapter and a scroll listener, then calls presenter.onInit with the ids from
 * the fragment's arguments. The presenter answers through the view callbacks. These toggle the
 * progress bar, the empty-state views and the banner, append pages to the adapter, set the title,
 * share a screenshot or close the activity. The presenter must exist before onViewInflated,
 * because the adapter is built with it.
 */
package net.selvovex.smarter.presentation.leaderboard.levels

import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import animation.ListItemAnimator
import butterknife.BindView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import app.ui.decor.UniformSpacingDecoration
import app.leaderboard2.LeaderboardScrollListener
import net.selvovex.presenters.leaderboard.levels.LeaderboardLevelsPresenter
import net.selvovex.presenters.leaderboard.levels.LeaderboardLevelsPresenterImpl
import net.selvovex.presenters.leaderboard.levels.LeaderboardLevelsView
import net.selvovex.business.application.repository.auth.AuthRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.entities.levels.leaderboard.LeaderboardScore
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.base.AbstractFragmentView
import net.selvovex.smarter.presentation.base.BaseActivity
import org.koin.android.ext.android.inject
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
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

    /**
     * Koin resolves each of these lazily on first access, which happens when injectDependencies
     * builds the presenter.
     */
    private val interactor: LocalUserProfileFactory by inject()
    private val scoreRepository: LeaderboardFactory by inject()
    private val settingsRepository: MediaRepository by inject()
    private val userRepository: AnalyticsRepository by inject()
    private val authRepository: AuthRepository by inject()

    lateinit var leaderboardLevelsAdapter: LeaderboardLevelsAdapter
    lateinit var linearLayoutManager: LinearLayoutManager

    var dialogShown: Boolean = false
    var needsRefresh = true
    var destroyed: Boolean = false


    override fun getLayoutResId(): Int = R.layout.fragment_leaderboard_levels

    override fun injectDependencies() {
        // The field names do not follow their types: settingsRepository holds the MediaRepository
        // and userRepository the AnalyticsRepository. The constructor receives them in this order.
        presenter = LeaderboardLevelsPresenterImpl(settingsRepository, authRepository, scoreRepository, userRepository, interactor)
    }

    override fun onBackPressed(): Boolean = presenter.onBackPressed()

    /**
     * Any view id other than these two is ignored.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.done_button_duel -> presenter.onCloseClicked()
            R.id.share_button -> presenter.onShareClicked()
        }
    }

    override fun onViewInflated() {
        val view = inflatedView!!

        view.findViewById<View>(R.id.share_button).setOnClickListener(this)

        // The adapter holds the presenter, so rows bind their data through it.
        leaderboardLevelsAdapter = LeaderboardLevelsAdapter(presenter, LayoutInflater.from(activity))
        // The 16 dp spacing is converted to pixels once, when the decoration is created.
        recyclerView.addItemDecoration(UniformSpacingDecoration(DimensionUtils.dpToPx(16f)))
        linearLayoutManager = LinearLayoutManager(activity)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = leaderboardLevelsAdapter
        val itemAnimator = ListItemAnimator()
        // Rows animate in and out over 200 ms each.
        itemAnimator.addDuration = 200L
        itemAnimator.removeDuration = 200L
        recyclerView.itemAnimator = itemAnimator

        recyclerView.addOnScrollListener(LeaderboardScrollListener(this, 2))

        // Each id falls back to 0 when the arguments or the key are missing.
        val categoryId = if (arguments != null && requireArguments().containsKey("categoryid")) requireArguments().getInt("categoryid") else 0
        val levelId = if (arguments != null && requireArguments().containsKey("levelid")) requireArguments().getInt("levelid") else 0
        // onInit starts the first load. Its results come back through the view callbacks below.
        presenter.onInit(categoryId, levelId)
    }

    /**
     * The presenter is told after super.onDestroy, and destroyed is set last.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
        destroyed = true
    }

    /**
     * The dialog cannot be cancelled, so the user must pick yes or no and the presenter gets
     * exactly one of the two callbacks.
     */
    override fun showGDPRDialog() {
        android.app.AlertDialog.Builder(activity).setMessage(R.string.gdpr_dialog_content)
            .setPositiveButton(R.string.yes) { _, _ -> presenter.onGDPRAcceptClicked() }
            .setNegativeButton(R.string.no) { _, _ -> presenter.onGDPRDenyClicked() }
            .setCancelable(false)
            .show()
    }

    override fun showLoading() {
        progressBar.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        // INVISIBLE, unlike GONE, keeps the progress bar's space in the layout.
        progressBar.visibility = View.INVISIBLE
        recyclerView.visibility = View.VISIBLE
        share_view.visibility = View.VISIBLE
    }

    override fun setTitle(categoryId: Int, levelId: Int) {
        title_textView.text = StringResources.getLevelTitle(categoryId, levelId)
    }

    /**
     * The rows bind the uid through the presenter; the trailing loading row goes once no more
     * pages follow.
     */
    override fun loadLeaderboard(list: List<LeaderboardScore>, uid: String, showLoader: Boolean) {
        // This is checked before addData. The empty state shows only when the new page is empty
        // and the adapter holds nothing yet. For example, an empty page after 20 rows keeps the
        // empty views hidden.
        val isEmpty = list.isEmpty() && leaderboardLevelsAdapter.itemCount == 0
        noItems_imageView.visibility = if (isEmpty) View.VISIBLE else View.GONE
        noItems_textView.visibility = if (isEmpty) View.VISIBLE else View.GONE
        leaderboardLevelsAdapter.addData(list)
        if (!showLoader) leaderboardLevelsAdapter.removeLoading()
    }

    /**
     * The empty-state views double as the no-connection state. The list's visibility is left as it
     * was.
     */
    override fun showNoInternetDialog() {
        progressBar.visibility = View.INVISIBLE
        noItems_imageView.visibility = View.VISIBLE
        noItems_textView.visibility = View.VISIBLE
    }

    /**
     * The store link uses the package name. The screenshot covers ScrollViewGroup of the inflated
     * view.
     */
    override fun shareView() {
        // activity!! and inflatedView!! throw if the fragment is detached or its view is not
        // inflated.
        GridLayoutHelper.shareImage(activity, "https://play.google.com/store/apps/details?id=" + activity!!.packageName,
            GridLayoutHelper.getBitmapFromView(inflatedView!!.findViewById<View>(R.id.ScrollViewGroup)))
    }

    override fun showBanner() {
        banner.visibility = View.VISIBLE
        // Each call makes a new ad request, even if an ad is already showing.
        banner.loadAd(AdRequest.Builder().build())
    }

    override fun hideBanner() {
        banner.visibility = View.GONE
    }

    override fun close() = closeWithAnimation()

    fun closeWithAnimation() {
        (activity as BaseActivity).finishWithAnimation()
    }

    fun showInfoDialog() {
        val dialogBuilder = AlertDialog.Builder(activity!!)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.map_info_dialog, null)

        dialogView.findViewById<TextView>(R.id.info_textView).text = StringResources.getString(R.string.map_info_dialog_massage)
        dialogView.findViewById<TextView>(R.id.map_info_dialog_title).text = StringResources.getString(R.string.map_info_dialog_title)
        dialogBuilder.setView(dialogView)

        val dialog = dialogBuilder.create()
        // Clearing the window background leaves only the inflated layout visible.
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()

        // The button is looked up after show, because the dialog's content views are only attached
        // then. The !! throws if the layout lacks positive_button.
        val btn = dialog.findViewById<TextView>(R.id.positive_button)!!
        btn.visibility = View.GONE
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(true)
        // Cancelling with back and tapping done both close the activity, so the screen is never
        // shown again after the dialog.
        dialog.setOnCancelListener { closeWithAnimation() }

        dialogView.findViewById<View>(R.id.done_button_duel).setOnClickListener {
            dialog.dismiss()
            closeWithAnimation()
        }
    }

    companion object
}
