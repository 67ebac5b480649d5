/*
 * Shows the signed-in user's profile screen with a progress bar per skill category, bulb counts,
 * name and picture, an ad banner and a GDPR prompt. The fragment builds a MyProfilePresenterImpl
 * from Koin-injected factories and forwards onResume, back presses, clicks and dialog answers to
 * it. The presenter calls back through the ProfileScreen methods, which fill views through
 * loadSkills, setBulbCounts and the shared updateProgressBar. Categories are addressed by integer
 * ids 1 to 7 and 9, with -1 for the overall total, and findBulbsView and onClick must keep the
 * same id for each category.
 */
package net.selvovex.smarter.presentation.skills

import android.animation.LayoutTransition
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import net.selvovex.smarter.presentation.navigator.NavigatorImpl
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.persistance.auth.AuthLoginDataStore
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import com.squareup.picasso.Picasso
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.presenters.skills.MyProfilePresenter as ProfilePresenter
import net.selvovex.presenters.skills.MyProfilePresenterImpl
import net.selvovex.presenters.skills.MyProfileFragmentView as ProfileScreen
import net.selvovex.business.application.usecases.auth.AuthFactory
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import app.ui.util.ThemeResources
import androidx.fragment.app.FragmentActivity
import butterknife.BindView
import com.google.android.gms.ads.AdView
import com.google.firebase.auth.FirebaseAuth
import android.app.AlertDialog
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.horizontalprogress.RHorizontalProgressView
import net.selvovex.smarter.business.customviews.square.SquareCircleImageView
import net.selvovex.smarter.presentation.base.AbstractFragmentView
import net.selvovex.smarter.presentation.base.BaseActivity
import org.koin.android.ext.android.inject

/**
 * Serves as the presenter's view and as the single click listener for every clickable item on the
 * screen.
 */
class MyProfileFragment : AbstractFragmentView<ProfilePresenter>(), ProfileScreen,
    View.OnClickListener {

    /**
     * Koin resolves each of these lazily on first access, and they are read only in
     * injectDependencies to build the presenter.
     */
    private val statsRepository: AuthFactory by inject()
    private val achievementRepository: MediaRepository by inject()
    private val bulbRepository: CloudUserProfileFactory by inject()
    private val profileRepository: LocalUserProfileFactory by inject()
    private val profileSource: LevelsUseCaseFactory by inject()
    private val tokenRepository: LeaderboardFactory by inject()
    private val scheduler: SchedulerProvider by inject()
    private val settingsRepository: AnalyticsRepository by inject()

    /**
     * Each skill's bulbs view is a details panel shown by showDetailsLayout and hidden by
     * hideDetails. onClick reads its visibility to tell the presenter whether the panel is open.
     */
    @BindView(R.id.skills_level_item_accuracy_c_bulbs)
    lateinit var accuracy_bulbsView: View

    @BindView(R.id.skills_level_item_details_c_bulbs)
    lateinit var attentionToDetails_bulbsView: View

    @BindView(R.id.skills_level_item_colors_c_bulbs)
    lateinit var colorCoordination_bulbsView: View

    @BindView(R.id.skills_level_item_reflex_c_bulbs)
    lateinit var dexterity_bulbsView: View

    @BindView(R.id.skills_level_item_logic_c_bulbs)
    lateinit var logic_bulbsView: View

    @BindView(R.id.skills_level_item_math_c_bulbs)
    lateinit var math_bulbsView: View

    @BindView(R.id.skills_level_item_memory_c_bulbs)
    lateinit var memory_bulbsView: View

    @BindView(R.id.skills_level_item_multitasking_c_bulbs)
    lateinit var multiTasking_bulbsView: View

    /**
     * Holds the light bulb total written by loadLightBulbs.
     */
    @BindView(R.id.skills_bulbs_amount)
    lateinit var bulbs_view: TextView

    /**
     * Name and picture are refreshed by updateProfile from the current Firebase user.
     */
    @BindView(R.id.profile_name)
    lateinit var name_textView: TextView

    @BindView(R.id.profile_total_victories)
    lateinit var victories_textView: TextView

    @BindView(R.id.profile_picture)
    lateinit var profile_imageView: SquareCircleImageView

    /**
     * The direct children of this layout are hidden while loading, and the progress bar is shown
     * in their place.
     */
    @BindView(R.id.background_layout)
    lateinit var backgroundLayout: ViewGroup

    @BindView(R.id.progressBar)
    lateinit var progressBar: ProgressBar

    @BindView(R.id.container)
    lateinit var container: LinearLayout

    /**
     * Shown and loaded only when the presenter calls showBanner.
     */
    @BindView(R.id.profileBanner)
    lateinit var banner: AdView

    /**
     * Runs while the fragment is attached, because both `as` casts throw on a null activity. The
     * login store gets the host activity and the server client id string.
     */
    override fun injectDependencies() {
        val state = AuthLoginDataStore(activity as Activity, getString(R.string.server_client_id))

        // The arguments are passed by position, so their order must match the
        // MyProfilePresenterImpl constructor.
        presenter = MyProfilePresenterImpl(
            scheduler,
            NavigatorImpl(activity as FragmentActivity),
            profileSource,
            profileRepository,
            statsRepository,
            state,
            bulbRepository,
            tokenRepository,
            settingsRepository,
            achievementRepository
        )
    }

    override fun getLayoutResId(): Int {
        return R.layout.mobile_screen_my_profile
    }

    /**
     * Every direct child of container gets this fragment as its listener, so each skill row
     * reaches onClick without its own registration.
     */
    override fun onViewInflated() {
        for (i in 0 until container.childCount) {
            val child = container.getChildAt(i)
            child.setOnClickListener(this)
        }
        inflatedView!!.findViewById<View>(R.id.signIn).setOnClickListener(this)
        inflatedView!!.findViewById<View>(R.id.logOut).setOnClickListener(this)
        inflatedView!!.findViewById<View>(R.id.skills_bulbs).setOnClickListener(this)
        inflatedView!!.findViewById<View>(R.id.share).setOnClickListener(this)
        inflatedView!!.findViewById<View>(R.id.skills_bulbs).setOnClickListener(this)
        inflatedView!!.findViewById<View>(R.id.buy).setOnClickListener(this)
        inflatedView!!.findViewById<View>(R.id.sendFeedback).setOnClickListener(this)
        // The LayoutTransition animates children of viewSwitcher when they are added, removed or
        // change visibility.
        val layoutTransition = LayoutTransition()
        val linearLayout = inflatedView!!.findViewById<LinearLayout>(R.id.viewSwitcher)
        linearLayout.layoutTransition = layoutTransition
    }

    /**
     * INVISIBLE rather than GONE keeps each child's space, so the layout does not jump when
     * loading ends.
     */
    override fun showLoading() {
        val childCount = backgroundLayout.childCount
        for (i in 0 until childCount) {
            val child = backgroundLayout.getChildAt(i)
            child.visibility = View.INVISIBLE
        }
        progressBar.visibility = View.VISIBLE
    }

    /**
     * Makes every direct child visible again, including any that was hidden before showLoading
     * ran.
     */
    override fun hideLoading() {
        val childCount = backgroundLayout.childCount
        for (i in 0 until childCount) {
            val child = backgroundLayout.getChildAt(i)
            child.visibility = View.VISIBLE
        }
        progressBar.visibility = View.INVISIBLE
    }

    /**
     * Maps a category id to its details panel. For example, 3 gives the multitasking panel. Any
     * unmapped id, 8 included, gives null, and callers then skip the panel through `?.`.
     */
    fun findBulbsView(levelId: Int): View? {
        // -1 stands for the overall bulbs view
        return when (levelId) {
            1 -> accuracy_bulbsView
            2 -> attentionToDetails_bulbsView
            3 -> multiTasking_bulbsView
            4 -> dexterity_bulbsView
            5 -> logic_bulbsView
            6 -> math_bulbsView
            7 -> memory_bulbsView
            9 -> colorCoordination_bulbsView
            -1 -> inflatedView!!.findViewById<View>(R.id.skills_bulbs)
            else -> null
        }
    }

    /**
     * Writes three counts into the three text views inside bulbsView, so the overall panel and
     * every skill panel share this layout. The first parameter goes to the amount text, the second
     * to the votes text and the third to the max-score text.
     */
    fun setBulbCounts(
        currentTotalScore: Int,
        maxPossibleScore: Int,
        victories: Int,
        bulbsView: View
    ) {
        // While a load is in progress, the panel's visibility stays as it is, so hideLoading
        // decides what appears.
        if (progressBar.visibility == View.INVISIBLE) {
            bulbsView.visibility = View.VISIBLE
        }
        val countView = bulbsView.findViewById<TextView>(R.id.skills_bulbs_amount)
        val gradeView = bulbsView.findViewById<TextView>(R.id.skills_bulbs_score)
        val maxScoreView = bulbsView.findViewById<TextView>(R.id.skills_bulbs_max_score)
        countView.text = StringResources.format(R.string.skills_bulbs_hd, currentTotalScore.toString())
        gradeView.text = StringResources.format(R.string.skil_hd_votes, maxPossibleScore.toString())
        maxScoreView.text = StringResources.format(R.string.skil_hd_max_score, victories.toString())
    }

    /**
     * Returns false without touching views when the fragment is not attached, so the presenter
     * learns that nothing was updated.
     */
    fun updateProfile(): Boolean {
        if (activity == null || isDetached || !isAdded) {
            return false
        }
        val currentUser = FirebaseAuth.getInstance().currentUser
        name_textView.text = currentUser!!.displayName
        val imageLoader = Picasso.get()
        val photoUrl = currentUser.photoUrl

        // fit() scales the image to the ImageView's measured size, and the placeholder shows until
        // the image arrives.
        val request = imageLoader.load(photoUrl)
        request.fit()
        request.placeholder(R.drawable.ic_account_192dp)
        request.into(profile_imageView)
        return true
    }

    override fun onResume() {
        super.onResume()
        // The presenter starts the GDPR, login and skills load only when no login is pending and
        // the skills are not loaded yet, so repeated resumes do not stack duplicate loads.
        presenter.onInit()
    }

    /**
     * The activity forwards back presses here and ignores the returned Boolean.
     */
    override fun onBackPressed(): Boolean = presenter.onBackPressed()

    /**
     * The card, item and bulb ids of a category all lead to one onSkillClicked call with that
     * category's id and whether its panel is visible. Ids with no branch here do nothing.
     */
    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.buy -> presenter.onLightBulbsClicked()
            // The presenter gives click feedback, shares the view and records the share.
            R.id.share -> presenter.onShareClicked()
            // The overall bulbs view is wired in onViewInflated, and clicks on it go to the total
            // handler.
            R.id.skills_bulbs -> presenter.onTotalClicked()
            R.id.skills_level_item_accuracy_c_bulbs, R.id.skills_level_item_accuracy, R.id.skills_level_item_accuracy_bulb -> presenter.onSkillClicked(
                1, accuracy_bulbsView.visibility == View.VISIBLE
            )
            R.id.skills_level_item_details_c_bulbs, R.id.skills_level_item_details, R.id.skills_level_item_details_bulb -> presenter.onSkillClicked(
                2, attentionToDetails_bulbsView.visibility == View.VISIBLE
            )
            R.id.skills_level_item_memory_c_bulbs, R.id.skills_level_item_memory, R.id.skills_level_item_memory_bulb -> presenter.onSkillClicked(
                7, memory_bulbsView.visibility == View.VISIBLE
            )
            R.id.skills_level_item_logic_c_bulbs, R.id.skills_level_item_logic, R.id.skills_level_item_logic_bulb -> presenter.onSkillClicked(
                5, logic_bulbsView.visibility == View.VISIBLE
            )
            R.id.skills_level_item_math_c_bulbs, R.id.skills_level_item_math, R.id.skills_level_item_math_bulb -> presenter.onSkillClicked(
                6, math_bulbsView.visibility == View.VISIBLE
            )
            R.id.skills_level_item_reflex_c_bulbs, R.id.skills_level_item_reflex, R.id.skills_level_item_reflex_bulb -> presenter.onSkillClicked(
                4, dexterity_bulbsView.visibility == View.VISIBLE
            )
            R.id.skills_level_item_multitasking_c_bulbs, R.id.skills_level_item_multitasking, R.id.skills_level_item_multitasking_bulb -> presenter.onSkillClicked(
                3, multiTasking_bulbsView.visibility == View.VISIBLE
            )
            R.id.skills_level_item_colors_c_bulbs, R.id.skills_level_item_colors, R.id.skills_level_item_colors_bulb -> presenter.onSkillClicked(
                9, colorCoordination_bulbsView.visibility == View.VISIBLE
            )
        }
    }

    /**
     * Any Throwable is swallowed, so when the activity is null or is not a BaseActivity, closing
     * does nothing.
     */
    fun closeScreen() {
        try {
            (activity as BaseActivity).finishWithAnimation()
        } catch (ignored: Throwable) {
        }

    }

    override fun close() = closeScreen()

    override fun updateUserDetails(): Boolean = updateProfile()

    /**
     * The skill's bulbs view shows the category's bulb sums, as setBulbCounts lays them out.
     */
    override fun showDetailsLayout(skillId: Int, skillLevel: Int, skillPoints: Int, userRank: Int, numberOfUsers: Int, popularityTitle: Int, nextLevel: Int) {
        // For example, skillId 5 selects the logic panel, and its texts receive skillLevel,
        // skillPoints and userRank in that order. The other parameters do not reach the view.
        findBulbsView(skillId)?.let { setBulbCounts(skillLevel, skillPoints, userRank, it) }
    }

    override fun hideDetails(skillId: Int) {
        findBulbsView(skillId)?.visibility = View.GONE
    }

    /**
     * skillRank/userRank are the bulbs earned and levels done over all categories, numberOfUsers
     * the number of levels; the first three are the overall bulb sums.
     */
    override fun loadTotalSkills(skillLevel: Int, skillPoints: Int, popularityTitle: Int, skillRank: Int, userRank: Int, numberOfUsers: Int) {
        // The totals text reads userRank out of numberOfUsers, and the same pair drives the
        // overall progress. For example, 30 of 120 gives 25%.
        inflatedView!!.findViewById<TextView>(2131297075).text =
            StringResources.formatString(R.string.TotalScreens, userRank.toString(), numberOfUsers.toString())
        // skillRank goes in as the score for the colour grade, userRank as the count and
        // numberOfUsers as the total.
        updateProgressBar(inflatedView!!.findViewById(R.id.general_progressBar), inflatedView!!.findViewById(2131297325), skillRank, userRank, numberOfUsers)
        // The overall bulb sums fill the summary panel through the same setBulbCounts used by the
        // skill panels.
        setBulbCounts(skillLevel, skillPoints, popularityTitle, inflatedView!!.findViewById(2131297326))
    }

    /**
     * Looks up the bar and text views by the given ids. Each load method below passes its own
     * category's pair, so a wrong pair would update another category.
     */
    fun loadSkills(progressBarId: Int, progressTextId: Int, skillLevel: Int, skillPoints: Int, nextLevel: Int) =
        updateProgressBar(inflatedView!!.findViewById(progressBarId), inflatedView!!.findViewById(progressTextId), skillLevel, skillPoints, nextLevel)

    /**
     * skillLevel becomes the score for the colour, skillPoints the count, and nextLevel the total
     * that sets the percentage.
     */
    override fun loadAccuracySkills(skillLevel: Int, skillPoints: Int, nextLevel: Int) = loadSkills(2131296416, 2131296414, skillLevel, skillPoints, nextLevel)

    override fun loadAttentionToDetails(skillLevel: Int, skillPoints: Int, nextLevel: Int) = loadSkills(2131296467, 2131296465, skillLevel, skillPoints, nextLevel)

    override fun loadMultitaskingSkills(skillLevel: Int, skillPoints: Int, nextLevel: Int) = loadSkills(2131296985, 2131296982, skillLevel, skillPoints, nextLevel)

    override fun loadDexteritySkills(skillLevel: Int, skillPoints: Int, nextLevel: Int) = loadSkills(2131296721, 2131296719, skillLevel, skillPoints, nextLevel)

    override fun loadLogicSkills(skillLevel: Int, skillPoints: Int, nextLevel: Int) = loadSkills(2131296905, 2131296903, skillLevel, skillPoints, nextLevel)

    override fun loadMathSkills(skillLevel: Int, skillPoints: Int, nextLevel: Int) = loadSkills(2131296936, 2131296934, skillLevel, skillPoints, nextLevel)

    override fun loadMemorySkills(skillLevel: Int, skillPoints: Int, nextLevel: Int) = loadSkills(2131296942, 2131296940, skillLevel, skillPoints, nextLevel)

    override fun loadColorCoordinationSkills(skillLevel: Int, skillPoints: Int, nextLevel: Int) = loadSkills(2131296655, 2131296653, skillLevel, skillPoints, nextLevel)

    /**
     * The value is shown as a bare number with no formatting.
     */
    override fun loadLightBulbs(lightBulbs: Long) {
        bulbs_view.text = lightBulbs.toString()
    }

    override fun loadMultiplayerVictories(multiplayerVictories: Long) {
        // A space and the localised Levels label follow the number.
        victories_textView.text = multiplayerVictories.toString() + " " + StringResources.getString(R.string.Levels)
    }

    override fun showBanner() {
        // The banner becomes visible before the ad request goes out, so its space is reserved
        // while the ad loads.
        banner.visibility = View.VISIBLE
        banner.loadAd(GridLayoutHelper.buildAdRequest())
    }

    override fun hideBanner() {
        // GONE frees the banner's space in the layout.
        banner.visibility = View.GONE
    }

    /**
     * The dialog cannot be cancelled, so it closes only through one of the two buttons, and each
     * button reports its choice to the presenter.
     */
    override fun showGDPRDialog() {
        AlertDialog.Builder(activity).setMessage(R.string.gdpr_dialog_content)
            .setPositiveButton(R.string.yes) { _, _ -> presenter.onGDPRAcceptClicked() }
            .setNegativeButton(R.string.no) { _, _ -> presenter.onGDPRDenyClicked() }
            .setCancelable(false)
            .show()
    }

    override fun shareView() {
        // The text is the store page for this app's own package name.
        val shareText = "https://play.google.com/store/apps/details?id=" + activity!!.packageName
        // The capture covers the whole inflated screen, not only the visible part of any scroll
        // view.
        GridLayoutHelper.shareImage(activity, shareText, GridLayoutHelper.captureView(inflatedView!!))
    }

    companion object {
        const val DEFAULT_ID = 0

        /**
         * Sets the colour from how far maxScore has gone toward three times victories, and sets
         * the percentage from victories out of totalVictories.
         */
        @JvmStatic
        fun updateProgressBar(
            progressBar: RHorizontalProgressView,
            maxValue: TextView,
            maxScore: Int,
            victories: Int,
            totalVictories: Int
        ) {
            var color: Int
            // When there is no count to compare against, or no score, the low grade is used.
            if (victories == 0) {
                color = ThemeResources.colorGradeLow
            } else {
                if (maxScore == 0) {
                    color = ThemeResources.colorGradeLow
                } else {
                    // Full grade once the score reaches three times the victories
                    if (maxScore >= 3 * victories) {
                        color = ThemeResources.colorGradeHigh
                    } else {
                        // The integer division truncates before toFloat. For example, maxScore 5
                        // and victories 4 give 500 / 12 = 41, so the value is 41.0. A score of 6
                        // would give 50.
                        val percent = (maxScore * 100 / (3 * victories)).toFloat()
                        color = ThemeResources.colorForPercent(percent)
                    }
                }
            }

            // The bar and its text share the colour, so the label matches the fill.
            progressBar.setReachBarColor(color)
            progressBar.setTextColor(color)

            // Integer division truncates here as well. For example, 1 of 3 gives 33, and 4 of 16
            // gives 25.
            val progress = victories * 100 / totalVictories
            progressBar.progress = progress
            // invalidate forces a redraw, so the new colour and progress appear together.
            progressBar.invalidate()
            maxValue.text = "$progress%"
        }
    }
}
