/*
 * Drives a leaderboard list whose content comes from the presenter through the BaseLeaderboardView
 * callbacks. onViewInflated sets up a vertical RecyclerView with its adapter and scroll listener,
 * then builds a details object for the leaderboard type and calls presenter.onInit last. From then
 * on the presenter toggles loading, pushes rows through loadLeaderboard and sets the title through
 * the score callbacks. Rows reach the list through a posted UiUpdateRunnable, which is skipped
 * once onDestroy sets isDestroyed. Clicks, Back and the GDPR dialog's answers are forwarded to the
 * presenter, which ends the screen by calling close.
 */
package net.selvovex.smarter.presentation.leaderboard.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AlertDialog
import butterknife.BindView
import app.ui.decor.UniformSpacingDecoration
import app.leaderboard.LeaderboardHost
import net.selvovex.business.application.repository.auth.AuthRepository
import net.selvovex.presenters.leaderboard.base.BaseLeaderboardPresenter
import net.selvovex.presenters.leaderboard.base.BaseLeaderboardPresenterImpl
import net.selvovex.presenters.leaderboard.base.BaseLeaderboardView
import net.selvovex.entities.levels.leaderboard.BaseLeaderboard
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
import net.selvovex.entities.levels.leaderboard.LeaderboardPerfectLevelsCountDetails
import net.selvovex.entities.levels.leaderboard.BaseLeaderboardDetails
import net.selvovex.entities.levels.leaderboard.LeaderboardLevelDetails
import net.selvovex.entities.levels.leaderboard.LeaderboardVictoriesCountDetails
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import app.core.UiUpdateRunnable
import throttle.ClickThrottle
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper as ShareUtils
import app.ui.util.StringResources

/**
 * Leaderboard screen. It reads its type, position and level ids from the fragment arguments and
 * hands them to the presenter.
 */
class BaseLeaderboardFragment : AbstractFragmentView<BaseLeaderboardPresenter>(), LeaderboardHost, BaseLeaderboardView, View.OnClickListener {
    @BindView(R.id.no_items_imageview) lateinit var noItems_imageView: View
    @BindView(R.id.no_items_text_view) lateinit var noItems_textView: View
    @BindView(R.id.progressbar_view) lateinit var progressBar: ProgressBar
    lateinit var linearLayoutManager: LinearLayoutManager
    @BindView(R.id.recyclerview_view) lateinit var recyclerView: RecyclerView
    @BindView(R.id.share_view) lateinit var share_view: View
    @BindView(R.id.title_text_view) lateinit var title_textView: TextView
    lateinit var leaderboardLevelsAdapter: BaseLeaderboardAdapter
    /**
     * Set in onDestroy after the presenter is torn down; setLeaderboard checks it to stop posting
     * updates.
     */
    var isDestroyed = false
    val leaderboardRepository: LocalUserProfileFactory by inject()
    val statsRepository: LevelsUseCaseFactory by inject()
    val friendsRepository: LeaderboardFactory by inject()
    val userRepository: MediaRepository by inject()
    val authRepository: AuthRepository by inject()

    /**
     * Holds the last flag given to setLeaderboard, which loadLeaderboard fills with hasMore.
     */
    var isCurrentUserOnTop: Boolean = true
    var isLoading = false

    override fun getLayoutResId(): Int = R.layout.fragment_leaderboard

    override fun loadLeaderboard(leaderboard: List<BaseLeaderboard>, uID: String, hasMore: Boolean) = setLeaderboard(leaderboard, uID, hasMore)

    /**
     * The flag is stored before the isDestroyed check, so it updates even after destruction. The
     * rows reach the list through a UiUpdateRunnable posted on the RecyclerView, so they are
     * applied from its message queue after the current work, not inside this call.
     */
    fun setLeaderboard(leaderboardList: List<Any>, currentUID: String, isTop: Boolean) {
        isCurrentUserOnTop = isTop
        if (isDestroyed)
            return
        recyclerView.post(UiUpdateRunnable(this, leaderboardList, isTop, 1))
    }

    /**
     * Formats the month word into the this-month or last-month title.
     */
    fun showTitle(isCurrentMonth: Boolean) {
        val month = StringResources.getString(R.string.month)
        setTitleText(month, isCurrentMonth)
    }

    fun setTitleText(text: String, isCurrentMonth: Boolean) {
        title_textView.text = StringResources.getFormattedString(if (isCurrentMonth) R.string.leaderboard_score_title_this_month else R.string.leaderboard_score_title_last_month, text)
    }

    /**
     * Zero shows the no-score text instead of a number. For example, 120 with isCurrentMonth true
     * gives the this-month title around the formatted "120", and 0 gives the same title around the
     * no-score text.
     */
    fun setScoreTitle(score: Long, isCurrentMonth: Boolean) {
        val scoreText = if (score == 0L) StringResources.getString(R.string.no_score_text) else StringResources.getFormattedString(R.string.score_text, score.toString())
        title_textView.text = StringResources.getFormattedString(if (isCurrentMonth) R.string.leaderboard_score_text_this_month else R.string.leaderboard_score_text_last_month, scoreText)
    }

    // withPosition is the all-time page (position != 0), isCurrentMonth its opposite.
    override fun setScore(score: Long, withPosition: Boolean) = setScoreTitle(score, !withPosition)

    /**
     * Builds the same title as setScoreTitle but without the zero check, so 0.0 is shown as a
     * number; the month choice follows !withPosition.
     */
    override fun setScore(score: Double, withPosition: Boolean) {
        title_textView.text = StringResources.getFormattedString(if (!withPosition) R.string.leaderboard_score_text_this_month else R.string.leaderboard_score_text_last_month, StringResources.getFormattedString(R.string.score_text, score.toString()))
    }

    override fun setNoScore(withPosition: Boolean) = setScoreTitle(0L, !withPosition)

    override fun setUserVictoriesCount(count: Long, withPosition: Boolean) = setScoreTitle(count, !withPosition)

    /**
     * Always uses the this-month title.
     */
    override fun setUserPerfectCount(count: Int) = setScoreTitle(count.toLong(), true)

    override fun setUserNoVictories(withPosition: Boolean) = setScoreTitle(0L, !withPosition)

    /**
     * time_textView is looked up only after show(), which puts the dialog's content in place; the
     * !! throws if it is not found. Outside touches do not close the dialog, but Back cancels it
     * and reaches LeaderboardDismissListener, and the back image goes through
     * LeaderboardDialogClickListener with the dialog.
     */
    fun showHelpDialog() {
        val mBuilder = AlertDialog.Builder(activity as Context)
        val inflater = layoutInflater
        val dialoglayout = inflater.inflate(R.layout.dialog_operations, null)
        dialoglayout.findViewById<TextView>(R.id.title_textView).text = StringResources.getString(R.string.leaderboard_help_title)
        dialoglayout.findViewById<TextView>(R.id.subtitle_textView).text = StringResources.getString(R.string.leaderboard_help_subtitle)
        mBuilder.setView(dialoglayout)
        val dialog = mBuilder.create()

        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()

        val time_textView = dialog.findViewById<TextView>(R.id.time_textView)!!
        time_textView.visibility = View.GONE
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(true)
        dialog.setOnCancelListener(LeaderboardDismissListener(this, 0))
        dialoglayout.findViewById<View>(R.id.back_imageView).setOnClickListener(LeaderboardDialogClickListener(dialog, this, 0))
    }

    /**
     * The five injected values are resolved lazily on this first access and passed straight to the
     * presenter.
     */
    override fun injectDependencies() {
        presenter = (BaseLeaderboardPresenterImpl(userRepository, authRepository,
                friendsRepository, statsRepository, leaderboardRepository))
    }

    override fun onBackPressed(): Boolean {
        // The presenter always consumes Back and closes the screen when the click throttle allows it.
        return presenter.onBackPressed()
    }

    /**
     * The !! throws on a null view; other ids are ignored.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.share_view -> presenter.onShareClicked()
            R.id.back_imageView -> presenter.onCloseClicked()
        }
    }

    /**
     * Captures share_layout as an image and shares it with a store link built from the package
     * name; it needs the fragment attached to an activity, or the !! throws.
     */
    override fun shareView() {
                val fragment = this
                ShareUtils.shareImage(fragment.activity,
                        "https://play.google.com/store/apps/details?id=${fragment.activity!!.packageName}",
                        ShareUtils.captureView(fragment.inflatedView!!.findViewById<View>(R.id.share_layout)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ClickThrottle.canPerform(100)
    }

    /**
     * Any Throwable from super.onDestroy or presenter.onDestroy is swallowed, and isDestroyed is
     * set only when both return normally.
     */
    override fun onDestroy() {
        try {
            super.onDestroy()
            presenter.onDestroy()
            isDestroyed = true
        } catch (catchThrow: Throwable) {

        }
    }

    override fun onViewInflated() {
        inflatedView!!.findViewById<View>(R.id.share_view).setOnClickListener(this)

        val presenter = this.presenter
        val inflater = LayoutInflater.from(activity)
        // Missing arguments read as 0, so LEVEL is the default; 1 selects PERFECT_LEVELS_COUNT and
        // any other value, such as 2, VICTORIES_COUNT.
        val leaderboardType: LeaderboardType = when (arguments?.getInt("leaderboard_type", 0) ?: 0) {
            0 -> LeaderboardType.LEVEL
            1 -> LeaderboardType.PERFECT_LEVELS_COUNT
            else -> LeaderboardType.VICTORIES_COUNT
        }
        // The adapter gets the same page position that onInit receives below.
        val initialPosition = arguments?.getInt("position", 0) ?: 0

        leaderboardLevelsAdapter = BaseLeaderboardAdapter(presenter, inflater, leaderboardType, initialPosition)
        // 16 dp spacing, converted to pixels.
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
        // Only LEVEL details carry the category and level ids, each 0 when missing.
        val leaderboardLevel: BaseLeaderboardDetails =
                if (leaderboardType1 == LeaderboardType.LEVEL)
                    LeaderboardLevelDetails(arguments?.getInt("categoryid") ?: 0, arguments?.getInt("levelid") ?: 0)
                else
                    if (leaderboardType1 == LeaderboardType.PERFECT_LEVELS_COUNT) LeaderboardPerfectLevelsCountDetails()
                    else LeaderboardVictoriesCountDetails()
        val position = arguments?.getInt("position", 0) ?: 0
        // Called last, so the adapter and list exist before the presenter starts pushing data to
        // them.
        presenter1.onInit(leaderboardLevel, position)
    }

    /**
     * The host activity must be a BaseActivity or the cast throws.
     */
    fun finishActivity() {
        (activity as BaseActivity).finishWithAnimation()
    }

    /**
     * INVISIBLE rather than GONE keeps the list and share button in the layout while loading;
     * showContent reverses all three.
     */
    override fun showLoading() {
        progressBar.visibility = View.VISIBLE
        recyclerView.visibility = View.INVISIBLE
        share_view.visibility = View.INVISIBLE
    }

    override fun hideLoading() = showContent()

    /**
     * Shows the same dialog as showHelpDialog.
     */
    override fun showNoInternetDialog() = showHelpDialog()

    /**
     * The dialog cannot be cancelled, so the user must pick yes or no, and each choice goes to the
     * presenter.
     */
    override fun showGDPRDialog() {
        AlertDialog.Builder(activity!!).setMessage(R.string.gdpr_dialog_content)
            .setPositiveButton(R.string.yes) { _, _ -> presenter.onGDPRAcceptClicked() }
            .setNegativeButton(R.string.no) { _, _ -> presenter.onGDPRDenyClicked() }
            .setCancelable(false)
            .show()
    }

    override fun close() = finishActivity()

    fun showContent() {
        progressBar.visibility = View.INVISIBLE
        recyclerView.visibility = View.VISIBLE
        share_view.visibility = View.VISIBLE
    }

    companion object {
        // The arguments onViewInflated reads: the type's value, the page position and the level's ids.
        fun instance(leaderboardType: LeaderboardType, position: Int, categoryId: Int, levelId: Int): BaseLeaderboardFragment {
            val fragment = BaseLeaderboardFragment()
            val bundle = Bundle()
            // The stored value must follow the 0 and 1 mapping that onViewInflated reads back.
            bundle.putInt("leaderboard_type", leaderboardType.value)
            bundle.putInt("position", position)
            bundle.putInt("categoryid", categoryId)
            bundle.putInt("levelid", levelId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
