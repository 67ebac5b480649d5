package activity.result

import androidx.activity.result.ActivityResult
import android.content.Context
import android.content.Intent

/**
 * An [ActivityResultContract] that launches the given intent and returns its result code and data.
 */
public class StartActivityForResultContract : ActivityResultContract<Intent, ActivityResult>() {
    companion object {}

    /**
     * The input intent is launched exactly as given; nothing is added to it.
     */
    override fun createIntent(
        context: Context,
        input: Intent
    ): Intent = input

    /**
     * The code and data are passed through unchanged, including cancellations and null data.
     */
    override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ): ActivityResult = ActivityResult(resultCode, intent)
}
