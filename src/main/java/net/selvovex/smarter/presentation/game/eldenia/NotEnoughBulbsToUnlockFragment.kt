package net.selvovex.smarter.presentation.game.eldenia

import android.app.Activity
import android.view.View
import android.widget.TextView
import butterknife.BindView
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.entities.levels.PowerUp
import net.selvovex.presenters.game.singleplayer.eldenia.NotEnoughBulbsToUnlockPresenter
import net.selvovex.presenters.game.singleplayer.eldenia.NotEnoughBulbsToUnlockPresenterImpl
import net.selvovex.presenters.game.singleplayer.eldenia.NotEnoughBulbsToUnlockView
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.base.AbstractFragmentView
import net.selvovex.smarter.presentation.navigator.NavigatorImpl
import org.koin.android.ext.android.inject
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.ui.util.StringResources

class NotEnoughBulbsToUnlockFragment
    : AbstractFragmentView<NotEnoughBulbsToUnlockPresenter>()
    , NotEnoughBulbsToUnlockView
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

        this.presenter = NotEnoughBulbsToUnlockPresenterImpl(
            levelStore,
            bulbsStore,
            NavigatorImpl(activity)
        )
    }

    override fun onViewInflated() {
        // The reward label shows the bulbs a rewarded video gives.
        val rewardTextView = inflatedView!!.findViewById<TextView>(R.id.unlocklevel_notenoughbulbs_reward_textview)

        rewardTextView.setText(PowerUp.getPowerUpSpend(PowerUp.REWARD_VALUE).toString())
    }

    override fun onBackPressed(): Boolean = presenter.onBackPressed()

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.unlocklevel_notenoughbulbs_getbulbsforfree_imageview -> presenter.onWatchAddClicked()
            R.id.unlocklevel_notenoughbulbs_getbulbsinshop_imageview -> presenter.onShoppingClicked()
            R.id.unlocklevel_close_imageview -> presenter.onCloseClicked()
        }
    }

    override fun onCreatedViewSuccessfully(levelAlreadyUnlocked: Boolean) {
        super.onCreatedViewSuccessfully(levelAlreadyUnlocked)

        // Listeners and the bulb cost are set up only when the view was inflated in this call.
        if (levelAlreadyUnlocked)   {
            inflatedView!!.findViewById<View>(R.id.unlocklevel_notenoughbulbs_getbulbsforfree_imageview).setOnClickListener(this)
            inflatedView!!.findViewById<View>(R.id.unlocklevel_notenoughbulbs_getbulbsinshop_imageview).setOnClickListener(this)
            inflatedView!!.findViewById<View>(R.id.unlocklevel_close_imageview).setOnClickListener(this)

            val bundle = this.arguments!!
            // A missing key leaves the level and the cost at 0.
            presenter.onInit(bundle.getInt(KEY_LEVEL_ID, 0), bundle.getInt(KEY_BULBS_TO_SPEND, 0))
        }
    }

    override fun setCurrentLightBulbs(lightBulbs: Long) {
        bulbsValue_textView.text = lightBulbs.toString()
    }

    override fun setSpendingLightBulb(lightBulbs: Int) {
        textUp_textView.text = StringResources.getFormattedString(R.string.rate_text, lightBulbs.toString())
    }

    /**
     * Swaps back to the locked-level fragment rather than finishing the activity; under any other
     * host activity it does nothing.
     */
    override fun close() {
        val host = activity
        if (host is EldeNiaActivity) {
            host.showEldeNia()
        }
    }

    /**
     * Hides the free-bulbs button and its reward label; the shop button stays visible.
     */
    override fun hideWatchAd() {
        inflatedView?.findViewById<View>(R.id.unlocklevel_notenoughbulbs_getbulbsforfree_imageview)?.visibility = View.GONE
        inflatedView?.findViewById<View>(R.id.unlocklevel_notenoughbulbs_reward_textview)?.visibility = View.GONE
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
