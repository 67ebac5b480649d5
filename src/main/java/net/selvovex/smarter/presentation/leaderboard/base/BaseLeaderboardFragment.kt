package net.selvovex.smarter.presentation.leaderboard.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.FirebaseUserProvider
import butterknife.BindView
import consumer.LambdaConsumer
import app.ui.decor.UniformSpacingDecoration
import app.leaderboard.LeaderboardHost
import app.leaderboard.LeaderboardPresenter
import leaderboardpresenter.LeaderboardPresenterCallback
import app.leaderboard2.LeaderboardAdapter
import app.leaderboard2.LeaderboardDialogClickListener
import app.leaderboard2.LeaderboardDismissListener
import app.leaderboard2.LeaderboardScrollListener
import net.selvovex.smarter.presentation.leaderboard.base.LeaderboardType
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.base.AbstractFragmentView
import net.selvovex.smarter.presentation.base.BaseActivity
import org.koin.android.ext.android.inject
import query.BulbLevel
import query.LeaderboardLevel
import net.selvovex.entities.levels.leaderboard.LeaderboardLevelDetails
import query.MultiplayerLevel
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import app.core.UiUpdateRunnable
import throttle.ClickThrottle
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.game.log.LocalUserProfileFactoryImpl
import app.ui.util.DimensionUtils
import util.ShareUtils
import app.ui.util.StringResources

/**
 * Leaderboard screen. It reads its type, position and level ids from the fragment arguments and
 * loads the local profile for the presenter.
 */
class BaseLeaderboardFragment : AbstractFragmentView<LeaderboardPresenter>(), LeaderboardHost, View.OnClickListener {
    @BindView lateinit var noItems_imageView: View
    @BindView lateinit var noItems_textView: View
    @BindView lateinit var progressBar: ProgressBar
    lateinit var linearLayoutManager: LinearLayoutManager
    @BindView lateinit var recyclerView: RecyclerView
    @BindView lateinit var share_view: View
    @BindView lateinit var title_textView: TextView
    lateinit var leaderboardLevelsAdapter: LeaderboardAdapter
    var isDestroyed = false
    val leaderboardRepository: LocalUserProfileFactory by inject()
    val statsRepository: LevelsUseCaseFactory by inject()
    val friendsRepository: LeaderboardFactory by inject()
    val userRepository: MediaRepository by inject()

    var isCurrentUserOnTop: Boolean = true
    var isLoading = false

    override val layoutResId: Int
        get() = R.layout.fragment_leaderboard

    fun setLeaderboard(leaderboardList: List<Any>, currentUID: String, isTop: Boolean) {
        // The top flag is recorded even after destruction, but the list update is skipped once the
        // views are torn down.
        isCurrentUserOnTop = isTop
        if (isDestroyed)
            return
        // Posted to the RecyclerView's queue, so the adapter update runs on the UI thread.
        recyclerView.post(UiUpdateRunnable(this, leaderboardList, isTop, 1))
    }

    fun showTitle(isCurrentMonth: Boolean) {
        val month = StringResources.getString(R.string.month)
        setTitleText(month, isCurrentMonth)
    }

    fun setTitleText(text: String, isCurrentMonth: Boolean) {
        title_textView.text = StringResources.getFormattedString(if (isCurrentMonth) R.string.leaderboard_score_title_this_month else R.string.leaderboard_score_title_last_month, text)
    }

    fun setScoreTitle(score: Long, isCurrentMonth: Boolean) {
        // A zero score shows the no-score text instead of a formatted 0.
        val scoreText = if (score == 0L) StringResources.getString(R.string.no_score_text) else StringResources.getFormattedString(R.string.score_text, score.toString())
        title_textView.text = StringResources.getFormattedString(if (isCurrentMonth) R.string.leaderboard_score_text_this_month else R.string.leaderboard_score_text_last_month, scoreText)
    }

    fun showHelpDialog() {
        val mBuilder = E.q_2(activity as Context)
        val inflater = layoutInflater
        val dialoglayout = inflater.inflate(R.layout.dialog_operations, null)
        dialoglayout.findViewById<TextView>(R.id.title_textView).text = StringResources.getString(R.string.leaderboard_help_title)
        dialoglayout.findViewById<TextView>(R.id.subtitle_textView).text = StringResources.getString(R.string.leaderboard_help_subtitle)
        (mBuilder.c as i.e_2).i = dialoglayout
        val dialog = mBuilder.c()

        // Transparent window, so only the inflated layout's own background is visible.
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()

        // Looked up after show(). A layout without time_textView throws here.
        val time_textView = dialog.findViewById<TextView>(R.id.time_textView)!!
        time_textView.visibility = View.GONE
        // Outside touches are ignored. Back still cancels the dialog and fires the cancel
        // listener.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(true)
        dialog.setOnCancelListener(LeaderboardDismissListener(this, 0))
        dialoglayout.findViewById<View>(R.id.back_imageView).setOnClickListener(LeaderboardDialogClickListener(dialog, this, 0))
    }

    override fun injectDependencies() {
        setPresenter(LeaderboardPresenter(userRepository, FirebaseUserProvider(),
                statsRepository, friendsRepository, leaderboardRepository))
    }

    override fun onBackPressed(): Boolean {
        // Both throttles must allow it before the screen finishes. Returning true in every case
        // means the system never handles back here, and finishing always goes through
        // finishWithAnimation.
        if (ClickThrottle.canPerform(600)) {
            val presenter = presenter
            if (ClickThrottle.canClick(400)) {
                presenter.observeCoins()
                presenter.observeProfile()
                (presenter.getView() as BaseLeaderboardFragment).finishActivity()
            }
        }
        return true
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.share_view -> {
                val fragment = presenter.getView() as BaseLeaderboardFragment
                ShareUtils.share(fragment.activity,
                        "https://play.google.com/store/apps/details?id=${fragment.activity!!.packageName}",
                        ShareUtils.captureView(fragment.inflatedView!!.findViewById<View>(R.id.share_layout)))
            }
            R.id.back_imageView -> {
                val presenter = presenter
                presenter.observeCoins()
                presenter.observeProfile()
                (presenter.getView() as BaseLeaderboardFragment).finishActivity()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Result discarded.
        ClickThrottle.canPerform(100)
    }

    override fun onDestroy() {
        // Any throwable from teardown is swallowed, so onDestroy never throws.
        try {
            super.onDestroy()
            presenter.disposables.f()
            isDestroyed = true
        } catch (catchThrow: Throwable) {

        }
    }

    override fun onViewInflated() {
        inflatedView!!.findViewById<View>(R.id.share_view).setOnClickListener(this)

        val presenter = this.presenter
        val inflater = LayoutInflater.from(activity)
        // Missing arguments count as 0. Type 0 is LEVEL, 1 is PERFECT_LEVELS_COUNT, and any other
        // value is VICTORIES_COUNT.
        val leaderboardType: LeaderboardType = when (arguments?.getInt("leaderboard_type", 0) ?: 0) {
            0 -> LeaderboardType.LEVEL
            1 -> LeaderboardType.PERFECT_LEVELS_COUNT
            else -> LeaderboardType.VICTORIES_COUNT
        }
        val initialPosition = arguments?.getInt("position", 0) ?: 0

        leaderboardLevelsAdapter = LeaderboardAdapter(presenter, inflater, leaderboardType, initialPosition)
        // 16 dp of spacing, converted to pixels for the decoration.
        recyclerView.addItemDecoration(UniformSpacingDecoration(DimensionUtils.dpToPx(16f)))
        linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = leaderboardLevelsAdapter

        val leaderboardScrollListener = LeaderboardScrollListener(this, 0)
        recyclerView.addOnScrollListener(leaderboardScrollListener)

        val presenter1 = this.presenter
        val leaderboardType1: LeaderboardType = when (arguments?.getInt("leaderboard_type", 0) ?: 0) {
            0 -> LeaderboardType.LEVEL
            1 -> LeaderboardType.PERFECT_LEVELS_COUNT
            else -> LeaderboardType.VICTORIES_COUNT
        }
        // Only the LEVEL type carries category and level ids, and both default to 0 when absent.
        val leaderboardLevel: LeaderboardLevel =
                if (leaderboardType1 == LeaderboardType.LEVEL)
                    LeaderboardLevelDetails(arguments?.getInt("categoryid") ?: 0, arguments?.getInt("levelid") ?: 0)
                else
                    if (leaderboardType1 == LeaderboardType.PERFECT_LEVELS_COUNT) BulbLevel()
                    else MultiplayerLevel()
        val position = arguments?.getInt("position", 0) ?: 0
        presenter1.leaderboardLevel = leaderboardLevel
        presenter1.position = position
        // Load the local user profile and report the result back to the presenter
        val single = (presenter1.localUserProfileFactory as LocalUserProfileFactoryImpl).getLocalUserProfile().f()
        val disposable = single.e(LambdaConsumer(8, LeaderboardPresenterCallback(presenter1, 4)),
                LambdaConsumer(9, LeaderboardPresenterCallback(presenter1, 5)))
        // Registered with the presenter's disposables, so clearing them in onDestroy also stops
        // this load.
        presenter1.disposables.d(disposable)
    }

    fun finishActivity() {
        (activity as BaseActivity).finishWithAnimation()
    }

    fun showContent() {
        // The progress bar becomes INVISIBLE, not GONE, so it keeps its layout space.
        progressBar.visibility = View.INVISIBLE
        recyclerView.visibility = View.VISIBLE
        share_view.visibility = View.VISIBLE
    }

    companion object
}
