/*
 * Launches an IntentSenderRequest by wrapping it as an extra of an intent with a fixed action, and
 * returns the result code and data as an ActivityResult.
 */
package activity.result

import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import android.content.Context
import android.content.Intent

/**
 * An [ActivityResultContract] to launch an [IntentSender].
 */
class StartIntentSenderForResultContract :
    ActivityResultContract<IntentSenderRequest, ActivityResult>() {
    /**
     * These keys are public, so code that handles this intent can find the request under the same
     * action and extra key.
     */
    companion object {
        const val ACTION_INTENT_SENDER_REQUEST =
            "androidx.activity.result.contract.action.INTENT_SENDER_REQUEST"
        const val EXTRA_INTENT_SENDER_REQUEST =
            "androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST"
    }

    override fun createIntent(context: Context, input: IntentSenderRequest): Intent =
        Intent(ACTION_INTENT_SENDER_REQUEST)
            .putExtra(
                EXTRA_INTENT_SENDER_REQUEST,
                input
            )

    /**
     * The code and data pass through unchanged, with no check of resultCode.
     */
    override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ): ActivityResult = ActivityResult(resultCode, intent)
}
