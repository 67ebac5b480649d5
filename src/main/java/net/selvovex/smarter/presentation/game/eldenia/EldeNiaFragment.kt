package net.selvovex.smarter.presentation.game.eldenia

import android.app.Activity
import android.view.View
import android.widget.TextView
import butterknife.BindView
import helper.ActivityHelper
import app.game.ui3.LevelsUseCaseFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.base.AbstractFragmentView
import net.selvovex.smarter.presentation.base.BaseActivity
import org.koin.android.ext.android.inject
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.game.log.LocalUserProfileFactoryImpl
import throttle.ClickThrottle
import app.eldenia.EldeNiaPresenter
import unlock.LockedLevelView

class EldeNiaFragment
    : AbstractFragmentView<EldeNiaPresenter>()
    , LockedLevelView
    , View.OnClickListener {

    /* Member variables */
    private val bulbsStore: MediaRepository by inject()
    private val levelStore: LocalUserProfileFactory by inject()
    private val progressStore: LevelsUseCaseFactory by inject()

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
        val activity = this.activity as Activity

        this.presenter =
            EldeNiaPresenter(
                levelStore,
                progressStore,
                bulbsStore,
                ActivityHelper(activity)
            )
    }

    override fun onViewInflated() {

    }

    override fun onBackPressed(): Boolean {
        // Both throttle gates must pass before leaving. True is returned even when a gate blocks
        // the press.
        if (ClickThrottle.allowClick(600))    {
            if (ClickThrottle.allowClickAfter(400))    {
                presenter.observeCoins()
                presenter.observeProfile()

                ((presenter.requireView() as EldeNiaFragment).activity as BaseActivity).finishWithAnimation()
            }
        }

        return true
    }

    override fun onClick(v: View?) {
        // The view is assumed non-null; a null would throw here.
        if (v!!.id == R.id.unlocklevel_unlock_imageview)   {
            // The throttle keeps a quick second tap from starting a second unlock request.
            if (ClickThrottle.allowClick(100)) {
                presenter.observeCoins()
                presenter.observeProfile()

                // presenter.unlockBulbs is set in onCreatedViewSuccessfully, so unlocking before
                // that runs passes its default. The result goes to onBulbsUpdated or onError.
                presenter.disposables.d(
                    (presenter.localUserProfileFactory as LocalUserProfileFactoryImpl)
                        .createRankUseCase(presenter.unlockBulbs)
                        .f()
                        .e(
                            presenter::onBulbsUpdated,
                            presenter::onError
                        )
                )
            }
        }
        else if (v.id == R.id.unlocklevel_close_imageview)    {
            // Close is not throttled, unlike the other two buttons.
            presenter.observeCoins()
            presenter.observeProfile()

            ((presenter.requireView() as EldeNiaFragment).activity as BaseActivity).finishWithAnimation()
        }
        else if (v.id == R.id.unlocklevel_getFreeBulbs_imageview) {
            if (ClickThrottle.allowClick(100)) {
                presenter.observeCoins()
                presenter.observeProfile()

                (presenter.adsHelper as ActivityHelper).openBulbsScreen(true)

                ((presenter.requireView() as EldeNiaFragment).activity as BaseActivity).finishWithAnimation()
            }
        }
    }

    override fun onCreatedViewSuccessfully(levelAlreadyUnlocked: Boolean) {
        super.onCreatedViewSuccessfully(levelAlreadyUnlocked)

        // The buttons get listeners only when levelAlreadyUnlocked is true; otherwise they do
        // nothing. The arguments below are read either way.
        if (levelAlreadyUnlocked)   {
            inflatedView!!.findViewById<View>(R.id.unlocklevel_unlock_imageview).setOnClickListener(this)
            inflatedView!!.findViewById<View>(R.id.unlocklevel_close_imageview).setOnClickListener(this)
            inflatedView!!.findViewById<View>(R.id.unlocklevel_getFreeBulbs_imageview).setOnClickListener(this)
        }

        // Arguments must be set. EldeNiaActivity passes its intent extras, so starting it
        // without extras makes this throw.
        val bundle = this.arguments!!
        // Missing keys fall back to level 0, 0 bulbs and an empty title.
        val levelId = bundle.getInt(KEY_LEVEL_ID, 0)
        val lightbulbsSpend = bundle.getInt(KEY_LIGHTBULBS_SPEND, 0)
        val title = bundle.getString(KEY_TITLE, "")

        presenter.levelNumber = levelId
        presenter.unlockBulbs = lightbulbsSpend

        (presenter.requireView() as EldeNiaFragment).title_textView.text = title
    }

    companion object {
        /* Static variables */
        const val KEY_LEVEL_ID = "levelid"
        const val KEY_TITLE = "title"
        const val KEY_LIGHTBULBS_SPEND = "lightbulbsspend"
        
    }
}
