package net.selvovex.smarter.presentation.category

import M6.b_2
import androidx.activity.l_2
import ads.AdPolicy
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import animation2.DispatchAnimatorListener
import animation2.TaggedAnimatorListener
import animation.ViewUpdateListener
import animators.LevelsItemAnimator
import app.auth.GoogleAuthController
import callbacks.PresenterConsumer
import app.levels6.LevelCatalog
import app.categories.CategoriesPresenter
import net.selvovex.presenters.categories.CategoriesView
import app.categories.ConsumerAdapter
import categories.PresenterFunction
import category.actions.CategoryActionRunnable
import category.actions.CategoryDelayedRunnable
import category.actions.LevelsAnimatorListener
import app.util2.DataHolder
import ui.level.LevelAdapter
import com.google.firebase.auth.FirebaseAuth
import app.ui.decor.EdgeSpacingDecoration
import dialogs.MessageDialogRunnable
import explosion.ExplosionAnimator
import app.audio.DeviceFeedbackPlayer
import hints.HintCaseHandle
import input.ClickThrottle
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import app.game.input.LeaderboardUseCase
import app.game.input.LeaderboardUseCaseFactoryImpl
import data.levels.LevelDataSource
import app.levels5.LevelsAdapter
import net.selvovex.business.application.repository.logger.Logger
import navigation.ActivityHelper
import net.selvovex.di.application.LogcatLogger
import net.selvovex.persistance.SqlDatabase
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.CustomLinearLayoutManager
import net.selvovex.smarter.business.customviews.square.SquareCircleImageView
import net.selvovex.smarter.presentation.about.AboutActivity
import net.selvovex.smarter.presentation.base.AbstractGoogleSignInActivityView
import net.selvovex.smarter.presentation.category.wheel.CategoriesWheelLayout
import net.selvovex.smarter.presentation.settings.SettingsActivity
import org.koin.android.ext.android.inject
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.game.log.LocalUserProfileFactoryImpl
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import r6.E_2
import r6.z_2
import resources.ResourceProvider
import app.factory.ResultsRepository
import review.ReviewRepository
import app.game.config.SchedulerProvider
import app.storage.AppDataStore
import app.ui.util.DimensionUtils
import app.ui.util.ThemeResources
import app.game.ui3.LevelUseCaseFactory
import app.game.ui3.LevelsUseCaseFactory
import wheelmenu.OnMenuSelectedListener

class CategoriesActivity : AbstractGoogleSignInActivityView<CategoriesPresenter>(), CategoriesView, OnMenuSelectedListener, View.OnClickListener {

    lateinit var levelsAdapter: LevelsAdapter
    lateinit var levels_recyclerView: RecyclerView
    lateinit var layoutManager: LinearLayoutManager

    lateinit var backgroundLayout: ViewGroup

    lateinit var id_wheel_menu_center_item: View
    lateinit var wheelLayout: CategoriesWheelLayout

    /**
     * Both views are hidden only when the first exists and is visible. Any throwable is swallowed,
     * so this is a no-op on layouts without them.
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
     * Child 0 is never touched. Every other child becomes visible and backgroundPurchased is
     * hidden, which undoes onGoogleSignInProfileUpdated. The !! throws if backgroundPurchased is
     * missing from the layout.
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
     * Fades alpha to 0 over 200 ms after 10 ms. Visibility is not changed here; the listener with
     * tag 0 runs when the fade ends.
     */
    fun fadeOutLevels() {
        levels_recyclerView.animate().alpha(0f).setDuration(200).setInterpolator(AccelerateInterpolator()).setStartDelay(10)
            .setListener(LevelsAnimatorListener(this, 0)).start()
    }

    /**
     * The presenter is built by hand; each injected field is resolved by Koin lazily on its first
     * read here. executionContext is passed twice, inside DataHolder and as the schedulers
     * argument.
     */
    override fun injectDependencies() {
        val executor = executionContext
        val logger1 = logger
        val db = database
        val repository = AppDataStore(db, this)
        val pendingHost = DataHolder()
        pendingHost.executionContext = executor
        pendingHost.logger = logger1
        pendingHost.repository = repository
        val levelsTask = levelsUseCaseFactory
        val session = ActivityHelper(this)
        val results = resultsRepository
        val googleAuth = GoogleAuthController(this, getString(R.string.default_web_client_id))
        val leaderboard = leaderboardFactory
        val userProfileFactory = localUserProfileFactory
        val feedbackPlayer = deviceFeedbackPlayer
        val interstitialAds = interstitialAdRepository
        val review = reviewRepository
        val analytics = analyticsRepository
        val schedulers = executionContext
        val ads = adPolicy
        presenter = CategoriesPresenter(
            pendingHost,
            levelsTask,
            session,
            results,
            googleAuth,
            leaderboard,
            userProfileFactory,
            feedbackPlayer,
            interstitialAds,
            review,
            analytics,
            schedulers,
            ads
        )
    }

    private val localUserProfileFactory: LocalUserProfileFactory by inject()
    private val logger: Logger by inject()
    private val executionContext: SchedulerProvider by inject()
    private val database: SqlDatabase by inject()
    private val levelsUseCaseFactory: LevelsUseCaseFactory by inject()
    private val resultsRepository: ResultsRepository by inject()
    private val deviceFeedbackPlayer: DeviceFeedbackPlayer by inject()
    /**
     * Non-null while a hint is shown; back press and the tutorial post both check it.
     */
    var pendingDialog: HintCaseHandle? = null


    private var eventListener: i.h_2? = null

    /**
     * The wheel adapter is rebuilt on every call. The category index is mapped through
     * positionHelper before selecting. The level index sets scrollLimit before scrolling, the same
     * order used after a level closes.
     */
    fun showCategories(selectedCategoryIndex: Int, selectedLevelIndex: Int, categoryItems: MutableList<LevelItem>) {
        categoryAdapter = LevelAdapter(this, categoryItems, LevelUseCaseFactory(executionContext, LogcatLogger(), LevelDataSource(database), LocalUserProfileFactoryImpl(executionContext, LogcatLogger(), localUserProfileRepository)))

        wheelLayout.setAdapter(categoryAdapter)
        wheelLayout.setOnMenuSelectedListener(this)
        wheelLayout.selectPosition(wheelLayout.positionHelper.toPosition(selectedCategoryIndex))

        levelsAdapter.scrollLimit = selectedLevelIndex
        levelsAdapter.scrollToLevel(selectedLevelIndex)

        // fadeIn has already made every view visible at alpha 0, so nothing flashes at full
        // opacity before the 300 ms set starts after 50 ms.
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

        set.playTogether(wheelL, levelsRecyclerViewL, aboutL, profileL, leaderboardL, settingsL, shoppingL, quoteTitleL, quoteCreatorL, bottomL)
        set.duration = 300
        set.interpolator = AccelerateInterpolator()
        set.startDelay = 50
        set.start()
    }

    private val leaderboardFactory: LeaderboardFactory by inject()
    private val interstitialAdRepository: InterstitialAdRepository by inject()
    private val reviewRepository: ReviewRepository by inject()
    private val analyticsRepository: AnalyticsRepository by inject()
    private val localUserProfileRepository: LocalUserProfileRepository by inject()
    private val adPolicy: AdPolicy by inject()

    /**
     * Returns early on a destroyed activity so no image load targets a dead view. Without a
     * signed-in user the placeholder is set directly.
     */
    fun loadProfileImage() {
        if (isDestroyed) return
        val firebaseUser = FirebaseAuth.getInstance().f
        if (firebaseUser != null) {
            val picasso = z_2.d()
            val photoUri = firebaseUser.n0()
            val requestCreator = E_2(picasso, photoUri)
            requestCreator.b()
            requestCreator.e = R.drawable.profile_placeholder
            requestCreator.a(profile_imageView)
        } else {
            profile_imageView.setImageResource(R.drawable.profile_placeholder)
        }
    }

    lateinit var categoryBulbs_layout: View
    lateinit var confetti_view: View

    lateinit var categories_bottom_layout: View
    lateinit var categoryBulbsTextView: TextView
    var tabIndex: Int = 0

    lateinit var levelsTitleTextView: TextView

    var categoryAdapter: LevelAdapter? = null

    /**
     * The confetti and explosion run for every returned result, whatever the request code, before
     * the request code is handled. If mExplosionField is null, only the confetti view is made
     * visible.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        confetti_view.visibility = View.VISIBLE
        val explosionField = mExplosionField
        if (explosionField != null) {
            val confetti = confetti_view
            val delayedRunnable = CategoryActionRunnable(this, 0)
            val valueAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(150)
            valueAnimator.addUpdateListener(ViewUpdateListener(confetti))
            valueAnimator.addListener(DispatchAnimatorListener(delayedRunnable, 5))

            val interpolator = ExplosionAnimator.DEFAULT_INTERPOLATOR
            // Listeners are removed before cancel and end, because both would otherwise call the
            // old listeners' end callbacks and run the old runnable again. Any failure here is
            // ignored, so a broken old animator never blocks the new one.
            try {
                val current = explosionField.animator
                if (current != null) {
                    current.removeAllUpdateListeners()
                    explosionField.animator.removeAllListeners()
                    explosionField.animator.cancel()
                    explosionField.animator.end()
                    explosionField.animator.release()
                }
            } catch (e: Throwable) {
            }

            explosionField.animator = ExplosionAnimator(explosionField)
            explosionField.animator.addListener(TaggedAnimatorListener(3, explosionField, delayedRunnable, false))
            explosionField.animator.startDelay = 0
            explosionField.animator.duration = 1000L
            explosionField.explosions.add(explosionField.animator)
            explosionField.animator.start()
        }

        data.toString()

        // Dispatches on the request codes from the companion object plus the literal codes used
        // here. 11429, used to open About, has no branch and falls through to else.
        when (requestCode) {
            MULTIPLAYER_CLOSED -> {
                val presenter = this.presenter
                println("Android: onMultiplayerClosed:")
                (presenter.getView() as CategoriesActivity).fadeInLevels()
                presenter.refreshBulbs()
                presenter.refreshLevels()
                presenter.refreshCategories()
                presenter.checkPendingActions()
            }
            LEVEL_CLOSED -> {
                // When LevelCatalog is enabled, the presenter handles the whole return and none of
                // the view refreshes below run.
                if (LevelCatalog.enabled) {
                    this.presenter.onLevelClosed(LevelCatalog.getPreviousSkill(LevelCatalog.getSkillType(LevelCatalog.lastSkillType)))
                } else if (data != null && data.extras != null && data.extras!!.containsKey("tutorial_change_cat")) {
                    val presenter = this.presenter
                    val category = data.extras?.getInt("tutorial_change_cat", -1)!!
                    println("Android: onLevelClosedShowTutorialChangeCategory: $category")
                    (presenter.getView() as CategoriesActivity).showLevelsView()
                    (presenter.getView() as CategoriesActivity).loadMoreLevels()
                    (presenter.getView() as CategoriesActivity).updateCategoryIcons()
                    presenter.refreshBulbs()
                    presenter.refreshLevels()
                    presenter.refreshCategories()
                    presenter.checkPendingActions()
                    presenter.showingChangeCategoryTutorial = true
                    // The category change tutorial is only posted when no hint is currently shown
                    if ((presenter.getView() as CategoriesActivity).pendingDialog == null) {
                        val activity = presenter.getView() as CategoriesActivity
                        // Posted with a 400 ms delay on backgroundLayout; the category defaults to
                        // -1 when the extra holds no int.
                        activity.backgroundLayout.postDelayed(CategoryDelayedRunnable(activity, category, 1), 400L)
                    }
                } else {
                    val presenter = this.presenter
                    println("Android: onLevelClosed: ")
                    (presenter.getView() as CategoriesActivity).showLevelsView()
                    (presenter.getView() as CategoriesActivity).loadMoreLevels()
                    (presenter.getView() as CategoriesActivity).updateCategoryIcons()
                    presenter.refreshBulbs()
                    presenter.refreshLevels()
                    // gameMode 12 is also the default onCreate sets when the intent has no
                    // "categoryitem". In that mode the index comes from skillTypes. indexOf yields
                    // -1 for an absent skill type, and -1 is passed on unchanged.
                    if (presenter.gameMode == 12) {
                        val skillType = LevelCatalog.lastSkillType
                        val index = LevelCatalog.skillTypes.indexOf(skillType)
                        val adapter = (presenter.getView() as CategoriesActivity).levelsAdapter
                        adapter.scrollLimit = index
                        adapter.scrollToLevel(index)
                    } else {
                        val index = LevelCatalog.getLevelIndex(LevelCatalog.lastSkillType)
                        val adapter = (presenter.getView() as CategoriesActivity).levelsAdapter
                        adapter.scrollLimit = index
                        adapter.scrollToLevel(index)
                    }
                    presenter.checkPendingActions()
                }
            }
            // This return also refreshes sign-in and user, reloads the photo, and restores the
            // background layout.
            MY_PROFILE_CLOSED -> {
                val presenter = this.presenter
                presenter.refreshCategories()
                presenter.refreshSignIn()
                presenter.refreshBulbs()
                presenter.refreshUser()
                presenter.refreshLevels()
                (presenter.getView() as CategoriesActivity).showLevelsView()
                (presenter.getView() as CategoriesActivity).loadMoreLevels()
                (presenter.getView() as CategoriesActivity).updateCategoryIcons()
                (presenter.getView() as CategoriesActivity).loadProfileImage()
                (presenter.getView() as CategoriesActivity).resetBackgroundLayout()
            }
            LEADERBOARD_CLOSED -> {
                val presenter = this.presenter
                presenter.refreshLevels()
                (presenter.getView() as CategoriesActivity).showLevelsView()
                (presenter.getView() as CategoriesActivity).loadMoreLevels()
                presenter.refreshCategories()
                // Refreshes run first; the presenter then also gets onLevelClosed when
                // LevelCatalog is enabled.
                if (LevelCatalog.enabled) {
                    this.presenter.onLevelClosed(LevelCatalog.getPreviousSkill(LevelCatalog.getSkillType(LevelCatalog.lastSkillType)))
                }
            }
            SETTINGS_CLOSED -> {
                val presenter = this.presenter
                presenter.refreshUser()
                (presenter.getView() as CategoriesActivity).showLevelsView()
                (presenter.getView() as CategoriesActivity).loadMoreLevels()
                (presenter.getView() as CategoriesActivity).updateCategoryIcons()
                (presenter.getView() as CategoriesActivity).loadProfileImage()
                presenter.refreshBulbs()
                presenter.refreshCategories()
            }
            // Only fades the levels back in and refreshes them; no other view state changes.
            11426 -> {
                val presenter = this.presenter
                (presenter.getView() as CategoriesActivity).fadeInLevels()
                presenter.refreshLevels()
            }
            else -> Unit
        }
    }

    /**
     * Visibility and alpha are reset first, so the fade always runs from 0 to 1 over 300 ms even
     * after fadeOutLevels.
     */
    fun fadeInLevels() {
        levels_recyclerView.visibility = View.VISIBLE
        levels_recyclerView.alpha = 0f
        levels_recyclerView.animate().alpha(1f).setDuration(300).setListener(LevelsAnimatorListener(this, 3)).start()
    }

    /**
     * While a hint is shown, back only dismisses it and clears pendingDialog. The screen is left
     * only on a back press with no hint showing.
     */
    override fun onBackPressed() {
        if (pendingDialog != null) {
            pendingDialog!!.dismiss()
            pendingDialog = null
            return
        }

        presenter.observeCoins()
        presenter.observeProfile()
        super.onBackPressed()
    }

    /**
     * Shows the list at once, with no animation, after returning from another screen.
     */
    fun showLevelsView() {
        levels_recyclerView.alpha = 1f
        levels_recyclerView.visibility = View.VISIBLE

    }

    override fun getLayoutResId() = R.layout.screen_category_menu
    override fun getActivityView(): Any {
        return this
    }

    /**
     * Finds the last visible position and asks for more levels when they may be needed. The check
     * target is max(position - 2, 0) + 3. If that target is below the last played level's index,
     * the target becomes that index + 3 instead. More levels are loaded only when the target
     * exceeds the current item count. Example: position 10 gives 8 + 3 = 11; with last level index
     * 20 the target is 23; with 15 items, loadMore runs once.
     */
    fun loadMoreLevels()  {
        try {
            val lastItemPosition = layoutManager.a1()
            var threadIndex = if (lastItemPosition < 2) 0 else lastItemPosition - 2
            threadIndex += 3
            if ((if (threadIndex < LevelCatalog.getLevelIndex(LevelCatalog.lastSkillType)) LevelCatalog.getLevelIndex(LevelCatalog.lastSkillType) + 3 else threadIndex) > levelsAdapter.levelItems.size) {
                levelsAdapter.loadMore()
            }

            showLevelsView()

            // The list is redrawn on both paths, so a failure in the position lookup still leaves
            // the adapter refreshed.
            levelsAdapter.notifyDataSetChanged()
        } catch (e: Throwable) {
            levelsAdapter.notifyDataSetChanged()
        }

    }

    /**
     * Does nothing until showCategories has created categoryAdapter; each cached view is rebound
     * with its key as the position.
     */
    fun updateCategoryIcons() {
        if (categoryAdapter != null) {
            for (entry in categoryAdapter!!.imageViews.entries) {
                categoryAdapter!!.bindImage(entry.value as ImageView, (entry.key as Number).toInt())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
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

        settings_view.setOnClickListener(this)
        shopping_view.setOnClickListener(this)
        myprofile_view.setOnClickListener(this)
        about_view.setOnClickListener(this)
        leaderboard_view.setOnClickListener(this)


        profile_imageView = findViewById(R.id.profileImage)


        categories_bottom_layout = findViewById(R.id.categoriesBottomLayout)

        categoryBulbsTextView = findViewById(R.id.categoryBulbsText)


        confetti_view = findViewById(R.id.confettiView)

        categoryBulbs_layout = findViewById(R.id.categoryBulbsLayout)

        // The adapter and resourceProvider both read presenter, so presenter must already be set
        // at this point.
        levelsAdapter = LevelsAdapter(presenter, LayoutInflater.from(this))
        val resourceProvider = presenter.resourceProvider as ResourceProvider
        // Spacing between level items depends on the screen width bucket
        val spacing: Float
        if (resourceProvider.context.resources.getBoolean(R.bool.sw_under_320)) {
            spacing = 6f
        } else {
            val context = resourceProvider.context
            spacing = if (context.resources.getBoolean(R.bool.sw_320)) 14f
            else if (context.resources.getBoolean(R.bool.sw_380)) 26f
            else if (context.resources.getBoolean(R.bool.sw_480)) 32f
            else if (context.resources.getBoolean(R.bool.sw_580)) 34f
            else if (context.resources.getBoolean(R.bool.sw_720)) 35f else 8f
        }
        levels_recyclerView.i(EdgeSpacingDecoration(DimensionUtils.dpToPx(spacing)))
        // The layout manager is kept in a field because loadMoreLevels reads the last visible
        // position from it.
        val manager = CustomLinearLayoutManager(0)
        layoutManager = manager
        if (true != manager.B) {
            manager.B = true
            manager.C = 0
            val recyclerView = manager.b
            if (recyclerView != null) {
                recyclerView.c.m()
            }
        }
        levels_recyclerView.layoutManager = layoutManager
        levels_recyclerView.adapter = levelsAdapter
        levels_recyclerView.isFocusableInTouchMode = true
        val itemAnimator = LevelsItemAnimator()
        itemAnimator.c = 200L
        itemAnimator.d = 200L
        // With layoutTransition cleared, item changes are animated by the item animator alone.
        levels_recyclerView.layoutTransition = null
        levels_recyclerView.itemAnimator = itemAnimator

        val categoriesPresenter = presenter
        // 12 is used when the intent lacks "categoryitem"; the same value sets both selectedLevel
        // and gameMode.
        var categoryItem = 12
        if (intent != null) {
            categoryItem = intent.getIntExtra("categoryitem", 12)
        }
        categoriesPresenter.selectedLevel = categoryItem
        categoriesPresenter.gameMode = categoryItem

        // Called after all views are bound; onActivityResult skips the explosion while
        // mExplosionField is still null.
        initExplosionField()
    }

    /**
     * Both presenter subscriptions are disposed when present. Errors are swallowed so destroy
     * never throws from here.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            val presenter = this.presenter
            val profileSubscription = presenter.profileSubscription
            if (profileSubscription != null) {
                b_2.a(profileSubscription)
            }
            val achievementSubscription = presenter.achievementSubscription
            if (achievementSubscription != null) {
                b_2.a(achievementSubscription)
            }
        } catch (e: Throwable) {
        }

    }

    /**
     * Errors reported to this view are dropped.
     */
    override fun handleError(throwable: Throwable) {

    }

    /**
     * runOnUiThread lets this be called from any thread; on the UI thread it runs at once.
     */
    fun showPurchaseDialog(title: String, description: String) {
        runOnUiThread(MessageDialogRunnable(this, title, description, 7))
    }

    /**
     * Unknown SKUs show nothing. The lightbulb SKUs pass their count as a string into the same
     * message.
     */
    fun showPurchaseSuccess(sku: String) {
        when (sku) {
            "net.selvovex.smarter.1000.lightbulbs" -> showPurchaseDialog(getString(R.string.purchase_dialog_title_success), getString(R.string.purchase_dialog_content_success_1, "1000"))
            "net.selvovex.smarter.100.lightbulbs" -> showPurchaseDialog(getString(R.string.purchase_dialog_title_success), getString(R.string.purchase_dialog_content_success_1, "100"))
            "net.selvovex.smarter.unlock.all.levels" -> showPurchaseDialog(getString(R.string.purchase_dialog_title_success), getString(R.string.purchase_dialog_content_success_unlock_levels))
            "net.selvovex.smarter.remove.ads" -> showPurchaseDialog(getString(R.string.purchase_dialog_title_success), getString(R.string.purchase_dialog_content_success_remove_ads))
            "net.selvovex.smarter.50.lightbulbs" -> showPurchaseDialog(getString(R.string.purchase_dialog_title_success), getString(R.string.purchase_dialog_content_success_1, "50"))
            "net.selvovex.smarter.500.lightbulbs" -> showPurchaseDialog(getString(R.string.purchase_dialog_title_success), getString(R.string.purchase_dialog_content_success_1, "500"))
        }
    }

    /**
     * Every branch calls observeCoins and observeProfile before leaving. All branches except About
     * and Leaderboard also fade the levels out.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.wheelMenuCenterItem -> {
                val presenter = this.presenter
                presenter.observeCoins()
                presenter.observeProfile()
                (presenter.getView() as CategoriesActivity).fadeOutLevels()
                (presenter.activityHelper as ActivityHelper).openMyProfile(false)
            }

            R.id.shopping -> {
                val presenter = this.presenter
                presenter.observeCoins()
                presenter.observeProfile()
                (presenter.getView() as CategoriesActivity).fadeOutLevels()
                (presenter.activityHelper as ActivityHelper).openShop(true)
            }
            R.id.settings -> {
                val presenter = this.presenter
                presenter.observeCoins()
                presenter.observeProfile()
                (presenter.getView() as CategoriesActivity).fadeOutLevels()
                val activity = (presenter.activityHelper as ActivityHelper).activity
                val intent = Intent(activity, SettingsActivity::class.java)
                // Called both before and after the start so that neither side plays the default
                // transition; 11425 equals SETTINGS_CLOSED.
                activity.overridePendingTransition(0, 0)
                activity.startActivityForResult(intent, 11425, ActivityHelper.transitionOptions(activity))
                activity.overridePendingTransition(0, 0)
            }
            R.id.about -> {
                val presenter = this.presenter
                presenter.observeCoins()
                presenter.observeProfile()
                val activity = (presenter.activityHelper as ActivityHelper).activity
                val intent = Intent(activity, AboutActivity::class.java)
                activity.overridePendingTransition(0, 0)
                activity.startActivityForResult(intent, 11429, ActivityHelper.transitionOptions(activity))
                activity.overridePendingTransition(0, 0)
            }

            R.id.myProfile -> {
                val presenter = this.presenter
                presenter.observeCoins()
                presenter.observeProfile()
                (presenter.getView() as CategoriesActivity).fadeOutLevels()
                (presenter.activityHelper as ActivityHelper).openMyProfile(false)
            }
            R.id.leaderboard -> {
                // tabIndex is set even when the click is throttled.
                tabIndex = ThemeResources.colorLink
                val presenter = this.presenter
                // Taps within 1200 ms of the last allowed one are ignored, so the leaderboard
                // opens once.
                if (ClickThrottle.allowClick(1200L)) {
                    presenter.observeCoins()
                    presenter.observeProfile()
                    (presenter.activityHelper as ActivityHelper).openLeaderboard()
                }
            }
            else -> Unit
        }
    }

    /**
     * onActivityResult matches results against these codes.
     */
    companion object {

        private const val MY_PROFILE_CLOSED = 11423
        private const val LEVEL_CLOSED = 11422
        private const val SETTINGS_CLOSED = 11425
        private const val LEADERBOARD_CLOSED = 11424
        private const val MULTIPLAYER_CLOSED = 11500


        /**
         * Makes the view visible at alpha 0 before animating, starts the animator itself and
         * returns it for grouping.
         */
        @JvmStatic
        fun fadeIn(view: View): ObjectAnimator {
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
     * Does the reverse of resetBackgroundLayout, then runs a fresh LeaderboardUseCase built from
     * the factory's own fields. The cast fails if the injected factory is another implementation.
     */
    override fun onGoogleSignInProfileUpdated(signInAccount: l_2) {
        super.onGoogleSignInProfileUpdated(signInAccount)
        val presenter = this.presenter
        val activity = presenter.getView() as CategoriesActivity
        for (i in 1 until activity.backgroundLayout.childCount) {
            activity.backgroundLayout.getChildAt(i).visibility = View.INVISIBLE
        }
        activity.backgroundLayout.findViewById<View>(R.id.backgroundPurchased)!!.visibility = View.VISIBLE
        val factory = presenter.leaderboardFactory as LeaderboardUseCaseFactoryImpl
        val observable = LeaderboardUseCase(
            factory.executionContext,
            factory.logger,
            factory.localUserProfileFactory,
            factory.levelsUseCaseFactory,
            factory.cloudUserProfileFactory,
            factory.leaderboardRepository
        ).execute()
        val onSuccess = PresenterConsumer(presenter, 11)
        val onError = PresenterFunction(presenter, 21)
        observable.i(onSuccess, ConsumerAdapter(13, onError))
    }

}
