/*
 * Base activity that, in onCreate, records the screen width in FontUtils, applies the selected
 * theme and subscribes to close events before calling super.onCreate, then sends the user to
 * StartupActivity if startup has not run, otherwise it goes fullscreen and immersive. The order
 * matters: the theme has to be set before super.onCreate, and the window feature request has to
 * come before any content view exists. Subclasses that change useThemeStyle or closeActivityOnBus
 * must do so before onCreate, because the flags are only read there. Immersive mode is applied
 * again whenever the window regains focus, and the bus subscription is disposed in onDestroy.
 */
package net.selvovex.smarter.presentation.base

import android.animation.Animator
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.WindowMetrics
import android.view.animation.AccelerateInterpolator
import androidx.appcompat.app.AppCompatActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import net.selvovex.business.application.rxbus.CloseActivityBus
import net.selvovex.business.application.rxbus.RxBus
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.explosion.ExplosionField
import net.selvovex.smarter.presentation.startup.StartupActivity
import app.preferences.UserProfile
import net.selvovex.smarter.presentation.startup.StartupFlags
import app.ui.util.FontUtils
import app.ui.util.ThemeResources

@Suppress("DEPRECATION")
open class BaseActivity : AppCompatActivity() {

    /**
     * When false, onCreate skips both the theme and the startup redirect check.
     */
    var useThemeStyle = true
    /**
     * Read only in onCreate, so changing it afterwards neither adds nor removes the subscription.
     */
    var closeActivityOnBus = true
    private var closeActivityDisposable: Disposable? = null

    /**
     * Stays null until initExplosionField succeeds.
     */
    var mExplosionField: ExplosionField? = null

    private fun checkOptInValue(): Boolean {
        try {
            if (UserProfile.tenjinEnabledCache == false) return false
            return UserProfile.cachedFlagQ == true
        } catch (ignored: Throwable) { }
        return false
    }

    /**
     * Sticky immersive hides the status and navigation bars, and the layout flags keep content
     * sized as if the bars were present. A swipe shows the bars only for a moment.
     */
    open fun enableImmersiveMode() {
        val decorView = window.decorView
        val uiOptions = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        decorView.setSystemUiVisibility(uiOptions)
    }

    /**
     * Shrinks explosion_view to zero scale at 0.8 alpha over 220 ms with an accelerating curve,
     * then finishes the activity. The !! throws if the current layout has no view with that id.
     */
    fun finishWithAnimation() {
        val v = findViewById<View>(R.id.explosion_view)!!
		v.animate()
            .setInterpolator(AccelerateInterpolator())
            .setDuration(220)
            .setStartDelay(0)
			.scaleX(0f)
			.scaleY(0f)
			.alpha(.8f)
            .setListener(object : Animator.AnimatorListener {
				override fun onAnimationStart(animation: Animator) {}

				override fun onAnimationEnd(animation: Animator) {
                    finish()
                }

				// A cancelled animation does not finish the activity, so it stays open.
				override fun onAnimationCancel(animation: Animator) {}

				override fun onAnimationRepeat(animation: Animator) {}
            })
            .start()
    }

    /**
     * The field is added last to the content root at full size, so it draws above the existing
     * views. Any failure is swallowed and mExplosionField stays null.
     */
    fun initExplosionField() {
        try {
			ExplosionField.BASE_VALUE

            val root: ViewGroup = findViewById<View>(android.R.id.content) as ViewGroup
            val explosionField = ExplosionField(this)
            root.addView(
                explosionField, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            this.mExplosionField = explosionField
        } catch (ignored: Throwable) { }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            // API 30 and above read the current window bounds, while older versions read the
            // default display metrics. Both store the width in pixels.
            if (Build.VERSION.SDK_INT >= 30) {
				val windowMetrics: WindowMetrics = getWindowManager().getCurrentWindowMetrics()
				val bounds = windowMetrics.getBounds()
				FontUtils.screenWidth = bounds.width()
				bounds.height()
            } else {
				val displayMetrics = DisplayMetrics()
				windowManager.defaultDisplay.getMetrics(displayMetrics)
				FontUtils.screenWidth = displayMetrics.widthPixels
            }
            if (useThemeStyle)
                try {
                    // Must come before super.onCreate so the views the activity creates use this
                    // theme.
                    setTheme(ThemeResources.selectedThemeRes)
                } catch (ignored: Throwable) {
                }

            if (closeActivityOnBus) {
				// Drops any earlier subscription so a repeated onCreate never finishes the
				// activity twice per event.
				closeActivityDisposable?.dispose()
                // Closes this activity when a close event is posted on the bus
                closeActivityDisposable = RxBus.listen(CloseActivityBus::class.java)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { finish() }
            }
            super.onCreate(savedInstanceState)
            if (useThemeStyle) {
				// Launches StartupActivity with CLEAR_TOP and NEW_TASK, ends this activity and
				// returns, so none of the fullscreen setup below runs.
				if (!StartupFlags.appStarted) {
                    val intent =
                        Intent(this, StartupActivity::class.java).apply {
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                    startActivity(intent)

                    finish()
                    finish()
                    return
                }
            }
            // The portrait lock applies only below API 26.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            // requestWindowFeature has to run before a content view is set, or the platform
            // throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            enableImmersiveMode()
        } catch (e: Throwable) {
            throw e
        }
    }

    override fun onDestroy() {
        super.onDestroy()
		// Disposes after super.onDestroy; no close event can finish an already destroyed activity
		// afterwards.
		closeActivityDisposable?.dispose()
    }

    override fun onResume() {
        try {

			super.onResume()
        } catch (e: Throwable) {
            throw e
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The system can clear the immersive flags while the window lacks focus, for example under
        // a dialog, so they are set again on regaining it.
        if (hasFocus) {
            enableImmersiveMode()
        }
    }
}
