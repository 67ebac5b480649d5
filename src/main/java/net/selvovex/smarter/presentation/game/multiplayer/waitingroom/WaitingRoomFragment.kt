/*
 * Shows a multiplayer waiting screen whose message, share icon, failure text and countdown depend
 * on which key the fragment's argument Bundle holds. onCreateView inflates and binds the layout
 * only once, but calls applyArguments on every creation, and then either hides the banner ad or
 * loads it, depending on UserProfile.adFreeOrUnlockedCache. applyArguments checks the keys in a
 * fixed order, and the first key present decides the screen. showMessage hides the share icon and
 * the failure text first, and each state then reveals what it needs. roomId, read from the
 * arguments, is later put into the share text, and the countdown subscription is disposed when the
 * view or the fragment is destroyed.
 */
package net.selvovex.smarter.presentation.game.multiplayer.waitingroom

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.preferences.UserProfile
import app.tasks.FragmentAdListener
import throttle.ClickThrottle
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.gms.ads.AdView
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.base.BaseFragment
import java.util.concurrent.TimeUnit

class WaitingRoomFragment : BaseFragment(), View.OnClickListener {

    @BindView(R.id.title_textView)
    lateinit var title_textView: TextView
    @BindView(R.id.banner)
    lateinit var banner: AdView
    @BindView(R.id.share_imageView)
    lateinit var share_imageView: View
    @BindView(R.id.failed_textView)
    lateinit var failed_textView: TextView
    /**
     * Created along with the fragment and attached to the banner in onCreateView.
     */
    val adListener: FragmentAdListener = FragmentAdListener(this)
    var adRequested = false
    /**
     * Holds the room number from the joining or created keys. It stays 0 in other states and is
     * formatted into the share text in onClick.
     */
    var roomId = 0

    companion object {
        const val KEY_PLEASE_WAIT = "PLEASE_WAIT"
        const val KEY_WAITING_RANDOM_PLAYER = "WAITING_RANDOM_PLAYER_TO_JOIN"
        const val KEY_ROOM_ID_CREATED = "ROOM_ID_CREATED"
        const val KEY_JOINING_TO_ROOM_ID = "JOINING_TO_ROOM_ID"
        const val KEY_WAITING_PLAYER_TO_COMPLETE = "WAITING_PLAYER_TO_COMPLETE"
        const val KEY_CREATING_ROOM = "CREATING_ROOM"
        const val KEY_FAILED_TEXT = "FAILED_TEXT"
        /**
         * An optional key read only by the waiting-to-complete and failed states. Its int value is
         * the starting count passed to startCountdown.
         */
        const val KEY_COUNTDOWN_NUMBER = "COUNTODN_NUMBER"
    }

    /**
     * The seconds remaining. startCountdown replaces this value, and each tick lowers it by one.
     */
    var countdownSeconds = 10

    /**
     * Kept so that a new countdown and the destroy callbacks can dispose the running one.
     */
    var countdownSubscription: Disposable? = null

    fun applyArguments(arguments: Bundle?) {
        // If storing the bundle as the fragment's arguments throws, the method still renders the
        // bundle. It returns without changing the screen only if arguments.toString() also throws.
        try {
            this.setArguments(arguments)
        } catch (th: Throwable) {
            try {
                arguments.toString()
            } catch (th2: Throwable) {
                return
            }
        }
        try {
            // A null bundle gets the same generic message as PLEASE_WAIT and the fallback case.
            if (arguments == null) {
                showMessage(StringResources.getString(2131821436))
            } else if (arguments.containsKey(KEY_WAITING_RANDOM_PLAYER)) {
                showMessage(StringResources.getString(2131821445))
            } else if (arguments.containsKey(KEY_JOINING_TO_ROOM_ID)) {
                // getInt returns 0 when the value is missing or is not an int.
                roomId = arguments.getInt(KEY_JOINING_TO_ROOM_ID, 0)
                showMessage(StringResources.formatString(2131821443, roomId.toString()))
            } else if (arguments.containsKey(KEY_WAITING_PLAYER_TO_COMPLETE)) {
                showMessage(StringResources.getString(2131821444))
                // A missing or non-positive count never starts a timer, because startCountdown
                // returns at values of 0 or less.
                if (arguments.containsKey(KEY_COUNTDOWN_NUMBER)) {
                    startCountdown(arguments.getInt(KEY_COUNTDOWN_NUMBER, 0))
                }
            } else if (arguments.containsKey(KEY_CREATING_ROOM)) {
                showMessage(StringResources.getString(2131821442))
            } else if (arguments.containsKey(KEY_ROOM_ID_CREATED)) {
                roomId = arguments.getInt(KEY_ROOM_ID_CREATED, 0)
                showMessage(StringResources.formatString(2131821446, roomId.toString()))
                // This runs after showMessage, which hides the share icon. Swapping the two lines
                // would leave the icon hidden.
                share_imageView.visibility = View.VISIBLE
            } else if (arguments.containsKey(KEY_PLEASE_WAIT)) {
                showMessage(StringResources.getString(2131821436))
            } else if (arguments.containsKey(KEY_FAILED_TEXT)) {
                showMessage(StringResources.getString(2131821444))
                if (arguments.containsKey(KEY_COUNTDOWN_NUMBER)) {
                    startCountdown(arguments.getInt(KEY_COUNTDOWN_NUMBER, 0))
                }
                // This is set after showMessage for the same reason, since showMessage hides
                // failed_textView. A null FAILED_TEXT value is shown as an empty string.
                failed_textView.text = arguments.getString(KEY_FAILED_TEXT, "")
                failed_textView.visibility = View.VISIBLE
            } else {
                showMessage(StringResources.getString(2131821436))
            }
        } catch (th: Throwable) {
        }

    }

    override fun onCreateView(inflater: LayoutInflater, maybeView: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated and bound only on the first call and reused after that, so the
        // share listener is set once while the arguments are reapplied every time.
        if (inflatedView == null) {
            inflatedView = inflater.inflate(2131493025, maybeView, false)
            ButterKnife.bind(this, inflatedView!!)
            share_imageView.setOnClickListener(this)
        }
        this.applyArguments(this.arguments)
        // Only an explicit true hides the ad. false or null shows the banner and may load it.
        if (UserProfile.adFreeOrUnlockedCache == true) {
            banner.visibility = View.GONE
        } else {
            banner.setAdListener(adListener)
            banner.visibility = View.VISIBLE
            // No new load is started while one is in progress or while adRequested is true.
            if (!banner.isLoading && !adRequested) {
                banner.loadAd(GridLayoutHelper.createAdRequest())
            }
        }
        ClickThrottle.record(400L)
        return inflatedView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing in both onDestroyView and onDestroy stops the ticks whichever callback runs
        // first. Calling dispose again on an RxJava Disposable has no further effect.
        countdownSubscription?.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        countdownSubscription?.dispose()
    }

    override fun onPause() {
        super.onPause()
        // banner is lateinit, so if the view was never bound this access throws, and the catch
        // swallows the error.
        try {
            banner.pause()
        } catch (th: Throwable) {
        }

    }

    override fun onResume() {
        super.onResume()
        try {
            banner.resume()
        } catch (th: Throwable) {
        }

    }

    /**
     * Resets the share icon and failure text to invisible before setting the title, so every state
     * in applyArguments starts from the same baseline. Errors, such as views that are not yet
     * bound, are swallowed.
     */
    fun showMessage(title: String) {
        try {
            share_imageView.visibility = View.INVISIBLE
            failed_textView.visibility = View.INVISIBLE
            title_textView.text = title
        } catch (th: Throwable) {
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.share_imageView -> {
                val activity = activity
                val text = StringResources.formatString(2131821437, roomId.toString())
                val intent = Intent()
                // Builds a standard ACTION_SEND plain-text share with the room number formatted
                // into the message. The activity!! below throws if the fragment is detached.
                intent.action = "android.intent.action.SEND"
                intent.putExtra("android.intent.extra.TEXT", text)
                intent.type = "text/plain"
                activity!!.startActivity(intent)
            }
        }
    }


    /**
     * fromCallable reads the field again on each repeat. For example, startCountdown(3) reads 3,
     * waits one second and sets 2, then reads 2 and sets 1, then reads 1 and sets 0, finishing
     * after three seconds.
     */
    fun startCountdown(countdownSeconds: Int) {
        if (countdownSeconds <= 0) return
        this.countdownSeconds = countdownSeconds
        // Any earlier countdown is disposed first, so two timers never write countdownSeconds at
        // the same time.
        countdownSubscription?.dispose()
        val delayed = Flowable.fromCallable { this.countdownSeconds }.delay(1L, TimeUnit.SECONDS)
        // The one-second delayed source is repeated countdownSeconds times, giving one emission
        // per second; each tick counts countdownSeconds down by one.
        val repeated = delayed.repeat(this.countdownSeconds.toLong())
        // Ticks are observed on the main thread, so the field is written there. Errors go to the
        // empty handler and are ignored.
        countdownSubscription = repeated.observeOn(AndroidSchedulers.mainThread())
                .subscribe({ seconds -> this.countdownSeconds = seconds - 1 }, { })
    }

}
