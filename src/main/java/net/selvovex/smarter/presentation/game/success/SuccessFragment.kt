/*
 * Shows the result screen after a level is completed. It reads the run's time, accuracy, star
 * count and stored best result from the fragment arguments, then colours and fills the score views
 * and starts the presenter's reward, congratulation and analytics streams. injectDependencies
 * builds a SuccessPresenter from the Koin-injected repositories. onCreatedViewSuccessfully then
 * writes this run's level state into that presenter and subscribes to its sources, adding most of
 * the subscriptions to the presenter's disposables. Buttons registered in onViewInflated route to
 * onClick, which hands navigation, sharing, restarting and the free-coins dialog to the presenter
 * or to dialogs built here. Most methods cast the presenter back to SuccessPresenter and its view
 * back to SuccessFragment, so injectDependencies must have run before any of them.
 */
package net.selvovex.smarter.presentation.game.success

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import androidx.appcompat.app.AlertDialog
import app.analytics.AnalyticsEventTask
import app.analytics.AnalyticsTracker
import app.analytics.ErrorLogger
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import app.callbacks2.MultiModeCallback
import app.rx.operators.CallableSource as CallableCompletable
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import app.memory.levels.DispatchRunnable
import sequence.ExceptionHandler
import net.selvovex.business.application.usecases.auth.AuthFactory
import injection.InjectableView
import app.levelnav.LevelFragmentBase
import net.selvovex.entities.levels.PowerUp
import app.levels6.LevelCatalog
import net.selvovex.entities.levels.LevelProgressData as LevelItem
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.smarter.presentation.navigator.NavigatorImpl
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.levels.SingleplayerActivity
import org.koin.android.ext.android.inject
import app.powerup.ConsumerAdapter
import net.selvovex.business.application.repository.rewarded.RewardsRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.rx.single.CallableSingle
import app.preferences.UserProfile
import app.rx.functions.StartupTask
import app.presenter.ActionConsumer
import app.success.SuccessCallback
import app.success.SuccessPresenter
import success.SuccessPresenterContract
import app.success.SuccessRunnable
import success.SuccessView
import successui.SuccessDialogClickListener
import successui.SuccessDialogDismissListener
import success.SuccessPulseRunnable
import throttle.ClickThrottle
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.game.log.LocalUserProfileFactoryImpl
import app.ui.util.FontUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.ScoreFormatter
import app.ui.util.StringResources
import app.ui.util.ThemeResources

class SuccessFragment : LevelFragmentBase<SuccessPresenterContract>(), SuccessView, InjectableView, View.OnClickListener {

    /**
     * Koin resolves these lazily on first access. They are only read in injectDependencies, which
     * passes them on to the presenter.
     */
    private val localUserProfileFactory: LocalUserProfileFactory by inject()
    private val mediaRepository: MediaRepository by inject()
    private val interstitialAdRepository: InterstitialAdRepository by inject()
    private val rewardsRepository: RewardsRepository by inject()
    private val executionContext: SchedulerProvider by inject()
    private val resultsRepository: AnalyticsRepository by inject()
    private val componentFactory: AuthFactory by inject()

    /**
     * Butter Knife fills these views after inflation. Because they are lateinit, reading any of
     * them before binding throws.
     */
    @BindView(R.id.bulbsAdded_textView)
    lateinit var bulbsAdded_textView: TextView

    @BindView(R.id.lightBulb_imageView)
    lateinit var lightBulb_imageView: ImageView

    @BindView(R.id.bestScoreValue_textView)
    lateinit var bestScoreValue_textView: TextView

    @BindView(R.id.bestScoreTitle_textView)
    lateinit var bestScoreTitle_textView: TextView

    @BindView(R.id.yourScoreValue_textView)
    lateinit var yourScoreValue_textView: TextView

    @BindView(R.id.yourScoreTitle_textView)
    lateinit var yourScoreTitle_textView: TextView

    @BindView(R.id.goodTime_textView)
    lateinit var goodTime_textView: TextView

    @BindView(R.id.greatTime_textView)
    lateinit var greatTime_textView: TextView

    @BindView(R.id.perfectTime_textView)
    lateinit var perfectTime_textView: TextView

    @BindView(R.id.backgroundLayout)
    lateinit var backgroundLayout: View

    @BindView(R.id.levelComplete_textView)
    lateinit var levelComplete_textView: TextView

    /**
     * Layout the base class inflates for this screen.
     */
    override fun getLayoutResId() = R.layout.dialog_success

    override fun injectDependencies() {
        // The presenter is built here rather than injected. NavigatorImpl receives activity cast
        // to Activity, so this must run while the fragment is attached, or the cast throws.
        presenter = SuccessPresenter(
            NavigatorImpl(activity as Activity),
            localUserProfileFactory,
            mediaRepository,
            componentFactory,
            interstitialAdRepository,
            rewardsRepository,
            executionContext,
            resultsRepository
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When a result arrives for this request code, the profile is refreshed through the
        // presenter and the free-coins button is hidden. Both happen only if a presenter exists,
        // and the !! on inflatedView throws if the view is gone.
        if (requestCode == 11428) {
            presenter?.let { currentPresenter ->
                val successPresenter = currentPresenter as SuccessPresenter
                successPresenter.observeProfile2()
                (successPresenter.requireView() as SuccessFragment).inflatedView!!.findViewById<View>(R.id.freeCoins_layout).visibility = View.GONE
            }
        }
    }

    override fun onBackPressed(): Boolean = false

    override fun onViewInflated() {
        // Every action button uses this fragment as its click listener, and onClick tells them
        // apart by view id. A new button therefore needs both a registration here and a branch
        // there.
        inflatedView!!.findViewById<View>(R.id.showResults_layout).setOnClickListener(this)
        inflatedView!!.findViewById<View>(R.id.backToLevels_layout).setOnClickListener(this)
        inflatedView!!.findViewById<View>(R.id.goToPacks_layout).setOnClickListener(this)
        inflatedView!!.findViewById<View>(R.id.restartPack_layout).setOnClickListener(this)
        inflatedView!!.findViewById<View>(R.id.share_layout).setOnClickListener(this)
        inflatedView!!.findViewById<View>(R.id.freeCoins_layout).setOnClickListener(this)
    }

    /**
     * Maps a status code to a completion message. Codes 2 through 12 each select a skill-specific
     * string, and any other value, for example 0 or 13, falls back to the generic levels-completed
     * text.
     */
    fun showCompletionMessage(statusCode: Int)
    {
        val message = when (statusCode) {
            2 -> StringResources.getString(R.string.success_message_focus)
            3 -> StringResources.getString(R.string.success_message_memory)
            4 -> StringResources.getString(R.string.success_message_perception)
            5 -> StringResources.getString(R.string.success_message_initiation)
            6 -> StringResources.getString(R.string.success_message_eq)
            7 -> StringResources.getString(R.string.success_message_calculation_speed)
            8 -> StringResources.getString(R.string.success_message_planning)
            9 -> StringResources.getString(R.string.success_message_flexibility)
            10 -> StringResources.getString(R.string.success_message_iq)
            11 -> StringResources.getString(R.string.success_message_processing_speed)
            12 -> StringResources.getString(R.string.success_message_conversion)
            else -> StringResources.getString(R.string.success_levels_completed)
        }
        // The message is resolved before this check but posted only while the fragment is attached
        // to an activity. Posting on inflatedView defers the update to the view's message queue,
        // and nothing is posted if inflatedView is null.
        if (isDetached || activity == null) return
        inflatedView?.post(DispatchRunnable(14, this, message))
    }

    /**
     * Fills the whole result screen from the arguments "LEVEL_PROGRESS_DATA", "MILLISECONDS",
     * "ACCURACY", "STARS", "category" and "level", then starts the presenter streams.
     * requireArguments throws if the fragment has no arguments.
     */
    @SuppressLint("SetTextI18n")
    override fun onCreatedViewSuccessfully(viewAlreadyCreated: Boolean) {

        val mPresenter = presenter as SuccessPresenter


        // The cast to the non-null progress type throws if this entry is missing or holds another
        // type.
        val levelStats = requireArguments().getSerializable("LEVEL_PROGRESS_DATA") as LevelItem
        // Bundle getters return zero when a key is missing. A missing ACCURACY therefore reads as
        // 0.0 and is treated as an accuracy-scored run, not a timed one.
        val millis = requireArguments().getLong("MILLISECONDS")
        val accuracy = requireArguments().getDouble("ACCURACY")
        val phase = requireArguments().getInt("STARS")

        val category = requireArguments().getInt("category")
        val stage = requireArguments().getInt("level")

        // These two presenter fields are read below by the 402 check and by both reward requests,
        // so they must be set before those run.
        mPresenter.levelNumber = category
        mPresenter.categoryId = stage

        val successFragment = mPresenter.requireView() as SuccessFragment

        // When SingleplayerActivity.isAllLevels is set, the category name is shown and the level
        // is numbered by its position in LevelCatalog.interleavedLevels. For example, a stage at
        // index 4 is shown as 5, and a stage not in the list gives indexOf -1, shown as 0.
        val isFromSingleplayerActivity = SingleplayerActivity.isAllLevels
        if (isFromSingleplayerActivity) {
            successFragment.inflatedView?.findViewById<TextView>(R.id.category_textView)?.let { categoryView ->
                categoryView.text = StringResources.getCategoryName(category)
                categoryView.visibility = View.VISIBLE
            }
            val levelCompleteNumber = LevelCatalog.interleavedLevels.indexOf(stage) + 1
            successFragment.levelComplete_textView.text = StringResources.formatString(
                R.string.success_level_number,
                "",
                "$levelCompleteNumber"
            )
        } else {
            // Outside the all-levels mode, the label comes from the category and stage pair.
            successFragment.levelComplete_textView.text = StringResources.getLevelLabel(category, stage)
        }


        // The stored best record drives the best-score views. lightBulbs 2 selects
        // colorBackground, 3 selects colorCardFront, and any other count, for example 0 or 1,
        // selects colorTextSecondary.
        val bestScoreMillis = levelStats.bestTime
        val bestScoreAccuracy = levelStats.bestAccuracy
        val bestScorePhase = levelStats.lightBulbs
        val bestScoreFragment = mPresenter.requireView() as SuccessFragment

        when (bestScorePhase) {
            2 -> {
                bestScoreFragment.bestScoreValue_textView.setTextColor(ThemeResources.colorBackground)
                bestScoreFragment.bestScoreTitle_textView.setTextColor(ThemeResources.colorBackground)
            }
            3 -> {
                bestScoreFragment.bestScoreValue_textView.setTextColor(ThemeResources.colorCardFront)
                bestScoreFragment.bestScoreTitle_textView.setTextColor(ThemeResources.colorCardFront)
            }
            else -> {
                bestScoreFragment.bestScoreValue_textView.setTextColor(ThemeResources.colorTextSecondary)
                bestScoreFragment.bestScoreTitle_textView.setTextColor(ThemeResources.colorTextSecondary)
            }
        }

        // An accuracy of -1 marks a level that is scored by time
        if (bestScoreAccuracy == -1.0) {
            bestScoreFragment.bestScoreValue_textView.text = ScoreFormatter.formatTime(bestScoreMillis)
        } else {
            bestScoreFragment.bestScoreValue_textView.text = ScoreFormatter.formatScore(bestScoreAccuracy)
        }

        val mPresenter2 = presenter as SuccessPresenter
        val levelType = levelStats.levelId
        val scoreFragment = mPresenter2.requireView() as SuccessFragment
        var actualSuccessPresenterId: Int
        // Any Throwable from the catalog lookups or view updates in this block is caught and
        // dropped. A failure part-way leaves the later labels as inflated, and the method carries
        // on with the presenter setup below.
        try {
            // Levels of skill type 11 look up their thresholds under the id from
            // UserProfile.getCacheDailyForLevel. All other levels use their own level id.
            val skillType = LevelCatalog.getSkillType(levelType)
            actualSuccessPresenterId = if (skillType == 11) {
                UserProfile.getCacheDailyForLevel(levelType)
            } else {
                levelType
            }

            // The run's star count picks colours, bulb icon, bonus text and the value passed to
            // SuccessPulseRunnable. 2 gives the half icon, "+2" and 5. 3 gives the completed icon,
            // "+3", a bold perfect line and 4. Any other count gives the one-filled icon, "+1" and
            // 0.
            when (phase) {
                2 -> {
                    scoreFragment.yourScoreValue_textView.setTextColor(ThemeResources.colorBackground)
                    scoreFragment.yourScoreTitle_textView.setTextColor(ThemeResources.colorBackground)
                    scoreFragment.lightBulb_imageView.setImageResource(R.drawable.ic_light_bulb_half_completed)
                    scoreFragment.bulbsAdded_textView.text = "+2"
                    scoreFragment.bulbsAdded_textView.setTextColor(ThemeResources.colorBackground)
                    // Posting the pulse defers it to the view's queue, after the current UI work.
                    // The !! throws if inflatedView is null, and that exception is caught by the
                    // block's catch.
                    scoreFragment.inflatedView!!.post(SuccessPulseRunnable(scoreFragment, 5))
                }
                3 -> {
                    scoreFragment.yourScoreValue_textView.setTextColor(ThemeResources.colorCardFront)
                    scoreFragment.yourScoreTitle_textView.setTextColor(ThemeResources.colorCardFront)
                    scoreFragment.lightBulb_imageView.setImageResource(R.drawable.ic_light_bulb_completed)
                    scoreFragment.bulbsAdded_textView.text = "+3"
                    scoreFragment.bulbsAdded_textView.setTextColor(ThemeResources.colorCardFront)
                    scoreFragment.perfectTime_textView.typeface = FontUtils.getBoldTypeface()
                    scoreFragment.inflatedView!!.post(SuccessPulseRunnable(scoreFragment, 4))
                }
                else -> {
                    scoreFragment.yourScoreValue_textView.setTextColor(ThemeResources.colorTextSecondary)
                    scoreFragment.yourScoreTitle_textView.setTextColor(ThemeResources.colorTextSecondary)
                    scoreFragment.lightBulb_imageView.setImageResource(R.drawable.ic_light_bulb_one_filled)
                    scoreFragment.bulbsAdded_textView.text = "+1"
                    scoreFragment.bulbsAdded_textView.setTextColor(ThemeResources.colorTextSecondary)
                    scoreFragment.inflatedView!!.post(SuccessPulseRunnable(scoreFragment, 0))
                }
            }


            // Uses the same -1 timed marker as the best score. Timed runs show the reward value as
            // the good line, the threshold-to-reward span as the great line and the threshold as
            // the perfect line. Accuracy runs subtract 0.01 from each upper bound so adjacent
            // bands do not share an endpoint. For example, reward 80 and threshold 95 give good up
            // to 79.99, great 80 to 94.99, and perfect 95.
            if (accuracy == -1.0) {
                scoreFragment.yourScoreValue_textView.text = ScoreFormatter.formatTime(millis)
                scoreFragment.goodTime_textView.text = StringResources.formatString(
                    R.string.success_good_time_completed,
                    ScoreFormatter.formatTime(LevelCatalog.getLevelReward(actualSuccessPresenterId).toLong())
                )
                scoreFragment.greatTime_textView.text = StringResources.formatString(
                    R.string.success_great_time_completed,
                    ScoreFormatter.formatTime(LevelCatalog.getThresholdValue(actualSuccessPresenterId).toLong()),
                    ScoreFormatter.formatTime(LevelCatalog.getLevelReward(actualSuccessPresenterId).toLong())
                )
                scoreFragment.perfectTime_textView.text = StringResources.formatString(
                    R.string.success_perfect_time_completed,
                    ScoreFormatter.formatTime(LevelCatalog.getThresholdValue(actualSuccessPresenterId).toLong())
                )
            } else {
                scoreFragment.yourScoreValue_textView.text = ScoreFormatter.formatScore(accuracy)
                scoreFragment.goodTime_textView.text = StringResources.formatString(
                    R.string.success_good_accuracy_completed,
                    ScoreFormatter.formatScore(LevelCatalog.getLevelReward(actualSuccessPresenterId) - 0.01)
                )
                scoreFragment.greatTime_textView.text = StringResources.formatString(
                    R.string.success_great_accuracy_completed,
                    ScoreFormatter.formatScore(LevelCatalog.getLevelReward(actualSuccessPresenterId).toDouble()),
                    ScoreFormatter.formatScore(LevelCatalog.getThresholdValue(actualSuccessPresenterId) - 0.01)
                )
                scoreFragment.perfectTime_textView.text = StringResources.formatString(
                    R.string.success_perfect_accuracy_completed,
                    ScoreFormatter.formatScore(LevelCatalog.getThresholdValue(actualSuccessPresenterId).toDouble())
                )
            }
        } catch (t: Throwable) {
        }

        // Star count and progress data are stored on the presenter before any of the streams below
        // are subscribed.
        mPresenter.resultState = phase
        mPresenter.levelInfo = levelStats
        (mPresenter.localUserProfileFactory as LocalUserProfileFactoryImpl).createAnalyticsUseCase().execute().subscribe(ConsumerAdapter(14, SuccessCallback(mPresenter, 1)), ConsumerAdapter(15, SuccessCallback(mPresenter, 2)))
        (mPresenter.localUserProfileFactory as LocalUserProfileFactoryImpl).createAnalyticsUseCase().execute().subscribe(ConsumerAdapter(23, SuccessCallback(mPresenter, 9)), ConsumerAdapter(24, SuccessCallback(mPresenter, 10)))
        // Non-regular levels hide the restart-pack button, so onClick's restart branch cannot be
        // reached from them.
        val isRegular = LevelCatalog.isRegularLevel(levelStats.levelId)
        if (!isRegular)
        {
            successFragment.inflatedView!!.findViewById<View>(R.id.restartPack_layout).visibility = View.GONE
        }

        // categoryId holds the "level" argument assigned above, so this compares the stage with
        // 402. Only then does a CallableSingle run on the execution scheduler and deliver its
        // result on the post-execution scheduler. That subscription is not added to disposables.
        val isFinishingCategory5 = mPresenter.categoryId == 402

        val localUserProfileFactory = (mPresenter.localUserProfileFactory as LocalUserProfileFactoryImpl)
        if (isFinishingCategory5) {
            localUserProfileFactory.executionContext.let { schedulerProvider ->
                CallableSingle(StartupTask(5), 1).subscribeOn(schedulerProvider.executionScheduler).observeOn(schedulerProvider.postExecutionScheduler).subscribe(ConsumerAdapter(21, SuccessCallback(mPresenter, 7)), ConsumerAdapter(22, SuccessCallback(mPresenter, 8)))
            }
        }
        // Refreshes the profile through the presenter after the level state above is in place.
        mPresenter.observeProfile2()

        // May be null. The first add uses ?. and is skipped when it is null, but the two later
        // adds use !! and throw.
        val disposables = mPresenter.disposables

        disposables?.add(localUserProfileFactory.createAnalyticsUseCase().execute().subscribe(ConsumerAdapter(25, SuccessCallback(mPresenter, 11)), ConsumerAdapter(26, ExceptionHandler(2))))

        // True when this run equals the stored best: by time for timed runs, or by accuracy
        // otherwise. For example, millis 42000 with bestTime 42000 gives true. The double
        // comparison uses exact equality.
        val millisBestScore = if (accuracy == -1.0) millis == levelStats.bestTime else accuracy == levelStats.bestAccuracy
        // The congratulation source does its work on the execution scheduler and delivers on the
        // post-execution scheduler. It receives separate next, error and completion handlers, and
        // its disposable is kept so the presenter can clear it.
        mPresenter.rewardsRepository.getLevelSuccessCongrats(mPresenter.levelNumber, mPresenter.categoryId, levelStats.lightBulbs, millisBestScore).let { source ->
            mPresenter.executionContext.let { schedulerProvider ->
                source.subscribeOn(schedulerProvider.executionScheduler).observeOn(schedulerProvider.postExecutionScheduler).let { zipObservable ->
                    disposables!!.add(zipObservable.subscribe(ActionConsumer(3, SuccessCallback(mPresenter, 13)), ActionConsumer(4, ExceptionHandler(7)), SuccessRunnable(mPresenter, 2)))
                }
            }
        }
        // The reward source follows the same scheduler pattern and is keyed by the same presenter
        // fields and bulb count, with its own next, error and completion handlers.
        mPresenter.rewardsRepository.getLevelSuccessReward(mPresenter.levelNumber, mPresenter.categoryId, levelStats.lightBulbs).let { source ->
            mPresenter.executionContext.let { schedulerProvider ->
                source.subscribeOn(schedulerProvider.executionScheduler).observeOn(schedulerProvider.postExecutionScheduler).let { zipObservable ->
                    disposables!!.add(zipObservable.subscribe(ConsumerAdapter(19, SuccessCallback(mPresenter, 0)), ConsumerAdapter(29, ExceptionHandler(1)), SuccessRunnable(mPresenter, 1)))
                }
            }
        }
    }

    /**
     * Dispatches the six action buttons by id. Share, back-to-levels, restart and free-coins
     * return early when ClickThrottle.isAllowed(150L) is false. Go-to-packs and show-results are
     * not throttled. Most branches call observeCoins and observeProfile before acting.
     */
    override fun onClick(v: View) {
        val self = presenter as SuccessPresenter
        when (v.id) {
            R.id.share_layout -> {
                if (!ClickThrottle.isAllowed(150L)) return
                self.observeCoins()
                self.observeProfile()
                val successFragment = self.requireView() as SuccessFragment
                val context = successFragment.activity
                // The shared text is a store link built from this app's package name, sent
                // together with a screenshot captured from the inflated view.
                val shareText = "https://play.google.com/store/apps/details?id=" + successFragment.requireActivity().packageName
                GridLayoutHelper.shareScreenshot(context, shareText, GridLayoutHelper.captureView(successFragment.inflatedView!!))
                val analyticsTracker = self.analyticsRepository as AnalyticsTracker
                // Both subscribeOn and observeOn use the execution scheduler, so the analytics
                // callbacks also run there rather than on the post-execution scheduler. This
                // subscription is not kept in disposables.
                val analyticsObservable = CallableCompletable(AnalyticsEventTask(analyticsTracker, 3), 2)
                    .subscribeOn(analyticsTracker.executionContext.executionScheduler)
                    .observeOn(analyticsTracker.executionContext.executionScheduler)
                analyticsObservable.subscribe(MultiModeCallback(4), ActionConsumer(10, ErrorLogger(1)))
            }

            // Closes the screen through the presenter's view, cast to the base fragment type.
            R.id.goToPacks_layout -> {
                self.observeCoins()
                self.observeProfile()
                (self.requireView() as LevelFragmentBase<*>).finishScreen()
            }

            R.id.backToLevels_layout -> {
                // Returns to the level list through the base fragment, once the throttle allows
                // it.
                if (!ClickThrottle.isAllowed(150L)) return
                (self.requireView() as LevelFragmentBase<*>).showLevels()
            }

            R.id.showResults_layout -> {
                // Result details are shown by the presenter without throttling, so rapid taps can
                // request the dialog more than once.
                self.showResultDialog()
            }

            R.id.restartPack_layout -> {
                if (!ClickThrottle.isAllowed(150L)) return
                self.observeCoins()
                self.observeProfile()
                // Restart first runs the logged-in check from the auth factory. Success and
                // failure go to separate SuccessCallback handlers, and the disposable is stored in
                // the presenter's disposables, which throws through !! if that set is null.
                val singleGameController = self.authFactory.provideGetIsLoggedInUsecase()
                val successCallback = SuccessCallback(self, 3)
                val consumerAdapter = ConsumerAdapter(16, successCallback)
                val successCallback2 = SuccessCallback(self, 4)
                val consumerAdapter2 = ConsumerAdapter(17, successCallback2)
                singleGameController.execute().subscribe(consumerAdapter, consumerAdapter2).let { disposable ->
                    self.disposables!!.add(disposable)
                }
            }

            R.id.freeCoins_layout -> {
                // Builds a custom alert from dialog_alert_hint_ad, inflated without a parent. Both
                // messages are formatted with the spend amount from
                // PowerUp.getPowerUpSpend(PowerUp.CLAIM_ID).
                if (!ClickThrottle.isAllowed(150L)) return
                self.observeCoins()
                self.observeProfile()
                val successFragment = self.requireView() as SuccessFragment
                val alertUtils = AlertDialog.Builder(successFragment.activity as Context)
                @SuppressLint("InflateParams") val codeView =
                    successFragment.layoutInflater.inflate(R.layout.dialog_alert_hint_ad, null as ViewGroup?)
                codeView.findViewById<TextView>(R.id.message).text =
                    StringResources.formatString(R.string.hint_ad_wheel_message, PowerUp.getPowerUpSpend(PowerUp.CLAIM_ID).toString())
                codeView.findViewById<TextView>(R.id.not_install_message).text =
                    StringResources.formatString(R.string.dialog_you_have_100_bulbs, PowerUp.getPowerUpSpend(PowerUp.CLAIM_ID).toString())
                alertUtils.setView(codeView)
                val dialog = alertUtils.create()
                // A transparent window background lets the inflated layout supply the visible
                // dialog shape. The !! throws if the dialog has no window.
                dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

                // The dialog is shown before its button is looked up, because an AlertDialog
                // installs its content when shown. The lookups that follow are null-safe.
                dialog.show()

                val yesBtn = dialog.findViewById<TextView>(R.id.yes_button)
                yesBtn?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_light_bulb_button, 0, 0, 0)
                yesBtn?.text = StringResources.getString(R.string.dialog_win_in_wheel_text)
                yesBtn?.setOnClickListener(SuccessDialogClickListener(dialog, successFragment, 0))

                // Taps outside the dialog do not close it, but the back key still does.
                dialog.setCanceledOnTouchOutside(false)
                dialog.setCancelable(true)
                // The view with this id dismisses the dialog through SuccessDialogDismissListener.
                codeView.findViewById<View>(R.id.android_asset_path).setOnClickListener(SuccessDialogDismissListener(dialog, 0))
            }
        }
    }

    companion object

}
