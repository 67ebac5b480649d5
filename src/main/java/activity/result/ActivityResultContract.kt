package activity.result

import android.content.Context
import android.content.Intent

/**
 * Describes how to launch an activity for a result and how to read that result.
 *
 * @param I type of the input required to launch.
 * @param O type of the output produced.
 */
abstract class ActivityResultContract<I, O> {

    /**
     * Create the intent that launches the activity for the given input.
     */
    public abstract fun createIntent(context: Context, input: I): Intent

    /**
     * Convert the result returned by the launched activity to the [O].
     *
     * @param resultCode returned by the source activity.
     * @param intent returned by the source activity.
     *
     * @return parsed output.
     */
    public abstract fun parseResult(resultCode: Int, intent: Intent?): O

    /**
     * An optional method to provide a [SynchronousResult] for this [ActivityResultContract]
     * when the result is already known without launching anything.
     *
     * @param context Context used to check the input
     * @param input An optional input
     * @return A [SynchronousResult] with the output, or `null` if the activity has to be launched.
     */
    open fun getSynchronousResult(
        context: Context,
        input: I
    ): SynchronousResult<O>? = null

    /** A result known without launching anything; [launchNeeded] as its callers pass it. */
    class SynchronousResult<T>(val value: T, val launchNeeded: Boolean)
}
