/*
 * Wraps Android's MeasurementManager attribution calls as suspend functions. Each call passes a
 * SimpleAsyncExecutor and a ResumeCallback bound to the coroutine, which stays suspended until
 * that callback resumes it. getApiStatus returns the reported status, while registerSource and
 * registerTrigger discard the result.
 */
package app.measurement

import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import androidx.annotation.RequiresApi
import kotlinx.coroutines.suspendCancellableCoroutine
import sdk.ResumeCallback

/**
 * Default Measurement API implementation based on [MeasurementManager].
 *
 */
@RequiresApi(/*VERSION_CODES.TIRAMISU*/ 33)
public class MeasurementDataSource(context: Context) : MeasurementApi() {

  /**
   * Looked up once at construction and reused by every call.
   */
  private val measurementManager: MeasurementManager = context.getSystemService(MeasurementManager::class.java)

  /**
   * Suspends until ResumeCallback resumes cont with the status the manager reports.
   */
  override suspend fun getApiStatus(): Int = suspendCancellableCoroutine { cont ->
    measurementManager.getMeasurementApiStatus(
      SimpleAsyncExecutor(0),
      ResumeCallback(cont)
    )
  }

  override suspend fun registerSource(attributionSource: Uri, inputEvent: InputEvent?) {
    // The value is discarded, and the function returns once ResumeCallback resumes the coroutine.
    // inputEvent is passed through unchanged; the platform treats null as a view event rather than
    // a click.
    suspendCancellableCoroutine<Any> { cont ->
      measurementManager.registerSource(
        attributionSource,
        inputEvent,
        SimpleAsyncExecutor(0),
        ResumeCallback(cont)
      )
    }
  }

  override suspend fun registerTrigger(triggerUri: Uri) {
    // Completes once the manager reports back through ResumeCallback, and no result is returned.
    suspendCancellableCoroutine<Any> { cont ->
      measurementManager.registerTrigger(
        triggerUri,
        SimpleAsyncExecutor(0),
        ResumeCallback(cont)
      )
    }
  }

  public suspend fun deleteRegistrations(request: DeletionRequest) {
    suspendCancellableCoroutine<Any> {
      MeasurementRequests.prepareDeletion()
      // Always fails with a NullPointerException.
      throw NullPointerException()
    }
  }

  public suspend fun registerWebSource(request: WebSourceParams) {
    suspendCancellableCoroutine<Any> {
      MeasurementRequests.prepareWebSource()
      // Always fails with a NullPointerException.
      throw NullPointerException()
    }
  }

  public suspend fun registerWebTrigger(request: WebTriggerParams) {
    suspendCancellableCoroutine<Any> {
      MeasurementRequests.prepareWebTrigger()
      // Always fails with a NullPointerException.
      throw NullPointerException()
    }
  }
}
