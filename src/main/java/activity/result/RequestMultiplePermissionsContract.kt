/*
 * Turns an array of permission names into a map from each name to whether it was granted.
 * getSynchronousResult answers without a launch when the array is empty or every permission is
 * already held. Otherwise createIntent puts the names in an extra under a fixed action, and
 * parseResult later reads the names and grant codes back from the returned intent and pairs them
 * by position.
 */
package activity.result

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * An [ActivityResultContract] to request permissions.
 *
 * Returns a map of permissions that were being requested and whether or not they were granted.
 */
public class RequestMultiplePermissionsContract :
    ActivityResultContract<Array<String>, Map<String, @JvmSuppressWildcards Boolean>>() {

    public companion object {
        private const val ACTION_REQUEST_PERMISSIONS =
            "androidx.activity.result.contract.action.REQUEST_PERMISSIONS"
        private const val EXTRA_PERMISSIONS = "androidx.activity.result.contract.extra.PERMISSIONS"
        private const val EXTRA_PERMISSION_GRANT_RESULTS =
            "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS"
    }

    override fun createIntent(context: Context, input: Array<String>): Intent =
        Intent(ACTION_REQUEST_PERMISSIONS)
            .putExtra(EXTRA_PERMISSIONS, input)

    override fun getSynchronousResult(
        context: Context,
        input: Array<String>
    ): SynchronousResult<Map<String, Boolean>>? {
        // An empty request needs no launch and yields an empty map.
        if (input.isEmpty()) {
            return SynchronousResult(emptyMap(), false)
        }

        val allPermissionsGranted = input.all {
            ContextCompat.checkSelfPermission(
                context,
                it
            ) == PackageManager.PERMISSION_GRANTED
        }

        // One missing permission returns null, so the whole array is launched, including the
        // permissions already held.
        return if (allPermissionsGranted) {
            SynchronousResult(input.associateWith { true }, false)
        } else {
            null
        }
    }

    @Suppress("AutoBoxing")
    override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ): Map<String, Boolean> {
        // A result that is not OK, or absent data, gives an empty map, not an exception.
        if (resultCode != Activity.RESULT_OK) return emptyMap()
        if (intent == null) return emptyMap()
        val permissions = intent.getStringArrayExtra(EXTRA_PERMISSIONS)
        val grantResults = intent.getIntArrayExtra(EXTRA_PERMISSION_GRANT_RESULTS)
        if (grantResults == null || permissions == null) return emptyMap()

        // Pairs the i-th grant code with the i-th non-null name. zip stops at the shorter list,
        // and a repeated name keeps its last value. Example: names [CAMERA, RECORD_AUDIO] with
        // codes [GRANTED, DENIED] give {CAMERA=true, RECORD_AUDIO=false}.
        return grantResults.map { it == PackageManager.PERMISSION_GRANTED }
            .zip(permissions.filterNotNull())
            .associate { (granted, permission) ->
                permission to granted
            }
    }
}
