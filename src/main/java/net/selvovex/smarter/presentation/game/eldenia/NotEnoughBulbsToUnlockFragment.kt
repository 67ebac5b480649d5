package net.selvovex.smarter.presentation.game.eldenia

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import butterknife.BindView
import helper.ActivityHelper
import java.util.concurrent.TimeUnit
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.base.AbstractFragmentView
import org.koin.android.ext.android.inject
import app.preferences.UserProfile
import app.levels6.BulbPrices
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.game.log.LocalUserProfileFactoryImpl
import throttle.ClickThrottle
import app.eldenia.NotEnoughBulbsPresenter
import net.selvovex.presenters.game.singleplayer.spendbulbs.notenough.NotEnoughBulbsView

class NotEnoughBulbsToUnlockFragment
    : AbstractFragmentView<NotEnoughBulbsPresenter>()
    , NotEnoughBulbsView
    , View.OnClickListener {

    /* Member variables */
    private val levelStore: LocalUserProfileFactory by inject()
    private val bulbsStore: MediaRepository by inject()

    @BindView(R.id.unlocklevel_notenoughbulbs_text_textview)
    lateinit var textUp_textView: TextView
    @BindView(R.id.unlocklevel_notenoughbulbs_bulbsValue_textview)
    lateinit var bulbsValue_textView: TextView

    override fun getLayoutResId(): Int {
        return R.layout.fragment_notenoughbulbs_to_unlock
    }

    override fun injectDependencies() {
        val activity = this.activity as Activity

        this.presenter = NotEnoughBulbsPresenter(
            levelStore,
            bulbsStore,
            ActivityHelper(activity)
        )
    }

    override fun onViewInflated() {
        // This local hides the bound bulbsValue_textView property and holds the reward label
        // instead.
        val bulbsValue_textView = inflatedView!!.findViewById<TextView>(R.id.unlocklevel_notenoughbulbs_reward_textview)

        bulbsValue_textView.setText(BulbPrices.getAmount(BulbPrices.REWARD).toString())
    }

    override fun onBackPressed(): Boolean {
        // Same two throttle gates as EldeNiaFragment. Back returns to the locked-level screen
        // instead of finishing. True is returned even when blocked.
        if (ClickThrottle.allowClick(600))    {
            if (ClickThrottle.allowClickAfter(400))    {
                presenter.observeCoins()
                presenter.observeProfile()

                val f = presenter.requireView() as NotEnoughBulbsToUnlockFragment

                // Under any other host activity, back does nothing.
                if (f.activity is EldeNiaActivity) {
                    (f.activity as EldeNiaActivity).showEldeNia()
                }
            }
        }

        return true
    }

    override fun onClick(v: View?) {
        // Neither this button nor the shop button is throttled, so repeated taps repeat the
        // navigation and the query.
        if (v!!.id == R.id.unlocklevel_notenoughbulbs_getbulbsforfree_imageview)    {
            presenter.observeCoins()
            presenter.observeProfile()

            android.support.v4.media.session.d_2.N(presenter.adsHelper as ActivityHelper, false)

            // Repeats the settings query made in onCreatedViewSuccessfully. Results go to
            // onBulbsUpdated or onError.
            G6.a_2.m(1L, TimeUnit.SECONDS, d7.i_2.a).h {
                presenter.disposables.d(
                    (presenter.localUserProfileFactory as LocalUserProfileFactoryImpl)
                        .getSettingsUseCase()
                        .f().e(
                            presenter::onBulbsUpdated,
                            presenter::onError
                        )
                )
            }
        }
        else if (v.id == R.id.unlocklevel_notenoughbulbs_getbulbsinshop_imageview) {
            presenter.observeCoins()
            presenter.observeProfile()

            (presenter.adsHelper as ActivityHelper).openBulbsScreen(false)

            // Same follow-up query as the free-bulbs button.
            G6.a_2.m(1L, TimeUnit.SECONDS, d7.i_2.a).h {
                presenter.disposables.d(
                    (presenter.localUserProfileFactory as LocalUserProfileFactoryImpl)
                        .getSettingsUseCase()
                        .f().e(
                            presenter::onBulbsUpdated,
                            presenter::onError
                        )
                )
            }
        }
        else if (v.id == R.id.unlocklevel_close_imageview) {
            presenter.observeCoins()
            presenter.observeProfile()

            // Close swaps back to the locked-level fragment rather than finishing the activity.
            val f = presenter.requireView() as NotEnoughBulbsToUnlockFragment

            if (f.activity is EldeNiaActivity) {
                (f.activity as EldeNiaActivity).showEldeNia()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Called for its effect on the throttle; the result is not needed here
        ClickThrottle.allowClick(100)
    }

    override fun onCreatedViewSuccessfully(levelAlreadyUnlocked: Boolean) {
        super.onCreatedViewSuccessfully(levelAlreadyUnlocked)

        // Listeners, the bulb cost and the first settings query are all set up only when
        // levelAlreadyUnlocked is true.
        if (levelAlreadyUnlocked)   {
            inflatedView!!.findViewById<View>(R.id.unlocklevel_notenoughbulbs_getbulbsforfree_imageview).setOnClickListener(this)
            inflatedView!!.findViewById<View>(R.id.unlocklevel_notenoughbulbs_getbulbsinshop_imageview).setOnClickListener(this)
            inflatedView!!.findViewById<View>(R.id.unlocklevel_close_imageview).setOnClickListener(this)

            val bundle = this.arguments!!
            bundle.getInt(KEY_LEVEL_ID, 0)
            // A missing key leaves the cost at 0.
            presenter.unlockBulbs = bundle.getInt(KEY_BULBS_TO_SPEND, 0)

            presenter.disposables.d(
                (presenter.localUserProfileFactory as LocalUserProfileFactoryImpl)
                .getSettingsUseCase()
                .f().e(
                    presenter::onBulbsUpdated,
                    presenter::onError
                )
            )

            // Only exactly true hides the free-bulbs button and its reward label; the shop button
            // stays visible.
            if (UserProfile.isAdBlock == true) {
                val fragment = presenter.requireView() as NotEnoughBulbsToUnlockFragment
                fragment.inflatedView?.findViewById<View>(R.id.unlocklevel_notenoughbulbs_getbulbsforfree_imageview)?.visibility = View.GONE
                fragment.inflatedView?.findViewById<View>(R.id.unlocklevel_notenoughbulbs_reward_textview)?.visibility = View.GONE
            }
        }
    }

    companion object {
        /* Static variables */
        const val KEY_LEVEL_ID = "levelid"
        /**
         * This key differs from EldeNiaFragment's "lightbulbsspend", so callers must use this
         * one.
         */
        const val KEY_BULBS_TO_SPEND = "bulbstospend"
    }
}
