/*
 * Shows a dialog where the player spends bulbs on one of five power-ups (save me, hint, stop
 * timer, pass round, pass level), with GameState as presenter and a close button. On a hard view
 * creation it copies level flags from its arguments into GameState. It then subscribes the
 * settings use case, whose result goes to BulbsCountUpdater, and the analytics use case. Each
 * power-up click refreshes the presenter's coin and profile observation, then runs a rank use case
 * with that power-up's bulb cost and routes the outcome to PowerUpBulbCallback instances with
 * their own pair of codes. Closing, by button or back key, posts the dismissal through
 * postAfterTransition, which also sets isTransitioning.
 */
package net.selvovex.smarter.presentation.game.spendbulbs

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import app.memory.levels.DispatchRunnable
import app.levelnav.LevelFragmentBase
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.smarter.R
import org.koin.android.ext.android.inject
import app.powerup.BulbsCountUpdater
import app.powerup.GameState
import app.powerup.GameStateListener
import app.powerup.PowerUpBulbCallback
import net.selvovex.entities.levels.PowerUp as BulbPrices
import throttle.ClickThrottle
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.game.log.LocalUserProfileFactoryImpl

/**
 * Presentation to provide a dialog which allows users
 * to invest in power-ups to improve their game
 */
class UsePowerUpBulbFragment : LevelFragmentBase<GameState>(), GameStateListener, View.OnClickListener {

    @BindView(R.id.backgroundLayer)
    lateinit var backgroundLayout: ViewGroup

    @BindView(R.id.bulbsValue_textView)
    lateinit var bulbsValue_textView: TextView

    @BindView(R.id.hint_layout)
    lateinit var hint_layout: LinearLayout

    @BindView(R.id.stopTimer_layout)
    lateinit var stopTimer_layout: LinearLayout

    @BindView(R.id.passLevel_layout)
    lateinit var passLevel_layout: LinearLayout

    @BindView(R.id.passRound_layout)
    lateinit var passRound_layout: LinearLayout

    @BindView(R.id.saveMe_layout)
    lateinit var saveMe_layout: LinearLayout

    @BindView(R.id.hintText_textView)
    lateinit var hintText_textView: TextView

    @BindView(R.id.hintBulbsValue_textView)
    lateinit var hintBulbsValue_textView: TextView

    @BindView(R.id.stopTimerText_textView)
    lateinit var stopTimerText_textView: TextView

    @BindView(R.id.stopTimerBulbsValue_textView)
    lateinit var stopTimerBulbsValue_textView: TextView

    @BindView(R.id.passLevelText_textView)
    lateinit var passLevelText_textView: TextView

    @BindView(R.id.passLevelBulbsValue_textView)
    lateinit var passLevelBulbsValue_textView: TextView

    @BindView(R.id.passRoundText_textView)
    lateinit var passRoundText_textView: TextView

    @BindView(R.id.passRoundBulbsValue_textView)
    lateinit var passRoundBulbsValue_textView: TextView

    @BindView(R.id.saveMeText_textView)
    lateinit var saveMeText_textView: TextView

    @BindView(R.id.saveMeBulbsValue_textView)
    lateinit var saveMeBulbsValue_textView: TextView

    private val localUserProfileFactory: LocalUserProfileFactory by inject()

    private val mediaRepository: MediaRepository by inject()

    /**
     * Called by the base class to build the GameState presenter from the two injected fields,
     * which are lazy and resolve on first read here.
     */
    override fun injectDependencies() {
        presenter =
            GameState(
                mediaRepository, localUserProfileFactory
            )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // As in NotEnoughBulbsFragment, the result of this throttle call is ignored.
        ClickThrottle.canPass(100)
    }

    override fun onCreatedViewSuccessfully(hard: Boolean) {
        super.onCreatedViewSuccessfully(hard)
        // The background is hidden on every view creation, whether hard or not.
        backgroundLayout.visibility = View.INVISIBLE

        // Flag defaults differ from NotEnoughBulbsFragment. With an empty bundle, hint, stop
        // timer, pass round and pass level default to true and save me to false, while that screen
        // defaults every flag to false. A null arguments bundle throws.
        if (hard) {
            val bundle = arguments!!
            val levelId = bundle.getInt(levelIdKey, 0)
            val canUseSaveMe = bundle.getBoolean(canUseSaveMeKey, false)
            val canUseHint = bundle.getBoolean(canUseHintKey, true)
            val canUseStopTimer = bundle.getBoolean(canUseStopTimerKey, true)
            val canUsePassRound = bundle.getBoolean(canUsePassRoundKey, true)
            val canUsePassLevel = bundle.getBoolean(canUsePassLevelKey, true)
            // The presenter's view must be this fragment type or the cast throws. Its background
            // is hidden again through that reference.
            val print = presenter.requireView() as UsePowerUpBulbFragment
            print.backgroundLayout.visibility = View.INVISIBLE

            presenter.levelId = levelId
            presenter.canUseHint = canUseHint
            presenter.canUseSaveMe = canUseSaveMe
            presenter.canUseStopTimer = canUseStopTimer
            presenter.canUsePassRound = canUsePassRound
            presenter.canUsePassLevel = canUsePassLevel
            // Requires the LocalUserProfileFactoryImpl implementation. BulbsCountUpdater takes its
            // flags by position in the order hint, levelId, stop timer, pass round, save me, pass
            // level, which differs from the assignment order above, so reordering arguments would
            // mix the flags up. Errors go to PowerUpBulbCallback code 1.
            val disposable = (presenter.localUserProfileFactory as LocalUserProfileFactoryImpl)
                .createSettingsUseCase()
                .execute()
                .subscribe(
                    BulbsCountUpdater(
                        presenter,
                        canUseHint,
                        levelId,
                        canUseStopTimer,
                        canUsePassRound,
                        canUseSaveMe,
                        canUsePassLevel
                    ),
                    PowerUpBulbCallback(
                        presenter,
                        1
                    )
                )
            presenter.disposables.add(disposable)
                // PowerUpBulbCallback handles both outcomes here, code 8 on success and 9 on
                // error. Across this class the PowerUpBulbCallback codes 0 to 12 each appear
                // exactly once.
                val analyticsDisposable = (presenter.localUserProfileFactory as LocalUserProfileFactoryImpl)
                    .createAnalyticsUseCase()
                    .execute()
                    .subscribe(
                        PowerUpBulbCallback(
                            presenter,
                            8
                        ),
                        PowerUpBulbCallback(
                            presenter,
                            9
                        )
                    )
                presenter.disposables.add(analyticsDisposable)
        }

    }

    /**
     * Sets isTransitioning before posting, so a back press that arrives before the action runs
     * does not post a second dismissal. The action is wrapped in a DispatchRunnable and queued on
     * backgroundLayout, so it runs later on the UI thread rather than inline.
     */
    fun postAfterTransition(action: Runnable) {
        isTransitioning = true
        backgroundLayout.post(DispatchRunnable(11, this, action))
    }

    /**
     * Only onBackPressed reads this flag, and no code in this class sets it back to false. After
     * the first close, this instance never posts another dismissal from the back key.
     */
    var isTransitioning = false
    override fun onViewInflated() {
        saveMe_layout.setOnClickListener(this)
        hint_layout.setOnClickListener(this)
        stopTimer_layout.setOnClickListener(this)
        passRound_layout.setOnClickListener(this)
        passLevel_layout.setOnClickListener(this)
        // The close button is looked up by id rather than bound. inflatedView must be non-null
        // here.
        inflatedView!!.findViewById<View>(R.id.close_button).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Every power-up branch follows the same steps. It refreshes coin and profile
            // observation, runs the rank use case with that power-up's cost converted by toInt(),
            // sends success and error to PowerUpBulbCallback with a branch-specific pair of codes,
            // and keeps the disposable on the presenter. Here the pair is 0 and 10.
            R.id.saveMe_layout -> {
                presenter.observeCoins()
                presenter.observeProfile()

                val disposable = (presenter.localUserProfileFactory as LocalUserProfileFactoryImpl)
                    .createRankUseCase(BulbPrices.getPowerUpSpend(BulbPrices.SAVE_ME).toInt())
                    .execute()
                    .subscribe(
                        PowerUpBulbCallback(
                            presenter,
                            0
                        ), PowerUpBulbCallback(
                            presenter,
                            10
                        )
                    )

                presenter.disposables.add(disposable)
            }
            // For example, a hint tap passes getPowerUpSpend(HINT) as an Int, then reports code 2
            // on success or 3 on error.
            R.id.hint_layout -> {
                presenter.observeCoins()
                presenter.observeProfile()

                val disposable = (presenter.localUserProfileFactory as LocalUserProfileFactoryImpl)
                    .createRankUseCase(BulbPrices.getPowerUpSpend(BulbPrices.HINT).toInt())
                    .execute()
                    .subscribe(
                        PowerUpBulbCallback(
                            presenter,
                            2
                        ),
                        PowerUpBulbCallback(
                            presenter,
                            3
                        )
                    )
                presenter.disposables.add(disposable)
            }
            // The cost is looked up with the argument 0; outcomes use codes 11 and 12.
            R.id.stopTimer_layout -> {
                presenter.observeCoins()
                presenter.observeProfile()

                val disposable = (presenter.localUserProfileFactory as LocalUserProfileFactoryImpl)
                    .createRankUseCase(BulbPrices.getPowerUpSpend(0).toInt())
                    .execute()
                    .subscribe(
                        PowerUpBulbCallback(
                            presenter,
                            11
                        ), PowerUpBulbCallback(
                            presenter,
                            12
                        )
                    )

                presenter.disposables.add(disposable)
            }
            // Outcomes use codes 6 and 7.
            R.id.passRound_layout -> {
                presenter.observeCoins()
                presenter.observeProfile()

                val disposable = (presenter.localUserProfileFactory as LocalUserProfileFactoryImpl)
                    .createRankUseCase(BulbPrices.getPowerUpSpend(BulbPrices.PASS_ROUND).toInt())
                    .execute()
                    .subscribe(
                        PowerUpBulbCallback(
                            presenter,
                            6
                        ), PowerUpBulbCallback(
                            presenter,
                            7
                        )
                    )

                presenter.disposables.add(disposable)
            }
            // Outcomes use codes 4 and 5.
            R.id.passLevel_layout -> {
                presenter.observeCoins()
                presenter.observeProfile()

                val disposable = (presenter.localUserProfileFactory as LocalUserProfileFactoryImpl)
                    .createRankUseCase(BulbPrices.getPowerUpSpend(BulbPrices.PASS_LEVEL).toInt())
                    .execute()
                    .subscribe(
                        PowerUpBulbCallback(
                            presenter,
                            4
                        ),
                        PowerUpBulbCallback(
                            presenter,
                            5
                        )
                    )

                presenter.disposables.add(disposable)
            }
            // No cost is charged here. dismissLevel inside the lambda is called on this fragment,
            // while postAfterTransition is called on the presenter's view.
            R.id.close_button -> {
                presenter.observeCoins()
                presenter.observeProfile()

                (presenter.requireView() as UsePowerUpBulbFragment)
                    .postAfterTransition { dismissLevel() }
            }
        }

    }


    override fun getLayoutResId(): Int =
        R.layout.usepowerupbulb_layout

    override fun onBackPressed(): Boolean {
        // Back is always consumed. Dismissal needs canPass to succeed, no transition in progress,
        // and canClick to succeed. These are checked left to right, so canClick is skipped once an
        // earlier test fails.
        if (ClickThrottle.canPass(600L) && !isTransitioning && ClickThrottle.canClick(400L)) {
            presenter.observeCoins()
            presenter.observeProfile()
            (presenter.requireView() as UsePowerUpBulbFragment)
                .postAfterTransition { dismissLevel() }
            return true
        }
        return true

    }

    companion object {

        /**
         * Same key strings as NotEnoughBulbsFragment, without powerUpKey.
         */
        val levelIdKey = "levelid"
        val canUseSaveMeKey = "canusesaveme"
        val canUseHintKey = "canusehint"
        val canUseStopTimerKey = "canusestoptimer"
        val canUsePassRoundKey = "canusepassround"
        val canUsePassLevelKey = "canusepasslevel"
    }
}
