/*
 * Runs the category menu screen: a wheel of categories, a horizontal list of the chosen category's
 * levels, navigation icons, an ad banner and a set of dialogs. All of it is driven by a
 * CategoriesPresenter that injectDependencies builds by hand. Clicks, wheel selections, back
 * presses and returning screen results are forwarded to that presenter, which calls back through
 * the CategoriesView methods to fill the wheel and levels, update counters, toggle views and open
 * dialogs or toasts. onCreate binds every lateinit view and creates the LevelsAdapter around the
 * presenter, so the presenter must exist by then. The wheel adapter stays null until
 * loadCategories builds it, and wheel callbacks do nothing before that.
 */
package net.selvovex.smarter.presentation.category

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import net.selvovex.presenters.categories.CategoriesPresenter
import net.selvovex.presenters.categories.CategoriesPresenterImpl
import net.selvovex.presenters.categories.CategoriesView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import app.ui.decor.EdgeSpacingDecoration
import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.GoogleMobileAdsConsentRepository
import net.selvovex.business.application.repository.auth.AuthLoginRepository
import net.selvovex.persistance.auth.AuthLoginDataStore
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.shop.BillingRepository
import net.selvovex.business.application.usecases.auth.AuthFactory
import net.selvovex.business.application.usecases.persistance.categories.CategoriesUsecaseFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.entities.levels.Levels
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareCircleImageView
import net.selvovex.smarter.business.customviews.wheel.RWheelLayout
import net.selvovex.smarter.presentation.base.AbstractGoogleSignInActivityView
import net.selvovex.smarter.presentation.category.levels.LevelsAdapter
import net.selvovex.smarter.presentation.category.wheel.CategoriesWheelAdapter
import net.selvovex.smarter.presentation.category.wheel.CategoriesWheelLayout
import net.selvovex.smarter.presentation.game.levels.SingleplayerActivity
import net.selvovex.smarter.presentation.navigator.NavigatorImpl
import org.koin.android.ext.android.inject
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.ui.util.DimensionUtils
import app.ads.InterstitialAdDataSource
import app.preferences.UserProfile
import net.selvovex.smarter.presentation.notifications.NotificationsHelper

/**
 * Besides implementing the view contract, the activity is its own listener for wheel selections
 * (onItemSelected) and for clicks on the icons and the wheel center (onClick).
 */
class CategoriesActivity : AbstractGoogleSignInActivityView<CategoriesPresenter>(), CategoriesView, RWheelLayout.OnMenuSelectedListener, View.OnClickListener {

    /**
     * The lateinit views and adapters below are assigned in onCreate; reading any of them earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var levelsAdapter: LevelsAdapter
    lateinit var levels_recyclerView: RecyclerView
    lateinit var layoutManager: LinearLayoutManager

    lateinit var backgroundLayout: ViewGroup

    lateinit var id_wheel_menu_center_item: View
    lateinit var wheelLayout: CategoriesWheelLayout

    /**
     * Acts only when the first looked-up view exists and is VISIBLE, and then makes both views
     * INVISIBLE, so they keep their layout space. If the first view is already hidden, the second
     * is left as it is. Any throwable from the lookups is caught and ignored.
     */
    fun hideWheelCenterViews() {
        try {
            if (findViewById<View>(2131296446) != null && findViewById<View>(2131296446)?.visibility == View.VISIBLE) {
                findViewById<View>(2131296446)?.visibility = View.INVISIBLE
                findViewById<View>(2131296445)?.visibility = View.INVISIBLE
            }
        } catch (ignored: Throwable) {
        }

    }

    /**
     * Shows every child from index 1 upward, so child 0 keeps its current visibility, then hides
     * backgroundPurchased. This reverses onGoogleSignInProfileUpdated. The !! throws if the layout
     * has no backgroundPurchased view.
     */
    fun resetBackgroundLayout() {
        for (i in 1 until backgroundLayout.childCount) {
            backgroundLayout.getChildAt(i).visibility = View.VISIBLE
        }
        backgroundLayout.findViewById<View>(R.id.backgroundPurchased)!!.visibility = View.INVISIBLE
    }

    lateinit var quoteTitle_textView: TextView
    lateinit var quoteCreator_textView: TextView
    lateinit var about_view: ImageView
    lateinit var settings_view: ImageView
    lateinit var shopping_view: ImageView
    lateinit var leaderboard_view: ImageView
    lateinit var myprofile_view: ImageView
    lateinit var profile_imageView: SquareCircleImageView

    /**
     * Fades alpha to 0 over 200 ms after 10 ms. Visibility is not changed here.
     */
    fun fadeOutLevels() {
        // The view stays VISIBLE with alpha 0 and still takes touches, which is why
        // showRecyclerView has to reset alpha to 1 as well as visibility.
        levels_recyclerView.animate().alpha(0f).setDuration(200).setInterpolator(AccelerateInterpolator()).setStartDelay(10)
            .setListener(null).start()
    }

    /**
     * The presenter is built by hand from the injected repositories and use case factories; the
     * navigator starts the other screens from this activity.
     */
    override fun injectDependencies() {
        presenter = CategoriesPresenterImpl(
            categoriesUsecaseFactory,
            levelsUseCaseFactory,
            NavigatorImpl(this),
            authFactory,
            authLoginRepository,
            leaderboardFactory,
            localUserProfileFactory,
            mediaRepository,
            interstitialAdRepository,
            billingRepository,
            analyticsRepository,
            executionContext,
            googleMobileAdsConsentRepository
        )
        // A null intent and an absent extra both give -1. The presenter receives the start page
        // before any view callback runs.
        val startPage = intent?.getIntExtra(EXTRA_CATEGORY, -1) ?: -1
        presenter.setStartPage(startPage)
    }

    private val localUserProfileFactory: LocalUserProfileFactory by inject()
    private val executionContext: ExecutionContext by inject()
    private val categoriesUsecaseFactory: CategoriesUsecaseFactory by inject()
    private val levelsUseCaseFactory: LevelsUsecaseFactory by inject()
    private val authFactory: AuthFactory by inject()
    /**
     * Built on first access, which happens when injectDependencies passes it to the presenter. It
     * needs the activity context and the web client id string resource.
     */
    private val authLoginRepository: AuthLoginRepository by lazy { AuthLoginDataStore(this, getString(R.string.default_web_client_id)) }
    private val mediaRepository: MediaRepository by inject()
    private val billingRepository: BillingRepository by inject()
    private val googleMobileAdsConsentRepository: GoogleMobileAdsConsentRepository by inject()

    /**
     * The wheel adapter is rebuilt on every call; selecting the category's position reports it to
     * onItemSelected, which asks the presenter for that category's levels.
     */
    override fun loadCategories(items: List<Int>, category: Int, level: Int) {
        // A new wheel adapter replaces the old one on each call, so any adapter state is lost.
        categoryAdapter = CategoriesWheelAdapter(this, items, levelsUseCaseFactory)

        // Records which level the list should start on before the presenter loads the level data.
        levelsAdapter.setInitialPositionSelection(level)

        wheelLayout.setAdapter(categoryAdapter)
        wheelLayout.setOnMenuSelectedListener(this)
        // Converts the category value to a wheel position. For example, with items [3, 5, 7] and
        // category 5 the position is 1. A category not in the list gives indexOf -1, which max
        // turns into position 0.
        wheelLayout.selectPosition(Math.max(items.indexOf(category), 0))

        val set = AnimatorSet()

        val wheelL = fadeIn(wheelLayout)
        val levelsRecyclerViewL = fadeIn(levels_recyclerView)
        val aboutL = fadeIn(about_view)
        val profileL = fadeIn(myprofile_view)
        val leaderboardL = fadeIn(leaderboard_view)
        val settingsL = fadeIn(settings_view)
        val shoppingL = fadeIn(shopping_view)
        val quoteTitleL = fadeIn(quoteTitle_textView)
        val quoteCreatorL = fadeIn(quoteCreator_textView)
        val bottomL = fadeIn(categories_bottom_layout)

        // fadeIn has already made every view VISIBLE at alpha 0 and started its own animator. The
        // set then applies its 300 ms duration, interpolator and 50 ms delay to all ten animators
        // together.
        set.playTogether(wheelL, levelsRecyclerViewL, aboutL, profileL, leaderboardL, settingsL, shoppingL, quoteTitleL, quoteCreatorL, bottomL)
        set.duration = 300
        set.interpolator = AccelerateInterpolator()
        set.startDelay = 50
        set.start()
    }

    override fun onItemSelected(parent: RWheelLayout, view: View?, position: Int) {
        // Wheel selections that arrive before loadCategories has built the adapter are ignored.
        // Otherwise the wheel position is mapped back to a category value for the presenter.
        val adapter = categoryAdapter ?: return
        presenter.onCategorySelected(adapter.getItem(position))
    }

    override fun selectCategoryWheel(category: Int) {
        val adapter = categoryAdapter ?: return
        // This is the reverse of onItemSelected: it maps a category value to a wheel position. It
        // does nothing until loadCategories has run.
        wheelLayout.selectPosition(adapter.indexOf(category))
    }

    override fun loadLevels(level: List<Int>) {
        levelsAdapter.setData(level)
    }

    override fun loadNewLevels(levels: List<Int>) {
        levelsAdapter.setNewData(levels)
    }

    override fun scrollToLevel(level: Int) {
        levelsAdapter.postScrollToInitialPositionSelection(level)
    }

    /**
     * Rebinds every level item, not only the visible ones, just like refreshTotalLevelsAdapter.
     */
    override fun refreshVisibleItems() {
        levelsAdapter.notifyDataSetChanged()
    }

    override fun refreshTotalLevelsAdapter() {
        levelsAdapter.notifyDataSetChanged()
    }

    override fun updateLightBulbs(lightBulbsCount: Long) {
        categoryBulbsTextView.text = lightBulbsCount.toString()
    }

    override fun updatePercentage(successRate: Int, reachedPercentage: Int, totalLevels: Int) {
        // The three values fill the categories_percentage placeholders in this order: success
        // rate, reached percentage, total levels.
        levelsTitleTextView.text = getString(R.string.categories_percentage, successRate, reachedPercentage, totalLevels)
    }

    private val leaderboardFactory: LeaderboardFactory by inject()
    private val interstitialAdRepository: InterstitialAdRepository by inject()
    private val analyticsRepository: AnalyticsRepository by inject()

    fun loadProfileImage() {
        // The isDestroyed guard stops image loading into a destroyed screen, because
        // refreshProfileImage can be called after teardown. With no signed-in user, the
        // placeholder drawable is shown directly.
        if (isDestroyed) return
        val firebaseUser = FirebaseAuth.getInstance().currentUser
        if (firebaseUser != null) {
            Picasso.get().load(firebaseUser.photoUrl).placeholder(R.drawable.profile_placeholder).into(profile_imageView)
        } else {
            profile_imageView.setImageResource(R.drawable.profile_placeholder)
        }
    }

    override fun refreshProfileImage() {
        loadProfileImage()
    }

    lateinit var categoryBulbs_layout: View
    lateinit var confetti_view: View

    lateinit var categories_bottom_layout: View
    lateinit var categoryBulbsTextView: TextView

    lateinit var levelsTitleTextView: TextView
    lateinit var loading_view: View

    var categoryAdapter: CategoriesWheelAdapter? = null

    /**
     * Each returning screen is handed to the presenter by its request code; 11429 (About) has no
     * branch and falls through to else.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Codes with no branch, such as results from screens not listed here, fall to else. That
        // only restores the levels list to full opacity.
        when (requestCode) {
            MULTIPLAYER_CLOSED -> presenter.onMultiplayerClosed()
            LEVEL_CLOSED -> {
                // A tutorial request in the result extras comes first. Next comes the global flag
                // asking for a category change, which moves to the category after the one holding
                // the last played level. Otherwise the close is reported as plain.
                if (data != null && data.extras != null && data.extras!!.containsKey("tutorial_change_cat")) {
                    presenter.onLevelClosedShowTutorialChangeCategory(data.getIntExtra("tutorial_change_cat", -1))
                } else if (Levels.shouldChangeCategory) {
                    presenter.onLevelClosedChangeCategory(Levels.getNextCategory(Levels.getCategoryOfLevelId(Levels.lastLevelPlayed)))
                } else {
                    presenter.onLevelClosed()
                }
            }
            MY_PROFILE_CLOSED -> presenter.onProfileClosed()
            // The shop and the locked level screen both return with 11424.
            SHOP_CLOSED -> presenter.onShopClosed()
            SETTINGS_CLOSED -> presenter.onSettingsClosed()
            LEADERBOARD_CLOSED -> presenter.onLeaderboardClosed()
            else -> showRecyclerView()
        }
    }

    fun fadeInLevels() {
        // Setting alpha to 0 before animating means the fade always starts from transparent, even
        // if the list was fully shown.
        levels_recyclerView.visibility = View.VISIBLE
        levels_recyclerView.alpha = 0f
        levels_recyclerView.animate().alpha(1f).setDuration(300).setListener(null).start()
    }

    override fun showRecyclerViewWithAnimation() {
        fadeInLevels()
    }

    override fun hideRecyclerView() {
        fadeOutLevels()
    }

    /**
     * The screen is left only when the presenter does not consume the back press.
     */
    override fun onBackPressed() {
        if (!presenter.onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun showRecyclerView() {
        // Both properties are set because hideRecyclerView only fades alpha and leaves the view
        // VISIBLE.
        levels_recyclerView.alpha = 1f
        levels_recyclerView.visibility = View.VISIBLE

    }

    override fun getLayoutResId() = R.layout.screen_category_menu
    override fun getActivityView(): Any {
        return this
    }

    override fun refreshWheelImages() {
        categoryAdapter?.refreshImageViews()
    }

    /**
     * The wheel is refreshed only once loadCategories has built its adapter. levelsAdapter is
     * lateinit, so this must not run before onCreate.
     */
    override fun refreshTheme() {
        categoryAdapter?.refreshTextViews()
        categoryAdapter?.refreshImageViews()
        levelsAdapter.notifyDataSetChanged()
    }

    override fun showLoading() {
        loading_view.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        // GONE removes the loading view from layout entirely, whereas showLoading brings it back.
        loading_view.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The view lookups below need the content view to be in place once super.onCreate returns;
        // otherwise the lateinit assignments fail.
        super.onCreate(savedInstanceState)

        backgroundLayout = findViewById(R.id.backgroundLayout)


        id_wheel_menu_center_item = findViewById(R.id.wheelMenuCenterItem)
        id_wheel_menu_center_item.setOnClickListener(this)

        about_view = findViewById(R.id.about)
        settings_view = findViewById(R.id.settings)
        shopping_view = findViewById(R.id.shopping)
        leaderboard_view = findViewById(R.id.leaderboard)
        myprofile_view = findViewById(R.id.myProfile)
        quoteTitle_textView = findViewById(R.id.quoteTitle)
        quoteCreator_textView = findViewById(R.id.quoteCreator)
        wheelLayout = findViewById(R.id.wheel)
        levels_recyclerView = findViewById(R.id.gamesMenuList)

        // All five icons and the wheel center share this activity as click listener; onClick
        // dispatches on the view id.
        settings_view.setOnClickListener(this)
        shopping_view.setOnClickListener(this)
        myprofile_view.setOnClickListener(this)
        about_view.setOnClickListener(this)
        leaderboard_view.setOnClickListener(this)


        profile_imageView = findViewById(R.id.profileImage)


        categories_bottom_layout = findViewById(R.id.categoriesBottomLayout)

        categoryBulbsTextView = findViewById(R.id.categoryBulbsText)

        levelsTitleTextView = findViewById(R.id.levelsTitle)
        loading_view = findViewById(R.id.loadingView)

        confetti_view = findViewById(R.id.confettiView)

        categoryBulbs_layout = findViewById(R.id.categoryBulbsLayout)

        // The adapter reads presenter, so presenter must already be set at this point.
        levelsAdapter = LevelsAdapter(presenter, LayoutInflater.from(this))
        // Spacing between level items depends on the screen width bucket
        levels_recyclerView.addItemDecoration(EdgeSpacingDecoration(DimensionUtils.dpToPx(presenter.getLevelsMargin())))
        // The layout manager is kept in a field so the last visible position can be read from it.
        val manager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        layoutManager = manager
        // The list scrolls horizontally in normal (not reversed) order with item prefetch on.
        // Setting layoutTransition to null turns off the ViewGroup's automatic change animations,
        // so they do not conflict with the alpha fades.
        manager.isItemPrefetchEnabled = true
        levels_recyclerView.layoutManager = layoutManager
        levels_recyclerView.adapter = levelsAdapter
        levels_recyclerView.isFocusableInTouchMode = true
        levels_recyclerView.layoutTransition = null

        // Called after all views are bound.
        initExplosionField()
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Any throwable from the presenter's teardown is caught so that onDestroy always
            // completes.
            presenter.onDestroy()
        } catch (e: Throwable) {
        }

    }

    override fun handleError(throwable: Throwable) {

    }

    fun showPurchaseDialog(title: String, description: String) {
        // runOnUiThread runs the builder right away on the main thread, or posts it there when a
        // purchase callback arrives on another thread. The OK button only dismisses the dialog.
        runOnUiThread {
            AlertDialog.Builder(this).setTitle(title).setMessage(description).setPositiveButton(android.R.string.ok, null).show()
        }
    }

    override fun showPurchasedInfo(consumedProduct: String) {
        // Product ids not listed here show no dialog. The four lightbulb packs share one message
        // and pass their amount as a string argument.
        when (consumedProduct) {
            "net.selvovex.smarter.1000.lightbulbs" -> showPurchaseDialog(getString(R.string.purchase_dialog_title_success), getString(R.string.purchase_dialog_content_success_1, "1000"))
            "net.selvovex.smarter.100.lightbulbs" -> showPurchaseDialog(getString(R.string.purchase_dialog_title_success), getString(R.string.purchase_dialog_content_success_1, "100"))
            "net.selvovex.smarter.unlock.all.levels" -> showPurchaseDialog(getString(R.string.purchase_dialog_title_success), getString(R.string.purchase_dialog_content_success_unlock_levels))
            "net.selvovex.smarter.remove.ads" -> showPurchaseDialog(getString(R.string.purchase_dialog_title_success), getString(R.string.purchase_dialog_content_success_remove_ads))
            "net.selvovex.smarter.50.lightbulbs" -> showPurchaseDialog(getString(R.string.purchase_dialog_title_success), getString(R.string.purchase_dialog_content_success_1, "50"))
            "net.selvovex.smarter.500.lightbulbs" -> showPurchaseDialog(getString(R.string.purchase_dialog_title_success), getString(R.string.purchase_dialog_content_success_1, "500"))
        }
    }

    /**
     * Each button is handed to its presenter method, which also hides the levels before leaving.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.wheelMenuCenterItem -> presenter.onWheelImageClicked()
            R.id.shopping -> presenter.onShopClicked()
            R.id.settings -> presenter.onSettingsClicked()
            R.id.about -> presenter.onAboutClicked()
            R.id.myProfile -> presenter.onMyProfileClicked()
            // 11111 is the multiplayer entry, whose leaderboard is the victories one.
            R.id.leaderboard -> presenter.onLeaderboardClicked(11111)
            else -> Unit
        }
    }

    /**
     * The profile's cached color-blind setting; unread (null) counts as off.
     */
    override fun getCacheIsColorBlind(): Boolean = UserProfile.colorBlindCache == true

    /**
     * The cached remote flag that allows banners.
     */
    override fun isCacheShowBanner(): Boolean = InterstitialAdDataSource.bannersEnabled

    override fun showAdBanner(animation: Boolean) {
        // Does nothing if the layout lacks an adView. An ad is requested only when the view really
        // is an AdView. With animation, fadeIn makes the view visible itself; without it,
        // visibility is set directly.
        val banner = findViewById<View>(R.id.adView) ?: return
        (banner as? AdView)?.loadAd(AdRequest.Builder().build())
        if (animation) fadeIn(banner) else banner.visibility = View.VISIBLE
    }

    override fun hideAdBanner() {
        findViewById<View>(R.id.adView)?.visibility = View.GONE
    }

    /**
     * Holds only the most recent tutorial dialog, so isTutorialVisible reflects that dialog alone.
     */
    private var tutorialDialog: AlertDialog? = null

    override fun isTutorialVisible(): Boolean = tutorialDialog?.isShowing == true

    override fun showChangeCategoryTutorial(category: Int) {
        // The dismiss listener runs whether the dialog closes through OK or through a cancel such
        // as back or an outside tap. The presenter is therefore always told, with the same
        // category it was given.
        tutorialDialog = AlertDialog.Builder(this).setMessage(R.string.tutorial_change_category)
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener { presenter.onTutorialChangeCategoryClosed(category) }
            .show()
    }

    override fun showDailyWorkoutTutorial() {
        tutorialDialog = AlertDialog.Builder(this).setMessage(R.string.tutorial_daily_workout)
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener { presenter.onTutorialDailyWorkoutClosed() }
            .show()
    }

    override fun showGDPRDialog(showConsent: Boolean, version: Int) {
        // Unlike the tutorials, this dialog reports only button presses. If it is cancelled with
        // back, neither presenter method is called.
        AlertDialog.Builder(this).setMessage(R.string.gdpr_dialog_content)
            .setPositiveButton(R.string.yes) { _, _ -> presenter.onGDPRAcceptClicked(showConsent, version) }
            .setNegativeButton(R.string.no) { _, _ -> presenter.onGDPRDenyClicked() }
            .show()
    }

    override fun setPlayingAllLevels(isPlayingAllLevels: Boolean) {
        SingleplayerActivity.isAllLevels = isPlayingAllLevels
    }

    override fun showColorBlindLevelLocked() {
        Toast.makeText(this, R.string.color_blind_level_locked, Toast.LENGTH_SHORT).show()
    }

    override fun showLevelInProgressLocked() {
        Toast.makeText(this, R.string.level_in_progress_locked, Toast.LENGTH_SHORT).show()
    }

    override fun showMultiplayerJoinRoomDialog() {
        val input = EditText(this)
        input.inputType = InputType.TYPE_CLASS_NUMBER
        // The field takes digits only, and toIntOrNull filters what remains. For example, "4821"
        // joins room 4821, while an empty field or a value above Int.MAX_VALUE gives null and
        // nothing is sent.
        AlertDialog.Builder(this).setTitle(R.string.join_room_dialog_title).setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ -> input.text.toString().toIntOrNull()?.let { presenter.onJoinRoomClicked(it) } }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    override fun requestPermissionIfNeeded() {
        // POST_NOTIFICATIONS exists only from API 33, so older devices skip the request. It is
        // also skipped when the permission is already granted. The request uses code 0.
        if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 0)
        }
    }

    override fun postNotifications() {
        NotificationsHelper.postAllNotifications()
    }

    override fun showRateUsDialog() {
        AlertDialog.Builder(this).setMessage(R.string.rate_us_dialog_content)
            .setPositiveButton(R.string.yes) { _, _ -> presenter.onRateUsDialogClicked() }
            .setNegativeButton(R.string.no) { _, _ -> presenter.onRateUsDialogClosed() }
            .show()
    }

    override fun showCrossPromoDialog() {
        AlertDialog.Builder(this).setMessage(R.string.cross_promo_dialog_content)
            .setPositiveButton(R.string.yes) { _, _ -> presenter.onCrossPromoDialogClicked() }
            .setNegativeButton(R.string.no) { _, _ -> presenter.onCrossPromoDialogClosed() }
            .show()
    }

    override fun goToRateUs() {
        openStore(packageName)
    }

    override fun goToCrossPromo() {
        // The argument carries extra query parameters after the package, and openStore appends
        // them verbatim to the store URL.
        openStore("com.example.otherapp&referrer=utm_source%3Dsmarter%26utm_medium%3Dsmarter")
    }

    private fun openStore(appPackage: String) {
        try {
            // The market scheme is tried first. If no installed app handles it, startActivity
            // throws, and the same id is opened through the https store address instead.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackage")))
        } catch (e: Throwable) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackage")))
        }
    }

    companion object {

        /**
         * These request codes must be distinct. A returning screen reaches its branch in
         * onActivityResult only if it was started with the same code.
         */
        private const val MY_PROFILE_CLOSED = 11423
        private const val LEVEL_CLOSED = 11422
        private const val SETTINGS_CLOSED = 11425
        private const val SHOP_CLOSED = 11424
        private const val LEADERBOARD_CLOSED = 11426
        private const val MULTIPLAYER_CLOSED = 11500

        private const val EXTRA_CATEGORY = "categoryitem"

        /**
         * The category extra selects the start page; -1 opens the last selected category.
         */
        @JvmStatic
        fun buildStartIntent(extras: Bundle?, category: Int, activity: Activity): Intent {
            val intent = Intent(activity, CategoriesActivity::class.java)
            // The extras are copied before the category is put, so the category argument always
            // wins. For example, extras holding categoryitem=2 with category 4 start on 4.
            if (extras != null) intent.putExtras(extras)
            intent.putExtra(EXTRA_CATEGORY, category)
            return intent
        }

        @JvmStatic
        fun fadeIn(view: View): ObjectAnimator {
            // Visibility and alpha are set at once, so the view is transparent during the start
            // delay rather than flashing. The animator is started here and also returned for
            // callers that group it.
            view.visibility = View.VISIBLE
            view.alpha = 0f
            val anim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
            anim.duration = 300
            anim.startDelay = 50
            anim.interpolator = AccelerateInterpolator()
            anim.start()
            return anim
        }
    }

    /**
     * Hides the background's children but backgroundPurchased, then lets the presenter reload
     * what depends on the signed-in account.
     */
    override fun onGoogleSignInProfileUpdated(signInAccount: FirebaseUser) {
        super.onGoogleSignInProfileUpdated(signInAccount)
        for (i in 1 until backgroundLayout.childCount) {
            backgroundLayout.getChildAt(i).visibility = View.INVISIBLE
        }
        // This is the reverse of resetBackgroundLayout, and it also skips child 0. The !! throws
        // if backgroundPurchased is missing. The presenter is notified only after the background
        // has switched.
        backgroundLayout.findViewById<View>(R.id.backgroundPurchased)!!.visibility = View.VISIBLE
        presenter.onGoogleSignInUpdated()
    }

}
