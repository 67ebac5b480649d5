/*
 * Decides from IAB TCF values in the app's default shared preferences whether ad purposes are
 * allowed, and starts ad initialization through the listener, which must also be an AdLoader.
 * initializeAds guards the start with a lock and the loadRequested flag so that only one load is
 * begun. It runs the loader's callable on the loader's schedulers and hands both outcomes to
 * AdsInitResultHandler instances built with this manager. checkInitialized is the polling side: it
 * counts calls while initialized is false and falls back to initializeAds on the fifth.
 */
package app.consent

import G6.r_2
import androidx.activity.e_2
import ads.AdPolicy
import ads.PolicyListener
import android.app.Application
import android.content.SharedPreferences
import android.preference.PreferenceManager
import app.callbacks.FunctionConsumer
import app.tasks.MultiTaskCallable
import com.google.android.gms.internal.consent_sdk.zza
import com.google.android.gms.internal.consent_sdk.zzj
import loaders.AdLoader
import privacy.ConsentChecker
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import java.util.concurrent.atomic.AtomicBoolean

public class ConsentManager(
    application: Application,
    listener: PolicyListener
) : AdPolicy {
    public final val consentInformation: zzj
    public final val listener: PolicyListener
    /**
     * Set by the first accepted initializeAds call and never cleared here, so later calls never
     * start a second load.
     */
    public final val loadRequested: AtomicBoolean

    public final val prefs: SharedPreferences

    public final var initialized: Boolean = false

    public final var initCallCount: Int = 0

    init {
        val instance = zza.zza(application)
        this.consentInformation = instance.zzb()
        this.listener = listener
        val atomicBoolean: AtomicBoolean = AtomicBoolean(false)
        this.loadRequested = atomicBoolean
        val defaultSharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(application)
        this.prefs = defaultSharedPreferences
        this.initCallCount = 0
    }

    /**
     * Returns true outright when gdprApplies is 0. Otherwise purposeIDs must accept the consent
     * string, and only then is the legitimate-interest string checked by positionIDs. A missing
     * gdprApplies reads as -1, so the checks run, and missing strings reach isAllowed as "NOT
     * STORED".
     */
    public final fun hasPurposeConsent(purposeIDs: ConsentChecker, positionIDs: ConsentChecker): Boolean {
        // "0" means GDPR does not apply to this user
        val isNotEuTraffic: Boolean = "0" == prefs.getInt("IABTCF_gdprApplies", -1).toString()
        var isPurposeAllowed: Boolean
        if (!isNotEuTraffic) {
            val consentString: String? = prefs.getString("IABTCF_PurposeConsents", "NOT STORED")
            val legitString: String? = prefs.getString("IABTCF_PurposeLegitimateInterests", "NOT STORED")
            isPurposeAllowed = purposeIDs.isAllowed(consentString!!)
            if (isPurposeAllowed) {
                isPurposeAllowed = positionIDs.isAllowed(legitString!!)
            }
        } else {
            isPurposeAllowed = true
        }
        return isPurposeAllowed
    }

    public final fun initializeAds(shouldShow: Boolean) {
        if (shouldShow) {
            synchronized(this) {
                if (!loadRequested.getAndSet(true) && !initialized) {
                    // Throws ClassCastException if the listener given to the constructor is not an
                    // AdLoader.
                    val adLoader: AdLoader = listener as AdLoader
                    val initCallable: MultiTaskCallable = MultiTaskCallable(adLoader, 9)
                    val initFuture: r_2 = e_2(initCallable, 1)
                    val schedulerProvider: SchedulerProvider = adLoader.schedulerProvider
                    val scheduledFuture: r_2 = initFuture.h(schedulerProvider.getExecutionScheduler()).c(schedulerProvider.getPostExecutionScheduler())
                    val initConsumer: FunctionConsumer = FunctionConsumer(16, AdsInitResultHandler(this, 0))
                    val initErrorConsumer: FunctionConsumer = FunctionConsumer(17, AdsInitResultHandler(this, 1))
                    scheduledFuture.e(initConsumer, initErrorConsumer)
                }
            }
        }
    }

    public final fun checkInitialized(): Boolean {
        val msg: String = "isMobileAdsInitialized " + initCallCount
        println(msg)
        // Forces initialization on the fifth check if it has not happened yet
        if (!initialized && ++initCallCount == 5) {
            initializeAds(true)
        }
        return initialized
    }

}
