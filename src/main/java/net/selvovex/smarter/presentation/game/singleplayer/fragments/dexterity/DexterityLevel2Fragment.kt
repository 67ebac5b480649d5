/*
 * Runs a tap-driven level in which the presenter counts taps on an image and judges them when the
 * done button is pressed. Both clicks go to the presenter through one click handler. The presenter
 * in turn sets the ask title, shows hints and plays animations through the view interface. The
 * done button's listener is removed when it zooms out and restored when it zooms back in, so taps
 * on it only count while it is shown.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.Toast

import butterknife.BindView

import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel2Presenter
import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel2PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel2View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.androidanimations.Techniques
import net.selvovex.smarter.business.customviews.androidanimations.YoYo
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RToast

class DexterityLevel2Fragment : BaseLevelFragment<DexterityLevel2Presenter>(), View.OnClickListener, DexterityLevel2View {

    @BindView(R.id.d2_done)
    lateinit var done_button: View

    @BindView(R.id.imageView)
    lateinit var imageView: ImageView

    override fun resetViewsToInitial() {

    }

    /**
     * Both views share this fragment as listener, and `onClick` tells them apart by id.
     */
    override fun onViewInflated() {
        imageView.setOnClickListener(this)
        done_button.setOnClickListener(this)
    }

    override fun injectDependencies() {
        presenter = (
                DexterityLevel2PresenterImpl(
                        levelsUsecaseFactory,
                        localUserProfileFactory,
                        mediaRepository,
                        cloudUserProfileFactory,
                        leaderboardFactory,
                        executionContext,
                        interstitialAdRepository,
                        analyticsRepository)
        )
    }

    /**
     * The amount is formatted into a string resource, and the result becomes the level's ask
     * title.
     */
    override fun setAsk(amount: Int) {
        RStringUtils.getString(2131689737, Integer.toString(amount))
                .also {
                    setAskTitle(it)
                }
    }

    /**
     * Only `value` is formatted into the message, which is shown as a long toast.
     */
    override fun setHint(requiredValue: Int, value: Int) {
        RStringUtils.getString(2131689738, Integer.toString(value))
                .also {
                    RToast.showToast(it, Toast.LENGTH_LONG)
                }
    }

    /**
     * This uses the same format as the hint, but returns the text for the presenter to use instead
     * of showing it.
     */
    override fun getFailedText(requiredValue: Int, value: Int): String {
        return RStringUtils.getString(2131689738,
                Integer.toString(value)
        )
    }


    override fun getLayoutResId(): Int {
        return 2131492970
    }

    override fun getLevelId(): Int {
        return 302
    }

    /**
     * Any click that is not on the image counts as done, because the button is the only other view
     * registered.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.imageView) {
            presenter.onImageTapped()
        } else {
            presenter.onDoneTapped()
        }
    }

    override fun animateValidateWrong() {

        // When the zoom-out ends, the listener is cleared and the button hidden, so it cannot be
        // pressed until `animateValidateIn` runs.
        YoYo.with(Techniques.ZoomOutBounce).duration(
                300).interpolate(DecelerateInterpolator()).onEnd { animator ->
            done_button.setOnClickListener(null)
            done_button.setVisibility(View.INVISIBLE)
        }.playOn(done_button)
    }

    override fun animateValidateIn() {
        // The button becomes visible before the zero-length animation, and its listener returns as
        // soon as that animation ends.
        done_button.setVisibility(View.VISIBLE)
        YoYo.with(Techniques.ZoomInBounce).duration(0).onEnd { animator -> done_button.setOnClickListener(this@DexterityLevel2Fragment) }.playOn(done_button)
    }

    /**
     * Each tap plays a short 85 ms linear pulse on the image.
     */
    override fun animateTap() {
        YoYo.with(Techniques.MiniPulse)
                .duration(85)
                .interpolate(LinearInterpolator())
                .playOn(imageView)
    }


}
