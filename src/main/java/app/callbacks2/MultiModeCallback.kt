package app.callbacks2

import A.d0_2
import K5.B_2
import android.util.Log
import app.ads.InterstitialAdDataSource
import app.analytics.AnalyticsTracker
import app.billing.BillingRepository
import app.preferences.UserProfile
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.concurrent.ScheduledExecutorService
import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore

/**
 * One instance serves every callback interface listed here; `type` picks the behaviour inside the
 * methods that branch on it, and the other methods ignore it.
 */
class MultiModeCallback(val type: Int) : L6.c_2, L6.f_2, o3.h_2, L6.a_2, L6.d_2, L6.b_2, j4.q_2, P5.a_2, Q4.d_2, S.m_2, OnFailureListener, Continuation<Any?, Any?>, X0.e_2, OnCanceledListener {
    override fun a(size: j4.d_2?): j4.d_2? {
        MaskableFrameLayout.f
        return if (size is j4.a_2) j4.c_2(size.a) else size
    }

    /**
     * The input's type depends on `type`: a message for 1, a ByteArray for 3, and a W5.g_2 event
     * for every other value.
     */
    override fun apply(value: Any?): Any? = when (type) {
        1 -> d0_2.j((value as n6.e_2).C().G()).let {
            // Only codes 0 to 3 reach G6.i_2.f. Any other code is logged and replaced by S6.e_2.a.
            if (it in 0..3) {
                G6.i_2.f(value)
            } else {
                B_2.a("Filtering non-displayable message")
                S6.e_2.a
            }
        }

        3 -> value as ByteArray?
        else -> {
            val event = value as W5.g_2
            val encoder = V5.s_2.a
            val stream = ByteArrayOutputStream()
            try {
                encoder.u(event, stream)
            } catch (e: IOException) {
                // an encoding failure yields whatever was written so far
            }
            stream.toByteArray()
        }
    }

    /**
     * These are the sRGB transfer curves, and copySign mirrors them for negative inputs. Type 15
     * encodes linear to sRGB, so 0.5 gives about 0.735. Type 16 decodes, so 0.5 gives about 0.214.
     * Other types return the value unchanged.
     */
    override fun b(value: Double): Double = when (type) {
        15 -> {
            val magnitude = Math.abs(value)
            // Equals 1.055 * x^(1/2.4) - 0.055 above the 0.0031308 knee. Below it the curve is
            // linear with slope 12.92.
            if (magnitude >= 0.0031308049535603718) {
                Math.copySign((Math.pow(magnitude, 0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991, value)
            } else {
                Math.copySign(magnitude / 0.07739938080495357, value)
            }
        }

        16 -> {
            val magnitude = Math.abs(value)
            // Equals ((x + 0.055) / 1.055)^2.4 at or above 0.04045, and x / 12.92 below it.
            Math.copySign(if (magnitude >= 0.04045) Math.pow(0.9478672985781991 * magnitude + 0.05213270142180095, 2.4) else magnitude * 0.07739938080495357, value)
        }

        else -> value
    }

    /**
     * The value must be a Throwable. Type 0 reports a cache read and every other type reports the
     * impressions store.
     */
    override fun c(value: Any?) = when (type) {
        0 -> B_2.c("Cache read error: ${(value as Throwable).message}")
        else -> B_2.c("Impressions store read fail: ${(value as Throwable).message}")
    }

    /**
     * Both arguments must be Boolean or the casts throw. The result is true whatever their values.
     */
    override fun d(b1: Any, b2: Any): Any {
        b1 as Boolean
        b2 as Boolean
        return true
    }

    override fun e(input: P5.b_2?) {}
    override fun f(): Boolean = false
    override fun g(container: U8.c_2?): Any? = when (type) {
        10 -> FirebaseInstallationsRegistrar.a(container)
        11 -> ExecutorsRegistrar.a.get() as ScheduledExecutorService
        12 -> ExecutorsRegistrar.c.get() as ScheduledExecutorService
        13 -> ExecutorsRegistrar.b.get() as ScheduledExecutorService
        14 -> {
            ExecutorsRegistrar.a
            R4.l_2.INSTANCE
        }

        else -> {
            // On this path a null container throws immediately.
            val libraryVersions = container!!.O(Y5.d_2::class.java)
            var registrar = Y5.c_2.b
            // The field is checked again inside the lock, so a thread that waited there reuses the
            // registrar another thread created.
            if (registrar == null) {
                synchronized(Y5.c_2::class.java) {
                    registrar = Y5.c_2.b
                    if (registrar == null) {
                        registrar = Y5.c_2()
                        Y5.c_2.b = registrar
                    }
                }
            }
            Y5.b_2(libraryVersions, registrar)
        }
    }
    /**
     * True only when ads are not removed, the network is available and native ads are enabled. All
     * three arguments must be Boolean.
     */
    override fun h(isRemoveAds: Any, isNetworkAvailable: Any, isShowNativeAds: Any): Any =
        (isRemoveAds as Boolean).not() && isNetworkAvailable as Boolean && isShowNativeAds as Boolean

    override fun onCanceled() = when (type) {
        27 -> MultiplayerGameLogicApiDataStore.onReadCanceled()
        else -> MultiplayerGameLogicApiDataStore.onWriteCanceled()
    }

    /**
     * Type 18 only logs. Every other type except 26 is reported as a write failure.
     */
    override fun onFailure(e: Exception) {
        when (type) {
            18 -> Log.e("FirebaseCrashlytics", "Error fetching settings.", e)
            26 -> MultiplayerGameLogicApiDataStore.onReadFailed(e)
            else -> MultiplayerGameLogicApiDataStore.onWriteFailed(e)
        }
    }

    override fun run() {
        when (type) {
            4 -> AnalyticsTracker.instanceCount
            8 -> BillingRepository.retryCount
            23 -> InterstitialAdDataSource.defaultConfig
            else -> UserProfile.defaultState
        }
    }

    /**
     * The task is never read. Type 19 yields 403 and every other type yields -1.
     */
    override fun then(task: Task<Any?>): Any? = when (type) {
        19 -> 403
        else -> -1
    }
}
