/*
 * Finishes a config fetch. It stores the received launch count, logs the pacing values, picks the
 * starting action count and then signals the optional emitter.
 */
package app.ads

import io.reactivex.CompletableEmitter

internal class ConfigFetchSuccessCallback(
  private val dataSource: InterstitialAdDataSource,
  private val firstActions: Long,
  private val actionsFirstInstalledAds: Long,
  private val callback: CompletableEmitter?
) : (Any?) -> Unit {
  override fun invoke(param: Any?) {
    val launchesCount = param as Int
    dataSource.launchesCount = launchesCount
    println(
      "Android: fetchRemoteConfig InterstitialAdDataSource OnSuccess" +
        " firstActions:" + firstActions +
        ", minMsDistanceBetweenAds: " + dataSource.minMsDistanceBetweenAds +
        ",  actionsToShowAdBefore1:" + dataSource.actionsToShowAdBefore1 +
        ", actionsToShowAdBefore2:" + dataSource.actionsToShowAdBefore2 +
        ", actionsToShowAdAfter1:" + dataSource.actionsToShowAdAfter1 +
        ", actionsToShowAdAfter2:" + dataSource.actionsToShowAdAfter2 +
        ", actionsFirstInstalledAds:" + actionsFirstInstalledAds +
        ", launchesCount:" + launchesCount
    )
    // Launches at or below launchesThreshold start from actionsFirstInstalledAds, and later
    // launches start from firstActions. For example, with a threshold of 4, a launch count of 3
    // picks actionsFirstInstalledAds and 5 picks firstActions. toInt truncates Long values outside
    // the Int range.
    dataSource.actionsCount = (if (launchesCount <= dataSource.launchesThreshold) actionsFirstInstalledAds else firstActions).toInt()
    if (callback != null) callback.onComplete()
  }
}
