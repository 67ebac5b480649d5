/*
 * Handles a dialog button press according to an action code fixed at construction. Codes 0 and 1
 * act on a Reward for a SuccessFragment, and any other code checks a room number typed into an
 * EditText and passes it to the CategoriesActivity presenter. The first constructor stores the
 * fragment as target and the reward as payload. The second constructor always uses code 2 and
 * stores the EditText and the activity. onClick casts target and payload back by code, so each
 * code must come with the constructor that stores matching types.
 */
package success

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import sequence.ExceptionHandler
import net.selvovex.entities.levels.rewards.Reward
import app.presenter.ActionConsumer
import app.success.EndAction
import app.success.SuccessPresenter
import app.ui.util.ToastUtils
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.category.CategoriesActivity
import net.selvovex.smarter.presentation.game.success.SuccessFragment

class DialogClickListener : View.OnClickListener {

    /**
     * Picks the onClick branch: callers of the first constructor pass 0 or 1, and the second
     * constructor always sets 2.
     */
    val action: Int
    val dialog: AlertDialog
    /**
     * Nullable because the room dialog may pass a null EditText.
     */
    val target: Any?
    val payload: Any

    /**
     * Handles the reward dialog buttons of [SuccessFragment].
     */
    constructor(dialog: AlertDialog, fragment: SuccessFragment, reward: Reward, action: Int) {
        this.action = action
        this.dialog = dialog
        target = fragment
        payload = reward
    }

    constructor(editText: EditText?, dialog: AlertDialog, activity: CategoriesActivity) {
        action = 2
        this.dialog = dialog
        target = editText
        payload = activity
    }

    override fun onClick(view: View?) {
        val dialog = dialog
        val target = target
        val payload = payload
        when (action) {
            0 -> {
                dialog.dismiss()
                val successFragment = target as SuccessFragment
                val presenter = successFragment.presenter as SuccessPresenter
                val reward = payload as Reward
                val completable = presenter.localUserProfileFactory
                        .provideAddLightBulbsUsecase(reward.rewardValue)
                        .execute()
                // Code 0 adds reward.rewardValue light bulbs through the presenter's use case and
                // subscribes. The subscription is added to the presenter's disposables so the
                // presenter keeps track of it.
                val disposable = completable.subscribe(EndAction(0, presenter, reward), ActionConsumer(0, ExceptionHandler(4)))
                presenter.disposables.add(disposable)
            }
            1 -> {
                // Code 1 only dismisses the dialog and leaves the reward handling to claimReward.
                dialog.dismiss()
                val successFragment = target as SuccessFragment
                (successFragment.presenter as SuccessPresenter).claimReward(payload as Reward)
            }
            else -> {
                val editText = target as EditText?
                val idText = editText?.text
                // A null EditText, null text or empty text skips the parse and reaches the same
                // error toast as a non-numeric entry.
                if (idText != null && !idText.toString().isEmpty()) {
                    // Text such as "12a", or a number outside Int range such as "3000000000",
                    // throws here, so the dialog stays open and an error toast is shown.
                    try {
                        //check if valid Integer
                        Integer.parseInt(idText.toString())
                    } catch (e: Throwable) {
                        ToastUtils.showMessageRes(R.string.failed_join_wrong_room_input)
                        return
                    }

                    // The dialog is dismissed only after the text has parsed, so an invalid entry
                    // leaves it open for correction.
                    dialog.dismiss()
                    val activity = payload as CategoriesActivity
                    // This second parse cannot fail because the check above already succeeded; for
                    // example, "0042" gives 42.
                    val roomId = Integer.parseInt(idText.toString())
                    // The presenter opens the multiplayer room (request code 11500).
                    activity.presenter.onJoinRoomClicked(roomId)
                    return
                }

                ToastUtils.showMessageRes(R.string.failed_join_wrong_room_input)
            }
        }
    }


}
