/*
 * Shows the offer to unlock a level: its title, its price in bulbs and the player's current bulbs,
 * with buttons to unlock, close or shop. injectDependencies builds an EldeNiaPresenterImpl from
 * three Koin-injected stores and a navigator. Once the view exists, the level id, price and title
 * from the arguments go to the presenter's onInit. The presenter then calls back through the
 * EldeNiaView methods to fill the labels, finish the activity or swap in
 * NotEnoughBulbsToUnlockFragment.
 */
package net.selvovex.smarter.presentation.game.eldenia

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import butterknife.BindView
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.presenters.game.singleplayer.eldenia.EldeNiaPresenter
import net.selvovex.presenters.game.singleplayer.eldenia.EldeNiaPresenterImpl
import net.selvovex.presenters.game.singleplayer.eldenia.EldeNiaView
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.base.AbstractFragmentView
import net.selvovex.smarter.presentation.base.BaseActivity
import net.selvovex.smarter.presentation.navigator.NavigatorImpl
import org.koin.android.ext.android.inject
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.ui.util.StringResources

class EldeNiaFragment
    : AbstractFragmentView<EldeNiaPresenter>()
    , EldeNiaView
    , View.OnClickListener {

    /* Member variables */
    private val bulbsStore: MediaRepository by inject()
    // Koin resolves these lazily on first access, which happens when injectDependencies passes
    // them to the presenter.
    private val levelStore: LocalUserProfileFactory by inject()
    private val progressStore: LevelsUsecaseFactory by inject()

    @BindView(R.id.eldenia_title_textview)
    lateinit var title_textView: TextView
    @BindView(R.id.eldenia_text_textview)
    lateinit var textUp_textView: TextView
    @BindView(R.id.eldenia_bulbsValue_textView)
    lateinit var bulbsValue_textView: TextView
    @BindView(R.id.eldenia_unlockBulbsValue_textview)
    lateinit var unlockBulbsValue_textView: TextView

    override fun getLayoutResId(): Int {
        return R.layout.fragment_eldenia
    }

    override fun injectDependencies() {
        // The cast throws if the fragment is not attached to an activity.
        val activity = this.activity as Activity

        this.presenter =
            EldeNiaPresenterImpl(
                levelStore,
                progressStore,
                bulbsStore,
                NavigatorImpl(activity)
            )
    }

    // Nothing happens at inflation; listeners and data are set in onCreatedViewSuccessfully.
    override fun onViewInflated() {

    }

    override fun onBackPressed(): Boolean = presenter.onBackPressed()

    override fun onClick(v: View?) {
        // A null view throws here, and clicks from any other id are ignored.
        when (v!!.id) {
            R.id.unlocklevel_unlock_imageview -> presenter.onUnlockLevelClicked()
            R.id.unlocklevel_close_imageview -> presenter.onCloseClicked()
            R.id.unlocklevel_getFreeBulbs_imageview -> presenter.onShoppingClicked()
        }
    }

    override fun onCreatedViewSuccessfully(levelAlreadyUnlocked: Boolean) {
        super.onCreatedViewSuccessfully(levelAlreadyUnlocked)

        // The buttons get listeners only when the view was inflated in this call.
        if (levelAlreadyUnlocked)   {
            inflatedView!!.findViewById<View>(R.id.unlocklevel_unlock_imageview).setOnClickListener(this)
            inflatedView!!.findViewById<View>(R.id.unlocklevel_close_imageview).setOnClickListener(this)
            inflatedView!!.findViewById<View>(R.id.unlocklevel_getFreeBulbs_imageview).setOnClickListener(this)
        }

        // Arguments must be set. EldeNiaActivity passes its intent extras, so starting it
        // without extras makes this throw.
        val bundle = this.arguments!!
        // A missing key falls back to a default. buildIntent never sets KEY_TITLE, so a screen
        // started that way passes an empty title.
        val levelId = bundle.getInt(KEY_LEVEL_ID, 0)
        val lightbulbsSpend = bundle.getInt(KEY_LIGHTBULBS_SPEND, 0)
        val title = bundle.getString(KEY_TITLE, "")

        // This runs on every call, unlike the listener setup, so the presenter is initialised
        // again each time the fragment is shown.
        presenter.onInit(levelId, lightbulbsSpend, title)
    }

    override fun setCurrentLightBulbs(lightBulbs: Long) {
        // The count is shown as a plain decimal with no grouping.
        bulbsValue_textView.text = lightBulbs.toString()
    }

    override fun setSpendingLightBulb(lightBulbs: Int) {
        // The price fills the formatted sentence here and also appears alone in the unlock label
        // on the next line.
        textUp_textView.text = StringResources.getFormattedString(2131820998, lightBulbs.toString())
        unlockBulbsValue_textView.text = lightBulbs.toString()
    }

    // Unlike the other fragment's close, this finishes the whole activity. The cast throws under a
    // host that is not a BaseActivity.
    override fun close() {
        (activity as BaseActivity).finishWithAnimation()
    }

    override fun setTitle(title: String) {
        title_textView.text = title
    }

    /**
     * Only an EldeNiaActivity host gets the replacement screen; any other host shows nothing.
     */
    override fun setNotEnoughBulbsFragment(levelId: Int) {
        val host = activity
        if (host is EldeNiaActivity) {
            val fragment = NotEnoughBulbsToUnlockFragment()
            val extras = Bundle()
            extras.putInt(NotEnoughBulbsToUnlockFragment.KEY_LEVEL_ID, levelId)
            // The price moves from this fragment's key to the other fragment's key. For example,
            // "lightbulbsspend"=50 becomes "bulbstospend"=50, and missing arguments give 0.
            extras.putInt(NotEnoughBulbsToUnlockFragment.KEY_BULBS_TO_SPEND, arguments?.getInt(KEY_LIGHTBULBS_SPEND, 0) ?: 0)
            fragment.arguments = extras
            // Allowing state loss lets this run after the activity saved its state.
            host.supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container_frameLayout, fragment)
                .commitAllowingStateLoss()
        }
    }

    companion object {
        /* Static variables */
        const val KEY_LEVEL_ID = "levelid"
        /**
         * Read in onCreatedViewSuccessfully, but EldeNiaActivity.buildIntent does not put it in
         * the intent.
         */
        const val KEY_TITLE = "title"
        const val KEY_LIGHTBULBS_SPEND = "lightbulbsspend"
        
    }
}
