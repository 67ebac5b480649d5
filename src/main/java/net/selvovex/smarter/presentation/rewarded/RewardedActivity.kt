/*
 * Shows the result of a rewarded-video attempt as one custom dialog and finishes the screen once
 * that dialog is closed or cancelled. onCreate reads the reward amount, the count shown to the
 * user and the allow-again flag, either from the intent or from the saved bundle after recreation.
 * It hands them to the presenter built in injectDependencies. The presenter answers through the
 * RewardedView callbacks; each stores a dialog type, title, content and top-button text before
 * calling showDialog. onSaveInstanceState writes those stored fields, so a dialog that was open
 * during recreation is built again after onCreate.
 */
package net.selvovex.smarter.presentation.rewarded

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.app.AlertDialog
import net.selvovex.ads.RewardedAdDataSource
import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.entities.levels.PowerUp
import net.selvovex.presenters.rewarded.RewardedPresenter
import net.selvovex.presenters.rewarded.RewardedPresenterImpl
import net.selvovex.presenters.rewarded.RewardedView
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.base.AbstractGoogleSignInActivityView
import org.koin.android.ext.android.inject
import rewardeddialog.RewardDialogType
import app.ui.util.StringResources

class RewardedActivity : AbstractGoogleSignInActivityView<RewardedPresenter>(), RewardedView {

    /**
     * Count passed to presenter.init and saved across recreation; when none was supplied it equals
     * rewardValue.
     */
    private var rewardShowToUser: Int = 0
    /**
     * Passed to presenter.init; true unless the intent or the saved bundle says otherwise.
     */
    private var allowAgain: Boolean = false
    /**
     * True from the start of a dialog callback until that dialog is dismissed, its build fails or
     * the activity is destroyed; when it was saved as true, onCreate rebuilds the dialog.
     */
    var isDialogShowing: Boolean = false
    /**
     * Title, content and top-button text of the current dialog, kept so the dialog can be rebuilt
     * after recreation; a null button text means the top button is hidden.
     */
    private var dialogTitle: String? = null
    private var dialogContent: String? = null
    private var dialogButtonUp: String? = null
    /**
     * Kind of the current dialog, set by each callback and carried through the saved bundle.
     */
    private var dialogType: RewardDialogType = RewardDialogType.NONE
    /**
     * Light-bulb total from the last success callback; it is only saved and restored.
     */
    private var lightBulbs: Long = 0
    /**
     * Bulbs rewarded, passed to presenter.init; onCreate picks its default.
     */
    private var rewardValue: Int = 0

    private val levelsUsecaseFactory: LevelsUsecaseFactory by inject()
    private val leaderboardFactory: LeaderboardFactory by inject()
    private val localUserProfileFactory: LocalUserProfileFactory by inject()
    private val mediaRepository: MediaRepository by inject()
    private val executionContext: ExecutionContext by inject()

    /**
     * Last dialog built by showDialog; while it is non-null, every callback except
     * showGeneralError returns without showing anything.
     */
    var dialog: AlertDialog? = null

    init {
        allowAgain = true
        dialogType = RewardDialogType.NONE
    }

    override fun getLayoutResId(): Int = R.layout.activity_rewarded

    override fun getActivityView(): Any = this

    override fun showGeneralError(errorCode: Int) {
        // The old dialog's dismiss listener is removed first, so its dismissal cannot clear
        // isDialogShowing after that flag is set to true below.
        dialog?.setOnDismissListener(null)
        dialog?.dismiss()
        dialogType = RewardDialogType.GENERAL_ERROR
        isDialogShowing = true
        dialogTitle = StringResources.get(R.string.error_generic)
        // The code is passed as text, so errorCode 42 gives the format argument "42".
        dialogContent = StringResources.format(R.string.error_unexpected_with_code, errorCode.toString())
        dialogButtonUp = StringResources.get(R.string.action_close)
        showDialog(dialogTitle!!, dialogContent!!, dialogButtonUp)
    }

    override fun showNoInternetDialog() {
        if (dialog != null) {
            return
        }
        dialogType = RewardDialogType.NO_INTERNET
        isDialogShowing = true
        dialogTitle = StringResources.get(R.string.error_generic)
        dialogContent = getString(R.string.error_no_internet_connection_no_retries)
        dialogButtonUp = StringResources.get(R.string.action_close)
        showDialog(dialogTitle!!, dialogContent!!, dialogButtonUp)
    }

    /**
     * The allowAgain and rewardShowToUser parameters shadow the fields of the same names, and
     * those fields keep their values. With rewardShowToUser 5 and newLightBulbsValue 120, the
     * title is formatted with "5" and the content with "120".
     */
    override fun showRewardedSuccessDialog(newLightBulbsValue: Long, rewardShowToUser: Int, allowAgain: Boolean) {
        if (dialog != null) {
            return
        }
        lightBulbs = newLightBulbsValue
        dialogType = RewardDialogType.SUCCESS
        isDialogShowing = true
        // When another reward is allowed the top button reads Continue. Otherwise it stays null,
        // showDialog hides the top button, and only the bottom button closes the screen.
        var dialogButton: String? = null
        if (allowAgain) {
            dialogButton = StringResources.get(R.string.action_continue)
        }
        dialogTitle = StringResources.format(R.string.success_got_x_lightbulbs_title, rewardShowToUser.toString())
        dialogContent = StringResources.format(R.string.success_got_x_lightbulbs_content, newLightBulbsValue.toString())
        dialogButtonUp = dialogButton
        showDialog(dialogTitle!!, dialogContent!!, dialogButton)
    }

    override fun showCancelledVideoDialog() {
        if (dialog != null) {
            return
        }
        dialogType = RewardDialogType.CANCELLED
        isDialogShowing = true
        dialogTitle = StringResources.get(R.string.error_generic)
        dialogContent = StringResources.get(R.string.reward_rewarded_dialog_content)
        dialogButtonUp = StringResources.get(R.string.action_retry)
        showDialog(dialogTitle!!, dialogContent!!, dialogButtonUp)
    }

    override fun handleError(throwable: Throwable) {

    }

    /**
     * Builds the dialog from the given texts and wires its buttons; a null dialogButtonUpText
     * hides the top button. Nothing is shown once the activity is finishing.
     */
    fun showDialog(title: String, content: String, dialogButtonUpText: String?) {
        if (isFinishing) {
            return
        }
        try {
            val showContent = AlertDialog.Builder(this)
            val layoutInflater = layoutInflater
            val view = layoutInflater.inflate(R.layout.dialog_important_layout, null)
            val titleView = view.findViewById<TextView>(R.id.custom_alert_dialog_title)
            titleView.text = title
            val contentView = view.findViewById<TextView>(R.id.custom_alert_dialog_text)
            contentView.text = content
            showContent.setView(view)
            dialog = showContent.create()

            val window = dialog!!.window
            // A transparent window background leaves only the inflated layout's own background
            // visible.
            window!!.setBackgroundDrawableResource(android.R.color.transparent)
            dialog!!.show()
            // The top button is looked up on the dialog after show(); a missing view throws and
            // lands in the catch below.
            val buttonUp = dialog!!.findViewById<TextView>(R.id.dialog_content_button_top)
            if (dialogButtonUpText == null) {
                buttonUp!!.visibility = View.GONE
            } else {
                buttonUp!!.visibility = View.VISIBLE
                buttonUp.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_play_games_button_icon, 0, 0, 0)
                buttonUp.text = dialogButtonUpText
                // Whatever its label (Continue, Close or Retry), the top button dismisses the
                // dialog and finishes the activity, the same as the bottom button.
                buttonUp.setOnClickListener {
                    dialog?.dismiss()
                    finish()
                }
            }
            // Touching outside does nothing, but the back key cancels the dialog, and cancelling
            // finishes the activity.
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.setCancelable(true)
            dialog?.setOnCancelListener { finish() }
            val buttonDown = view.findViewById<View>(R.id.dialog_content_button_down)
            buttonDown.setOnClickListener {
                dialog?.dismiss()
                finish()
            }
            // This listener is the only place a normal close clears isDialogShowing, so a dialog
            // closed before recreation is not rebuilt.
            dialog?.setOnDismissListener { isDialogShowing = false }
        } catch (ignored: Throwable) {
            // A failed build leaves no dialog reference and no pending flag, so the next callback
            // can try again and a recreation does not try to rebuild it.
            isDialogShowing = false
            dialog = null
        }

    }

    public override fun injectDependencies() {
        // Each call creates a new RewardedAdDataSource bound to this activity instance.
        presenter = RewardedPresenterImpl(levelsUsecaseFactory, leaderboardFactory, localUserProfileFactory, mediaRepository,
                RewardedAdDataSource(this, executionContext, mediaRepository, localUserProfileFactory))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the saved values take precedence over the intent extras; a missing
        // shown count falls back to the restored rewardValue.
        if (savedInstanceState != null) {
            rewardValue = savedInstanceState.getInt(KEY_REWARD_VALUE, 0)
            rewardShowToUser = savedInstanceState.getInt(KEY_REWARD_SHOW_TO_USER, rewardValue)
            allowAgain = savedInstanceState.getBoolean(KEY_ALLOW_AGAIN, true)
            isDialogShowing = savedInstanceState.getBoolean(KEY_IS_DIALOG_SHOWING, false)
            dialogTitle = savedInstanceState.getString(KEY_DIALOG_TITLE)
            dialogContent = savedInstanceState.getString(KEY_DIALOG_CONTENT)
            dialogButtonUp = savedInstanceState.getString(KEY_DIALOG_BUTTON_UP)
            dialogType = savedInstanceState.getSerializable(KEY_DIALOG_TYPE) as? RewardDialogType ?: RewardDialogType.NONE
            lightBulbs = savedInstanceState.getLong(KEY_LIGHT_BULBS, 0)
            if (isDialogShowing && dialogTitle != null && dialogContent != null) {
                // Show the dialog again once the restored window is ready
                window.decorView.post {
                    showDialog(dialogTitle!!, dialogContent!!, dialogButtonUp)
                }
            }
        } else {
            // Without an extra the reward defaults to PowerUp's REWARD_VALUE spend, and the shown
            // count defaults to the reward. Example: buildIntent(activity, 10, -1, true) adds no
            // shown-count extra, so rewardShowToUser becomes 10.
            rewardValue = if (intent != null) intent.getIntExtra("reward_value", PowerUp.getPowerUpSpend(PowerUp.REWARD_VALUE).toInt()) else 0
            rewardShowToUser = if (intent != null) intent.getIntExtra("reward_show_to_user", rewardValue) else rewardValue
            allowAgain = if (intent != null) intent.getBooleanExtra("allow_again", true) else true
        }

        // Runs on every creation, after recreation too, with whichever values were chosen above.
        presenter.init(rewardValue, rewardShowToUser, allowAgain)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The dialog state is cleared and the ad repository released; any failure is swallowed so
        // destroy always completes.
        try {
            isDialogShowing = false
            dialog?.dismiss()
            dialog = null
            presenter.onDestroy()
        } catch (ignored: Throwable) {
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Every field onCreate restores is written here under the matching key.
        outState.putInt(KEY_REWARD_VALUE, rewardValue)
        outState.putInt(KEY_REWARD_SHOW_TO_USER, rewardShowToUser)
        outState.putBoolean(KEY_ALLOW_AGAIN, allowAgain)
        outState.putBoolean(KEY_IS_DIALOG_SHOWING, isDialogShowing)
        outState.putString(KEY_DIALOG_TITLE, dialogTitle)
        outState.putString(KEY_DIALOG_CONTENT, dialogContent)
        outState.putString(KEY_DIALOG_BUTTON_UP, dialogButtonUp)
        outState.putSerializable(KEY_DIALOG_TYPE, dialogType)
        outState.putLong(KEY_LIGHT_BULBS, lightBulbs)
    }

    companion object {

        /**
         * Bundle keys shared by onSaveInstanceState and onCreate; the intent extras use the
         * separate literal names set in buildIntent.
         */
        private val KEY_REWARD_VALUE = "key_reward_value"
        private val KEY_REWARD_SHOW_TO_USER = "key_reward_show_to_user"
        private val KEY_ALLOW_AGAIN = "key_allow_again"
        private val KEY_IS_DIALOG_SHOWING = "key_is_dialog_showing"
        private val KEY_DIALOG_TITLE = "key_dialog_title"
        private val KEY_DIALOG_CONTENT = "key_dialog_content"
        private val KEY_DIALOG_BUTTON_UP = "key_dialog_button_up"
        private val KEY_DIALOG_TYPE = "key_dialog_type"
        private val KEY_LIGHT_BULBS = "key_light_bulbs"

        /**
         * The extras onCreate reads: the bulbs rewarded, the count shown to the user and whether
         * another reward may be asked for. A negative count (Navigator's default -1) is left out,
         * so onCreate shows the bulbs rewarded.
         */
        @JvmStatic
        fun buildIntent(activity: Activity, rewardValue: Int, rewardShowToUser: Int, allowAgain: Boolean): Intent {
            val intent = Intent(activity, RewardedActivity::class.java)
            intent.putExtra("reward_value", rewardValue)
            if (rewardShowToUser >= 0) intent.putExtra("reward_show_to_user", rewardShowToUser)
            intent.putExtra("allow_again", allowAgain)
            return intent
        }
    }
}
