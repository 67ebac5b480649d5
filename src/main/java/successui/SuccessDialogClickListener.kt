package successui

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.success.SuccessPresenter
import net.selvovex.entities.levels.PowerUp
import net.selvovex.smarter.presentation.game.success.SuccessFragment
import net.selvovex.smarter.presentation.navigator.NavigatorImpl

/**
 * The success screen's dialog buttons; a back press on a dialog (onCancel) acts like its button of
 * the same kind. Every kind closes the dialog first.
 * Kind 0: the free-bulbs offer; opens the rewarded ad screen, whose result (11428) comes back to
 * SuccessFragment.onActivityResult. Kinds 1 and 2: the completion dialog; the result flow goes on.
 * Kinds 3 and 4: the category-completed dialog; the screen closes.
 */
class SuccessDialogClickListener(
    val dialog: AlertDialog,
    val fragment: SuccessFragment,
    val kind: Int
) : View.OnClickListener, DialogInterface.OnCancelListener {

    override fun onClick(view: View?) {
        dialog.dismiss()
        val presenter = fragment.presenter as SuccessPresenter
        when (kind) {
            0 -> {
                val bulbs = PowerUp.getPowerUpSpend(PowerUp.CLAIM_ID).toInt()
                (presenter.navigator as NavigatorImpl).toRewardedActivity(true, bulbs, bulbs, false)
            }
            1, 2 -> presenter.onCompletionDismissed()
            else -> presenter.onDialogClosed()
        }
    }

    override fun onCancel(dialogInterface: DialogInterface?) {
        onClick(null)
    }
}
