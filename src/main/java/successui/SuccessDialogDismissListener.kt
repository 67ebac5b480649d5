package successui

import android.app.Dialog
import android.view.View

/**
 * Close button of a success-screen dialog: only dismisses it.
 */
class SuccessDialogDismissListener(val dialog: Dialog, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
