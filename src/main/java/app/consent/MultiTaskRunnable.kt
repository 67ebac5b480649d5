package app.consent

import A.z_2
import E.q_2
import G4.s_2
import V2.x_2
import V5.j_2
import androidx.activity.f_2
import ads.ConsentRequest
import app.ui.dispatch.ViewActionRunnable
import android.animation.TimeInterpolator
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.game.ui.ActionRunnable
import app.memory.levels.ColorMatchLevelFragment
import app.shop.ui.ShopCancelListener
import app.ui.grid.K_2
import forms.ConsentForm
import success.DialogDismissListener
import com.google.android.gms.common.util.BiConsumer
import com.google.android.gms.internal.consent_sdk.zza
import com.google.android.gms.internal.consent_sdk.zzbl
import com.google.android.gms.internal.consent_sdk.zzbn
import com.google.android.gms.internal.consent_sdk.zzcr
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.firestore.FirebaseFirestoreException
import kotlin.jvm.internal.Ref
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.category.CategoriesActivity
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel11Fragment_12
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel3Fragment_1
import net.selvovex.smarter.presentation.shop.ShopFragment
import r5.C_2
import r5.D_2
import r5.b_2
import r5.n_2
import store.G_2
import store.e0_2
import store.g_2
import store.k_2
import androidx.activity.l_2
import androidx.activity.m_2
import java.util.concurrent.ThreadPoolExecutor

/**
 * Runs one of several queued actions; [opcode] selects the action and
 * [owner], [payload] and [extra] are its arguments.
 */
public final class MultiTaskRunnable(
    public final val owner: Any?,
    public final val payload: Any?,
    public final val extra: Any?,
    public final val opcode: Int
) : Runnable {
    /**
     * Each branch casts owner, payload and extra to the types its opcode expects. A wrong pairing
     * throws ClassCastException when this runs, not when it is queued. Any opcode other than 0 to
     * 10, including negative ones, falls into the last branch.
     */
    public final override fun run() {
        when (this.opcode) {
            0 -> {
                // Shows the consent form unless ads can already be requested
                val activity: Activity = this.owner as Activity
                val consentManager: ConsentManager = this.extra as ConsentManager
                val consentRequest: ConsentRequest = this.payload as ConsentRequest
                val onConsentRequest: ConsentRequestListener = ConsentRequestListener(consentRequest as ConsentForm, consentManager)
                // When ads can already be requested, the listener's a method is called at once
                // with null and no form is loaded.
                if (zza.zza(activity).zzb().canRequestAds()) {
                    onConsentRequest.a(null)
                } else {
                    val zzc: zzbn = zza.zza(activity).zzc()
                    zzcr.zza()
                    zzc.zzb(zzbl(activity, onConsentRequest), onConsentRequest::a)
                }
            }
            1 -> {
                // Cross-fades from the current view to the next one
                val INITIAL_INDEX: Int = ColorMatchLevelFragment.INITIAL_INDEX
                val view: View? = this.owner as View?
                view?.animate()?.withEndAction(ActionRunnable(19))?.cancel()
                val nextView: View? = this.payload as View?
                nextView?.animate()?.withEndAction(ActionRunnable(19))?.cancel()
                view?.clearAnimation()
                nextView?.clearAnimation()
                view?.invalidate()
                // Alpha is set explicitly so the fade always starts from fully visible, wherever
                // an interrupted animation left it.
                view?.setAlpha(1.0f)
                view?.animate()?.alpha(0.0f)?.setDuration(220)?.setInterpolator(LinearInterpolator() as TimeInterpolator)?.withEndAction(ViewActionRunnable(view, 3))?.start()
                nextView?.invalidate()
                nextView?.postInvalidate()
                nextView?.setAlpha(0.0f)
                // The incoming view starts 120 ms after the outgoing fade. With both lasting 220
                // ms, they overlap for 100 ms and the swap ends at 340 ms.
                val startDelay: Long = 120
                nextView?.animate()?.alpha(1.0f)?.setStartDelay(startDelay)?.setDuration(220)?.setInterpolator(LinearInterpolator() as TimeInterpolator)?.withStartAction(ViewActionRunnable(nextView, 4))?.withEndAction(ViewActionRunnable(nextView, 5))?.start()
                (this.extra as ColorMatchLevelFragment).applyTextStyle(2131821302)
            }
            2 -> {
                val intent: Intent? = this.payload as Intent?
                val taskCompletionSource: TaskCompletionSource<Void?> = this.extra as TaskCompletionSource<Void?>
                val handler: j_2 = this.owner as j_2
                // The finally block completes the task even when c throws, so whatever waits on it
                // is released. The exception still propagates out of run.
                try {
                    handler.c(intent)
                } finally {
                    taskCompletionSource.setResult(null)
                }
            }
            3 -> {
                val DEFAULT_OFFSET: Int = MultitaskingLevel11Fragment_12.DEFAULT_OFFSET
                (this.owner as MultitaskingLevel11Fragment_12).getPresenter().onImageSelected((this.payload as Ref.IntRef).element, (this.extra as SquareImageView).backgroundImage)
            }
            4 -> {
                val defaultIndex: Int = MultitaskingLevel3Fragment_1.defaultIndex
                (this.owner as MultitaskingLevel3Fragment_1).getPresenter().onImageSelected((this.payload as Ref.IntRef).element, (this.extra as SquareImageView).backgroundImage)
            }
            5 -> {
                (this.owner as BiConsumer<String, f_2>).accept(this.payload as String?, this.extra as f_2?)
            }
            6 -> {
                val initialCode: Int = ShopFragment.initialCode
                val owner: ShopFragment = this.owner as ShopFragment
                val activity: FragmentActivity? = owner.getActivity()
                val builder: q_2 = q_2(activity as Context)
                val layoutInflater: LayoutInflater = owner.getLayoutInflater()
                // Inflating with a null parent ignores the layout's root layout params. The dialog
                // window sizes the view instead.
                val inflate: View = layoutInflater.inflate(2131493007, null)
                val tvTitle: TextView = inflate.findViewById(2131297315)
                tvTitle.setText(this.payload as String?)
                val tvDescription: TextView = inflate.findViewById(2131296676)
                tvDescription.setText(this.extra as String?)
                (builder.c as i.e_2).i = inflate
                val create: i.h_2 = builder.c()
                val alertDialog: i.h_2 = create
                val window: Window? = alertDialog.window
                // A transparent window background lets the custom layout's own background show
                // instead of the default dialog frame.
                window?.setBackgroundDrawableResource(android.R.color.transparent)
                alertDialog.show()
                // A tap outside does not dismiss the dialog, but Back still cancels it and fires
                // the cancel listener.
                alertDialog.setCanceledOnTouchOutside(false)
                alertDialog.setCancelable(true)
                val cancelListener: DialogInterface.OnCancelListener = ShopCancelListener(0)
                alertDialog.setOnCancelListener(cancelListener)
                // The OK button belongs to the custom layout, so it is looked up in the inflated
                // view rather than the dialog.
                val buttonOk: View = inflate.findViewById(2131296646)
                val clickListener: DialogDismissListener = DialogDismissListener(alertDialog, 1)
                buttonOk.setOnClickListener(clickListener as View.OnClickListener)
            }
            7 -> {
                // This branch is the same as opcode 6 except for the owner type and the listener
                // variants 1 and 2.
                val Companion: CategoriesActivity.Companion = CategoriesActivity.Companion
                val owner2: CategoriesActivity = this.owner as CategoriesActivity
                val builder2: q_2 = q_2(owner2)
                val layoutInflater2: LayoutInflater = owner2.getLayoutInflater()
                val inflate2: View = layoutInflater2.inflate(2131493007, null)
                val tvTitle2: TextView = inflate2.findViewById(2131297315)
                tvTitle2.setText(this.payload as String?)
                val tvDescription2: TextView = inflate2.findViewById(2131296676)
                tvDescription2.setText(this.extra as String?)
                (builder2.c as i.e_2).i = inflate2
                val create2: i.h_2 = builder2.c()
                val alertDialog2: i.h_2 = create2
                val window2: Window? = alertDialog2.window
                window2?.setBackgroundDrawableResource(android.R.color.transparent)
                alertDialog2.show()
                alertDialog2.setCanceledOnTouchOutside(false)
                alertDialog2.setCancelable(true)
                val cancelListener2: DialogInterface.OnCancelListener = ShopCancelListener(1)
                alertDialog2.setOnCancelListener(cancelListener2)
                val buttonOk2: View = inflate2.findViewById(2131296646)
                val clickListener2: DialogDismissListener = DialogDismissListener(alertDialog2, 2)
                buttonOk2.setOnClickListener(clickListener2 as View.OnClickListener)
            }
            8 -> {
                // Forwards the event unless the listener has been muted
                val chainedListener: b_2 = this.payload as b_2
                val sourceObj: Any? = this.owner
                val error: FirebaseFirestoreException? = this.extra as FirebaseFirestoreException?
                if (!chainedListener.c) {
                    chainedListener.b.a(sourceObj, error)
                }
            }
            9 -> {
                val syncEngine: C_2 = (this.owner as z_2).g as C_2
                syncEngine.a("writeMutations")
                val localStore: l_2 = syncEngine.a
                val now: s_2 = s_2.a()
                // Mutation keys are gathered into a set, so mutations sharing a key count once.
                val hashSet: HashSet<Any?> = HashSet()
                val mutations: List<v5.h_2> = this.payload as List<v5.h_2>
                for (mutation: v5.h_2 in mutations) {
                    hashSet.add(mutation.a)
                }
                val localWriteTask: n_2 = n_2(localStore, hashSet, mutations, now)
                val localWriteResult: g_2 = localStore.a.i("Locally write mutations", localWriteTask) as g_2
                val batchId: Int = localWriteResult.a
                val mutationCallbacks: HashMap<Any?, Any?> = syncEngine.C
                // Callbacks are grouped by syncEngine.F and then keyed by batch id. The inner map
                // is created the first time a write happens for that key.
                var userCallbacks: MutableMap<Any?, Any?>? = mutationCallbacks.get(syncEngine.F) as MutableMap<Any?, Any?>?
                if (userCallbacks == null) {
                    userCallbacks = HashMap()
                    mutationCallbacks.put(syncEngine.F, userCallbacks)
                }
                // The completion source is registered before g and b.c run, so it is already in
                // the map when they execute.
                userCallbacks.put(batchId, this.extra as TaskCompletionSource<*>)
                syncEngine.g(localWriteResult.b, null)
                syncEngine.b.c()
            }
            10 -> {
                val localStore2: l_2 = this.owner as l_2
                // Target ids advance in steps of two
                val targetIdGenerator: androidx.work.s_2 = localStore2.l
                // The current value is handed out before it is bumped. If a holds 4, this query
                // gets id 4 and the next one gets 6, so ids always keep the same parity.
                val targetId: Int = targetIdGenerator.a
                targetIdGenerator.a = 2 + targetId
                val data: k_2 = this.payload as k_2
                data.b = targetId
                val sequenceNumber: Long = localStore2.a.e().i()
                val listen: G_2 = G_2.LISTEN
                val query: D_2 = this.extra as D_2
                val queryData: e0_2 = e0_2(query, targetId, sequenceNumber, listen)
                // data is fully filled in, with both id and query data, before the query data is
                // passed to i.e.
                data.a = queryData
                localStore2.i.e(queryData)
            }
            else -> {
                // Loads the EmojiCompat font metadata on the given executor
                val loader: x_2 = this.owner as x_2
                val initCallback: m_2 = this.payload as m_2
                val threadPoolExecutor: ThreadPoolExecutor = this.extra as ThreadPoolExecutor
                try {
                    val config: K_2? = z1.f_2.a(loader.a)
                    // Throwing inside the try sends a missing provider down the same path as any
                    // other failure: the callback gets the error and the executor is shut down.
                    if (config == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    val metadataLoader: z1.x_2 = config.b as z1.x_2
                    // The executor is assigned under the loader's lock d, so other code holding
                    // that lock sees a consistent value.
                    synchronized(metadataLoader.d) {
                        metadataLoader.f = threadPoolExecutor
                    }
                    (config.b as z1.l_2).a(z1.q_2(initCallback, threadPoolExecutor))
                } catch (t: Throwable) {
                    initCallback.a(t)
                    // After shutdown the executor accepts no new tasks, so it cannot be reused for
                    // another attempt.
                    threadPoolExecutor.shutdown()
                }
            }
        }
    }

    /**
     * Arguments are reordered here: the listener becomes payload, sourceObj becomes owner and the
     * opcode is fixed at 8.
     */
    constructor(payload: b_2, sourceObj: Any?, error: FirebaseFirestoreException?) : this(sourceObj, payload, error, 8)

}
