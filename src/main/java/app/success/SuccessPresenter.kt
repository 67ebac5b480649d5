/*
 * Holds the success screen's state after a level and decides what comes next. showResultDialog is
 * the main exit path. After its throttle check and a coin and profile refresh, it takes one of
 * three routes: it finishes for category 11127, shows the completion dialog while
 * showCompletionDialog is set, or looks up the next level from levelInfo. onCompletionDismissed
 * clears that flag and re-enters showResultDialog. claimReward and observeProfile2 start Rx chains
 * whose results land in SuccessRunnable and SuccessCallback, which read and write the public
 * fields here.
 */
package app.success

import app.callbacks.FunctionConsumer
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.usecases.auth.AuthFactory
import app.presenter.BasePresenter
import throttle.ClickThrottle
import androidx.appcompat.app.AlertDialog.Builder as DialogBuilder
import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.entities.levels.Levels as LevelCategories
import net.selvovex.entities.levels.LevelProgressData as LevelInfo
import app.levelnav.LevelFragmentBase
import sequence.ExceptionHandler as IndexedFunction
import app.callbacks.FunctionConsumer as SuccessConsumer
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.smarter.presentation.navigator.NavigatorImpl as SingleplayerNavigator
import net.selvovex.presenters.navigator.Navigator
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.game.log.LocalUserProfileFactoryImpl
import net.selvovex.entities.levels.rewards.Reward
import net.selvovex.business.application.repository.rewarded.RewardsRepository
import successui.SuccessDialogClickListener as DialogClickListener
import success.SuccessPresenterContract
import app.ui.util.StringResources as TextResources

import android.content.Context
import android.view.View
import android.widget.TextView

import net.selvovex.smarter.presentation.game.levels.SingleplayerActivity
import net.selvovex.smarter.presentation.game.success.SuccessFragment

/**
 * Drives the success screen. Every dialog and navigation step first passes a 150 ms ClickThrottle
 * check.
 */
class SuccessPresenter
(navigator: SingleplayerNavigator,
 localUserProfileFactory: LocalUserProfileFactory,
 mediaRepository: MediaRepository,
 val authFactory: AuthFactory,
 val interstitialAdRepository: InterstitialAdRepository,
 val rewardsRepository: RewardsRepository,
 val executionContext: ExecutionContext,
 val analyticsRepository: AnalyticsRepository
) : BasePresenter(mediaRepository, localUserProfileFactory), SuccessPresenterContract {
    // While null, showResultDialog does nothing past the completion dialog check.
    var levelInfo: LevelInfo? = null
    // Feeds the leaderboard navigation and the formatted title of the dialog shown when the next
    // level lookup returns 0.
    var levelNumber: Int = 0
    var categoryId: Int = 0
    // Set by SuccessCallback case 7 and cleared in onCompletionDismissed. While true,
    // showResultDialog shows the completion dialog and returns before the next level lookup.
    var showCompletionDialog: Boolean = false
    // SuccessRunnable case 1 reads the stored preference only when this equals 3.
    var resultState: Int = 0
    val navigator: Navigator = navigator

    // Loads the light bulb count and routes it to SuccessCallback case 5, or its error to case 6.
    // The subscription is added to disposables with the presenter's other subscriptions.
    fun observeProfile2() {
        val single = (localUserProfileFactory as LocalUserProfileFactoryImpl).provideGetLightBulbsUsecase().execute()
        val disposable = single.subscribe(
                FunctionConsumer(18, SuccessCallback(this, 5)),
                FunctionConsumer(20, SuccessCallback(this, 6))
        )
        disposables.add(disposable)
    }

    fun onDialogClosed() {
        if (!ClickThrottle.canClick(150L)) {
            return
        }
        println("Android: onCloseDialogCompletedCategoryClicked onActivityResult")
        observeCoins()
        observeProfile()
        (requireView() as LevelFragmentBase<*>).finishScreen()
    }

    // Adds reward.rewardValue light bulbs. On completion, SuccessRunnable case 0 calls
    // observeProfile2 so the shown count is reloaded. Errors go to IndexedFunction index 5, and no
    // throttle check is made here.
    fun claimReward(reward: Reward) {
        val completable = (localUserProfileFactory as LocalUserProfileFactoryImpl).provideAddLightBulbsUsecase(reward.rewardValue).execute()
        val observer = completable.subscribe(
                SuccessRunnable(this, 0),
                SuccessConsumer(1, IndexedFunction(5))
        )
        disposables.add(observer)
    }

    fun onCompletionDismissed() {
        if (!ClickThrottle.canClick(150L)) {
            return
        }
        observeCoins()
        observeProfile()
        // Clearing the flag makes the showResultDialog call below skip the completion dialog and
        // reach the next level logic.
        showCompletionDialog = false
        // The throttle time is zeroed just before showResultDialog makes its own canClick(150L)
        // check, right after the one above.
        ClickThrottle.lastClickTime = 0L
        showResultDialog()
    }

    fun showResultDialog () {
        if (!ClickThrottle.canClick(150L)) {
            return
        }
        observeCoins()
        observeProfile()
        val categoryId = this.categoryId
        // Category 11127 finishes the screen before any dialog or level lookup.
        if (categoryId == 11127) {
            observeCoins()
            observeProfile()
            (requireView() as LevelFragmentBase<*>).finishScreen()
            return
        }
        if (showCompletionDialog) {
            val fragmentSettingsDialog = requireView() as SuccessFragment
            val dialogBuilder = DialogBuilder(fragmentSettingsDialog.activity as Context)
            val layoutInflater = fragmentSettingsDialog.layoutInflater
            val dialogView = layoutInflater.inflate(2131492995, null)

            dialogBuilder.setView(dialogView)
            val dialogInstance = dialogBuilder.create()
            dialogInstance.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            dialogInstance.show()
            // The fragment's "category" argument selects the texts: 5 gets one title and button
            // pair, and every other value gets the other.
            if (fragmentSettingsDialog.requireArguments().getInt("category") == 5) {
                val title = dialogInstance.findViewById<TextView>(2131297315)!!
                title.text = TextResources.text(2131821797)
                dialogView.findViewById<TextView>(2131296646).text = TextResources.text(2131821792)
            } else {
                val title = dialogInstance.findViewById<TextView>(2131297315)!!
                title.text = TextResources.text(2131821798)
                dialogView.findViewById<TextView>(2131296646).text = TextResources.text(2131821793)
            }
            dialogInstance.setCanceledOnTouchOutside(false)
            dialogInstance.setCancelable(true)
            // Cancel and the secondary view share listener index 2, while the positive button uses
            // 1.
            dialogInstance.setOnCancelListener(DialogClickListener(dialogInstance,fragmentSettingsDialog,2))

            val rewardDiamonds = dialogView.findViewById<TextView>(2131297004)
            rewardDiamonds.text = TextResources.text(2131821796)

            val positiveTextView = dialogView.findViewById<View>(2131296646)
            positiveTextView.setOnClickListener(DialogClickListener(dialogInstance,fragmentSettingsDialog,1))
            dialogView.findViewById<View>(2131297004).setOnClickListener(DialogClickListener(dialogInstance,fragmentSettingsDialog,2))
            return
        }
        if (levelInfo != null) {
            requireView()
            val nextCategoryId: Int
            // In all-levels mode the lookup passes 12 as the category instead of levelInfo's own.
            if (SingleplayerActivity.isAllLevels) {
                nextCategoryId = LevelCategories.getNextLevel(12, levelInfo!!.levelId)
            } else {
                nextCategoryId = LevelCategories.getNextLevel(levelInfo!!.categoryId, levelInfo!!.levelId)
            }
            // A result of 0 takes the end branch. In all-levels mode it finishes the screen.
            // Otherwise it shows a dialog titled with levelNumber, using listener index 3 for the
            // positive button and 4 for cancel and the secondary view.
            if (nextCategoryId == 0) {
                requireView()
                if (SingleplayerActivity.isAllLevels) {
                    (requireView() as LevelFragmentBase<*>).finishScreen()
                } else {
                    val view = requireView()
                    val levelNumber = this.levelNumber
                    val fragmentSettingsDialog = view as SuccessFragment
                    val dialogBuilder = DialogBuilder(fragmentSettingsDialog.activity as Context)
                    val layoutInflater = fragmentSettingsDialog.layoutInflater
                    val dialogView = layoutInflater.inflate(2131492995, null)

                    dialogBuilder.setView(dialogView)
                    val dialogInstance = dialogBuilder.create()
                    val window = dialogInstance.window
                    window?.setBackgroundDrawableResource(android.R.color.transparent)
                    dialogInstance.show()
                    val title = dialogInstance.findViewById<TextView>(2131297315)!!
                    title.text = TextResources.getStringWithArg(2131820740, levelNumber.toString())

                    dialogInstance.setCanceledOnTouchOutside(false)
                    dialogInstance.setCancelable(true)
                    dialogInstance.setOnCancelListener(DialogClickListener(dialogInstance,fragmentSettingsDialog,4))

                    val positiveTextView = dialogView.findViewById<View>(2131296646)
                    positiveTextView.setOnClickListener(DialogClickListener(dialogInstance,fragmentSettingsDialog,3))
                    dialogView.findViewById<View>(2131297004).setOnClickListener(DialogClickListener(dialogInstance,fragmentSettingsDialog,4))
                }
            } else {
                (navigator as SingleplayerNavigator).toSingleplayerActivity(null, nextCategoryId, true, true)
            }
        }
    }

    companion object {
        // Counts the results without an available reward; a diamond offer needs more than two
        var rewardCheckCount = 0
    }
}
