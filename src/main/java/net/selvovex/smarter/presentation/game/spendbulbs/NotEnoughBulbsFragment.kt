/*
 * Shows a dialog for a player who lacks bulbs, offering to open the rewarded screen, open the
 * shop, or continue. injectDependencies builds the NotEnoughBulbsPresenter from two Koin-injected
 * fields and a navigator around the host activity. Those fields are lazy delegates, so reading
 * them there works even though they are declared below it. On a hard view creation the fragment
 * copies level flags from its arguments into the presenter, subscribes the settings use case, and
 * may hide the buy option. The back handler is gated by ClickThrottle and always consumes the key.
 */
package net.selvovex.smarter.presentation.game.spendbulbs

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import butterknife.BindView
import callbacks.ResultCallback
import net.selvovex.smarter.presentation.navigator.NavigatorImpl
import app.levelnav.LevelFragmentBase
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.smarter.R
import org.koin.android.ext.android.inject
import net.selvovex.entities.levels.PowerUp as BulbPrices
import app.presenter.ScreenView
import app.eldenia.NotEnoughBulbsPresenter
import app.presenter.PresenterCallback
import throttle.ClickThrottle
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.game.log.LocalUserProfileFactoryImpl

/**
 * Presentation to provide a not enough bulbs dialog
 */

class NotEnoughBulbsFragment : LevelFragmentBase<NotEnoughBulbsPresenter>(), ScreenView, View.OnClickListener {
    /**
     * Called by the base class to create the presenter. The host activity must be non-null here,
     * or the cast to Activity fails.
     */
    override fun injectDependencies() {
        this.presenter =
            NotEnoughBulbsPresenter(
                gameLocalUserProfileFactory, injectMediaRepo, NavigatorImpl(activity as Activity)
            )
    }

    private val gameLocalUserProfileFactory: LocalUserProfileFactory by inject()

    private val injectMediaRepo: MediaRepository by inject()

    @BindView(R.id.textUp_textView)
    lateinit var textUp_textView: TextView

    @BindView(R.id.bulbsValue_textView)
    lateinit var bulbsValue_textView: TextView

    override fun onViewInflated() {
        // Throws if nothing has been inflated yet, so this must run only after inflation.
        val pos = inflatedView!!
        pos.findViewById<View>(R.id.useBulb_layout).setOnClickListener(this)
        pos.findViewById<View>(R.id.dismiss_layout).setOnClickListener(this)
        pos.findViewById<View>(R.id.next_layout).setOnClickListener(this)
        // Shows the bulb cost of the REWARD_VALUE power-up as text. It looks the view up by id
        // rather than through the bound field for the same id.
        pos.findViewById<TextView>(R.id.bulbsValue_textView).text =
            BulbPrices.getPowerUpSpend(BulbPrices.REWARD_VALUE).toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The returned value is ignored here. The call is made once per creation, before any click
        // or back press is checked.
        ClickThrottle.canPass(100)
    }

    override fun onCreatedViewSuccessfully(hard: Boolean) {
        super.onCreatedViewSuccessfully(hard)
        // Arguments are read and the subscription made only on a hard creation; otherwise only the
        // base class work runs. Missing keys fall back to 0 or false, so an empty bundle turns
        // every flag off, and a null arguments bundle throws.
        if (hard) {
            val bundle = arguments!!
            val levelId = bundle.getInt(levelIdKey, 0)
            val canUseSaveMe = bundle.getBoolean(canUseSaveMeKey, false)
            // powerUp is not stored on the presenter; it goes only to the success callback below.
            val powerUp = bundle.getInt(powerUpKey, 0)
            val canUseHint = bundle.getBoolean(canUseHintKey, false)
            val canUseStopTimer = bundle.getBoolean(canUseStopTimerKey, false)
            val canUsePassRound = bundle.getBoolean(canUsePassRoundKey, false)
            val canUsePassLevel = bundle.getBoolean(canUsePassLevelKey, false)
            presenter.levelId = levelId
            presenter.canUseSaveMe = canUseSaveMe
            presenter.canUseHint = canUseHint
            presenter.canUseStopTimer = canUseStopTimer
            presenter.canUsePassRound = canUsePassRound
            presenter.canUsePassLevel = canUsePassLevel
            // The factory must be the LocalUserProfileFactoryImpl implementation or the cast
            // throws. Success goes to ResultCallback with the power-up value and code 1; errors go
            // to PresenterCallback with code 0.
            val disposable = (presenter.localUserProfileFactory as LocalUserProfileFactoryImpl)
                .createSettingsUseCase()
                .execute()
                .subscribe(
                    ResultCallback(presenter, powerUp, 1),
                    PresenterCallback(presenter, 0)::invoke
                )
            // Kept with the presenter's other subscriptions in its disposables.
            presenter.disposables.add(disposable)
            // Hide the buy option and the bulb value when the configuration asks for it
            if (presenter.localUserProfileFactory.isCacheRemoveAds() == true) {
                // The == true test counts a null result as false. The presenter's view must be
                // this fragment type, and views that are missing are skipped by the safe calls.
                val fragment = presenter.requireView() as NotEnoughBulbsFragment
                fragment.inflatedView?.findViewById<View>(R.id.useBulb_layout)?.visibility = View.GONE
                fragment.inflatedView?.findViewById<View>(R.id.bulbsValue_textView)?.visibility = View.GONE
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Refreshes the presenter's coin and profile observation before opening the rewarded
            // screen.
            R.id.useBulb_layout -> {
                presenter.observeCoins()
                presenter.observeProfile()
                presenter.activityHelper.toRewardedActivity(true)
            }
            // Opens the shop first and then dismisses this screen. This branch does not call the
            // observe methods.
            R.id.dismiss_layout -> {
                presenter.activityHelper.toShopActivity(true)
                (presenter.requireView() as NotEnoughBulbsFragment).dismissLevel()
            }
            // Uses the same order as onBackPressed: dismiss first, then refresh observation.
            R.id.next_layout -> {
                (presenter.requireView() as NotEnoughBulbsFragment).dismissLevel()
                presenter.observeCoins()
                presenter.observeProfile()
            }
        }
    }


    override fun getLayoutResId(): Int =
        R.layout.not_enough_bulbs_layout

    override fun onBackPressed(): Boolean {
        // Back is always consumed, because both branches return true. Dismissal happens only when
        // both throttle checks pass, and canClick is evaluated only if canPass returns true.
        if (ClickThrottle.canPass(600L) && ClickThrottle.canClick(400L)) {

            (presenter.requireView() as LevelFragmentBase<*>).dismissLevel()
            presenter.observeCoins()
            presenter.observeProfile()
            return true
        }
        return true

    }

    companion object {

        /**
         * These are the argument keys. UsePowerUpBulbFragment uses the same strings except
         * powerUpKey.
         */
        val levelIdKey = "levelid"

        val canUseSaveMeKey = "canusesaveme"
        val powerUpKey = "powerUp"
        val canUseHintKey = "canusehint"
        val canUseStopTimerKey = "canusestoptimer"
        val canUsePassRoundKey = "canusepassround"
        val canUsePassLevelKey = "canusepasslevel"


    }
}
