/*
 * Hosts a single-player level and swaps its one content area between the tutorial, level, pause,
 * success and bulb/power-up screens whenever the navigator interface asks. Every switch goes
 * through replaceFragment, which sets the fragment's arguments, adds any non-null shared
 * transition views, commits, and records the new activeFragment. The level comes from the intent's
 * category and level extras. The level fragment is built once and reused, and is reopened with a
 * one-flag bundle naming the consumed action (save-me, a power-up, restart). activeFragment drives
 * back handling and onPause, and the set methods read it before replaceFragment changes it, so the
 * pause view is shared only when leaving the pause screen.
 */
package net.selvovex.smarter.presentation.game.singleplayer.base

import android.os.Bundle
import android.view.View
import java.util.Arrays
import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.entities.levels.LevelProgressData
import net.selvovex.entities.levels.Levels
import app.preferences.UserProfile as LocalUserProfileDataStore
import net.selvovex.presenters.game.base.LevelFragmentsNavigator
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.base.BaseActivity
import net.selvovex.smarter.presentation.base.BaseFragment
import net.selvovex.smarter.presentation.game.pause.PauseFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.SingleplayerFragmentsCreator
import net.selvovex.smarter.presentation.game.spendbulbs.NotEnoughBulbsFragment
import net.selvovex.smarter.presentation.game.spendbulbs.UsePowerUpBulbFragment
import net.selvovex.smarter.presentation.game.success.SuccessFragment
import net.selvovex.smarter.presentation.game.tutorial.TutorialFragment
import net.selvovex.smarter.presentation.game.tutorial.TutorialFragmentCreator
import net.selvovex.smarter.utils.RLogger
import org.koin.android.ext.android.inject

abstract class BaseLevelActivity : BaseActivity(), LevelFragmentsNavigator {

    private val mediaRepository: MediaRepository by inject()
    private val localUserProfileFactory: LocalUserProfileFactory by inject()

    var category: Int = 0
    /**
     * Starts at -1 until loadValuesFromBundle runs, so a level or tutorial built before that call
     * is built for -1.
     */
    var level: Int = -1

    /**
     * Created on first need and then kept, so save-me, power-ups and restart reattach this same
     * instance with a new arguments bundle.
     */
    var levelFragment: BaseLevelFragment<*>? = null
    var tutorialFragment: TutorialFragment? = null
        private set
    private var pauseFragment: PauseFragment? = null
    private var successFragment: SuccessFragment? = null
    private var usePowerUpBulbFragment: UsePowerUpBulbFragment? = null
    /**
     * The screen last placed by replaceFragment, or set directly by some set methods;
     * onBackPressed, onPause and the pause-transition checks read it.
     */
    var activeFragment: BaseFragment? = null

    /**
     * Every replacement targets R.id.frameLayout, so the layout a subclass supplies has to contain
     * that container.
     */
    abstract val layoutResId: Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutResId)
        initExplosionField()
    }

    override fun onPause() {
        super.onPause()
        // Only a level fragment on screen is switched to pause when the activity pauses; tutorial,
        // success or pause screens are left as they are.
        if (isLevelFragmentSelected()) {
            setPauseFragment(levelFragment!!.currentMilliseconds)
        }
    }

    /**
     * With no active screen, or when the active screen returns false from its own onBackPressed, a
     * click is played and vibrated and the activity handles back. When the screen returns true, it
     * has consumed the event and nothing else happens.
     */
    override fun onBackPressed() {
        try {
            if (activeFragment == null) {
                playClickIfNeeded()
                vibrateClickIfNeeded()
                super.onBackPressed()
            } else {
                if (!activeFragment!!.onBackPressed()) {
                    playClickIfNeeded()
                    vibrateClickIfNeeded()
                    super.onBackPressed()
                }
            }
        } catch (th: Throwable) {
            // Any failure in the branches above still performs the default back, without the click
            // feedback.
            super.onBackPressed()
        }

    }

    /**
     * An intent without the extras falls back to the defaults, e.g. no LEVEL_EXTRA gives level 1
     * rather than -1.
     */
    open fun loadValuesFromBundle() {
        if (intent == null) {
            category = 1
            level = 1
        } else {
            category = intent.getIntExtra(CATEGORY_EXTRA, 1)
            level = intent.getIntExtra(LEVEL_EXTRA, 1)
        }
    }

    open fun setTutorialFragment() {
        if (tutorialFragment == null) {
            initTutorialBasedOnExtras()
        }
        // Passes the tutorial's own arguments back in, so the bundle set by its creator survives
        // replaceFragment overwriting arguments.
        replaceFragment(tutorialFragment!!, tutorialFragment!!.arguments, null)
        activeFragment = tutorialFragment
    }

    override fun setLevelFragment() {
        if (levelFragment == null)
            initLevelBasedOnExtras()

        // activeFragment is checked before replaceFragment updates it, so the pause icon becomes a
        // shared element only when the pause screen is the one being left.
        if (activeFragment != null && activeFragment == pauseFragment) {
            replaceFragment(levelFragment, null, Arrays.asList<View?>(
                    pauseFragment!!.sharedPauseView)
            )
        } else {
            replaceFragment(levelFragment, null, null)
        }
    }

    override fun setSaveMeFragment() {
        if (levelFragment == null)
            initLevelBasedOnExtras()

        // A fresh bundle carrying a single true flag replaces the level fragment's previous
        // arguments, so flags from earlier reopenings are not carried over.
        val levelBundle = Bundle()
        levelBundle.putBoolean(BaseLevelFragment.is_SAVE_ME_CONSUMED, true)

        // Only when coming back from pause is the pause view shared.
        if (activeFragment != null && activeFragment == pauseFragment) {
            replaceFragment(levelFragment!!, levelBundle, Arrays.asList<View?>(
                    pauseFragment!!.sharedPauseView)
            )
        } else {
            replaceFragment(levelFragment, levelBundle, null)
        }

        // Set here as well, so activeFragment names the level even if replaceFragment caught an
        // exception and left it unchanged.
        activeFragment = levelFragment
    }

    override fun setPowerUpStopTimerFragment() {
        if (levelFragment == null)
            initLevelBasedOnExtras()

        val levelBundle = Bundle()
        levelBundle.putBoolean(BaseLevelFragment.IS_POWERUP_STOP_TIMER_CONSUMED, true)
        replaceFragment(levelFragment, levelBundle, null)

        activeFragment = levelFragment
    }

    override fun setPowerUpHintFragment() {
        if (levelFragment == null)
            initLevelBasedOnExtras()

        val levelBundle = Bundle()
        levelBundle.putBoolean(BaseLevelFragment.IS_POWERUP_HINT_CONSUMED, true)
        replaceFragment(levelFragment, levelBundle, null)

        activeFragment = levelFragment
    }

    override fun setPowerUpPassRoundFragment() {
        if (levelFragment == null)
            initLevelBasedOnExtras()

        val levelBundle = Bundle()
        levelBundle.putBoolean(BaseLevelFragment.IS_POWERUP_PASS_ROUND_CONSUMED, true)
        replaceFragment(levelFragment, levelBundle, null)

        activeFragment = levelFragment
    }

    override fun setPowerUpPassLevelFragment() {
        if (levelFragment == null)
            initLevelBasedOnExtras()

        val levelBundle = Bundle()
        levelBundle.putBoolean(BaseLevelFragment.IS_POWERUP_PASS_LEVEL_CONSUMED, true)
        replaceFragment(levelFragment, levelBundle, null)

        activeFragment = levelFragment
    }

    override fun setRestartLevelFragment() {
        if (levelFragment == null)
            initLevelBasedOnExtras()

        val levelBundle = Bundle()
        levelBundle.putBoolean(BaseLevelFragment.IS_RESTART_CURRENT_LEVEL, true)

        // A restart started from the pause screen animates the pause view back into the level,
        // like setLevelFragment.
        if (activeFragment != null && activeFragment == pauseFragment) {
            replaceFragment(levelFragment, levelBundle, Arrays.asList<View?>(
                    pauseFragment!!.sharedPauseView)
            )
        } else {
            replaceFragment(levelFragment, levelBundle, null)
        }

        activeFragment = levelFragment
    }

    override fun setSuccessLevel(levelProgressData: LevelProgressData, money: Long, percentage: Double, rank: Int) {
        // One success screen is kept and reused, but each call gives it a new bundle built from
        // this result's data.
        if (successFragment == null) {
            successFragment = SuccessFragment()
        }

        val successBundle = SuccessFragment.bundle(levelProgressData, money, percentage, rank, levelProgressData.categoryId, levelProgressData.levelId)

        replaceFragment(successFragment, successBundle, null)
    }

    override fun setPauseFragment(time: Long) {
        if (pauseFragment == null) {
            // Built once for the category and level current at that moment; the bundle on the next
            // lines then resets its arguments on every call.
            pauseFragment = PauseFragment.instance(category, level)
        }

        val pauseFragmentArguments = PauseFragment.bundle(category, level)

        // If the level has no inflated view yet, the list holds only null and replaceFragment adds
        // no shared element.
        val pauseView1 = if (levelFragment!!.inflatedView != null) levelFragment!!.sharedPauseView else null
        replaceFragment(pauseFragment, pauseFragmentArguments, Arrays.asList<View?>(
                pauseView1)
        )
    }

    override fun setUsePowerUp(powerUpType: Int, powerUpStop: Boolean, powerUpStopIsConsumed: Boolean, powerUpHint: Boolean, powerUpHintIsConsumed: Boolean, isNighthProfile: Boolean) {
        // Unlike pause and success, a new instance is made on every call.
        usePowerUpBulbFragment = UsePowerUpBulbFragment()
        val pauseFragmentArguments = UsePowerUpBulbFragment.bundle(powerUpType, powerUpStop, powerUpStopIsConsumed, powerUpHint, powerUpHintIsConsumed, isNighthProfile)

        // A null view makes a one-element list of null, which replaceFragment skips, so this
        // transition shares nothing.
        val pauseView1 = null
        replaceFragment(usePowerUpBulbFragment, pauseFragmentArguments, Arrays.asList<View?>(
                pauseView1)
        )
    }

    override fun setNotEnoughBulbsFragment(requiredBulbs: Int, scrollForSDotzClicked: Boolean, userBulbs: Int, powerUpStop: Boolean, powerUpStopIsConsumed: Boolean, powerUpHint: Boolean, powerUpHintIsConsumed: Boolean) {
        val notEnoughBulbsFragment = NotEnoughBulbsFragment()
        val notEnoughBulbsFragmentArguments = NotEnoughBulbsFragment.bundle(requiredBulbs, scrollForSDotzClicked, userBulbs, powerUpStop, powerUpStopIsConsumed, powerUpHint, powerUpHintIsConsumed)

        val pauseView1 = null
        replaceFragment(notEnoughBulbsFragment, notEnoughBulbsFragmentArguments, Arrays.asList<View?>(
                pauseView1)
        )
    }

    /**
     * Overwrites the fragment's arguments, even with null, before committing. Any throwable is
     * caught and logged, so a failed replacement leaves the old screen and the old activeFragment
     * in place.
     */
    fun replaceFragment(fragment: BaseFragment?, fragmentArguments: Bundle?, sharedViews: List<View?>?) {
        try {
            // A null fragment throws here, is logged below, and nothing is committed.
            fragment!!.arguments = fragmentArguments
            var transaction = getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, fragment)

            if (sharedViews != null && sharedViews.size > 0) {
                for (o in sharedViews) {

                    // Null entries are skipped; each remaining view is matched by its own
                    // transition name.
                    if (o != null) {
                        transaction = transaction.addSharedElement(o, o.transitionName)
                    }
                }
            }

            // Called on every replacement, just before the commit.
            RClickUtils.blockBack()
            // Allows commits after the state is saved (for example from onPause) without an
            // IllegalStateException, at the cost that such a change can be lost if the activity is
            // recreated.
            transaction.commitAllowingStateLoss()
            activeFragment = fragment
        } catch (th: Throwable) {
            RLogger.printException(th, "replaceFragment BaseLevelActivity")
        }

    }

    fun initTutorialBasedOnExtras() {
        // When the level's category is 11, the tutorial is built for the cached level id and that
        // level's own category instead of the current category and level.
        val levelData = Levels.getCategoryOfLevelId(level)
        // Daily levels are played as the regular level cached for them
        if (levelData == 11) {
            val dailyLevelId = LocalUserProfileDataStore.getCacheDailyForLevel(level)
            tutorialFragment = TutorialFragmentCreator.createTutorialForLevel(Levels.getCategoryOfLevelId(dailyLevelId), dailyLevelId)
        } else {
            tutorialFragment = TutorialFragmentCreator.createTutorialForLevel(category, level)
        }
    }

    open fun initLevelBasedOnExtras() {
        try {
            val levelData = Levels.getCategoryOfLevelId(level)
            if (levelData == 11) {
                val dailyLevelId = LocalUserProfileDataStore.getCacheDailyForLevel(level)
                levelFragment = SingleplayerFragmentsCreator.createLevel(dailyLevelId)
                // The fragment is built for the cached level but keeps the id it was opened with
                // in dailyLevelId.
                levelFragment?.dailyLevelId = level
            } else {
                levelFragment = SingleplayerFragmentsCreator.createLevel(level)
            }
        } catch (th: Throwable) {
            RLogger.printException(th, "initLevelBasedOnExtras")
            // A level that cannot be built closes the activity; levelFragment keeps its previous
            // value, null on the first attempt.
            finishActivity()
        }

    }

    open fun isLevelFragmentSelected(): Boolean {
        // True for any BaseLevelFragment subclass and false when activeFragment is null.
        return activeFragment is BaseLevelFragment<*>
    }

    override fun finishActivity() {
        finishWithAnimation()
    }

    fun vibrateClickIfNeeded() {
        // Feedback is asynchronous: the phone vibrates only when the use case emits true.
        localUserProfileFactory.provideGetIsVibrationEnabledUsecase().execute().subscribe({ bool ->
            if (bool) {
                mediaRepository.vibrateClick()
            }
        })
    }

    fun playClickIfNeeded() {
        // Same pattern as vibration: the click sound plays only when the sound setting emits true.
        localUserProfileFactory.provideGetIsSoundEnabledUsecase().execute().subscribe({ bool ->
            if (bool) {
                mediaRepository.playClickMusic()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        RLogger.v("onDestroyedActivity")
        // Each cached fragment is torn down in its own try block, so a failure in one does not
        // skip the others. Fragments made per call, such as the bulb screens, are not notified
        // here.
        try {
            if (levelFragment != null)
                levelFragment!!.onDestroyedActivity()
        } catch (th: Throwable) {
            RLogger.printException(th, "onDestroyedActivity levelFragment")
        }

        try {
            if (pauseFragment != null)
                pauseFragment!!.onDestroyedActivity()
        } catch (th: Throwable) {
            RLogger.printException(th, "onDestroyedActivity pauseFragment")
        }

        try {
            if (successFragment != null)
                successFragment!!.onDestroyedActivity()
        } catch (th: Throwable) {
            RLogger.printException(th, "onDestroyedActivity successFragment")
        }

        try {
            if (tutorialFragment != null)
                tutorialFragment!!.onDestroyedActivity()
        } catch (th: Throwable) {
            RLogger.printException(th, "onDestroyedActivity tutorialFragment")
        }

    }

    /**
     * The extra keys that loadValuesFromBundle reads from the starting intent.
     */
    companion object {
        val CATEGORY_EXTRA = "categoryExtra"
        val LEVEL_EXTRA = "levelExtra"
        private val LAYOUT_RES_ID_EXTRA = "layoutResIdExtra"
    }

}

/*
 * The names this activity calls for what the built screens hold under others: the shared pause views are the ones
 * GameActivity shares (the pause screen's icon, the level's pause button), the argument keys are BaseLevelFragment's,
 * and the bundles carry the keys each screen reads, as app.levelnav.LevelFragmentBase fills them.
 */
private val PauseFragment.sharedPauseView: View
    get() = pause_imageView

/**
 * The level's pause text view, used as the shared element when the level moves to or from the
 * pause screen.
 */
private val BaseLevelFragment<*>.sharedPauseView: View
    get() = pause_textView

/**
 * Each of these aliases returns one of BaseLevelFragment's companion key strings under the name
 * the set methods use.
 */
private val BaseLevelFragment.Companion.is_SAVE_ME_CONSUMED: String
    get() = SAVE_ME_CONSUMED

private val BaseLevelFragment.Companion.IS_POWERUP_STOP_TIMER_CONSUMED: String
    get() = STOP_TIMER_CONSUMED

private val BaseLevelFragment.Companion.IS_POWERUP_HINT_CONSUMED: String
    get() = HINT_CONSUMED

private val BaseLevelFragment.Companion.IS_POWERUP_PASS_ROUND_CONSUMED: String
    get() = PASS_ROUND_CONSUMED

private val BaseLevelFragment.Companion.IS_POWERUP_PASS_LEVEL_CONSUMED: String
    get() = PASS_LEVEL_CONSUMED

private val BaseLevelFragment.Companion.IS_RESTART_CURRENT_LEVEL: String
    get() = RESTART_LEVEL

/**
 * Writes six values under string keys: the progress object is serialized, money goes under
 * "MILLISECONDS", percentage under "ACCURACY" and rank under "STARS".
 */
private fun SuccessFragment.Companion.bundle(levelProgressData: LevelProgressData, money: Long, percentage: Double, rank: Int, category: Int, level: Int): Bundle {
    val bundle = Bundle()
    bundle.putSerializable("LEVEL_PROGRESS_DATA", levelProgressData)
    bundle.putLong("MILLISECONDS", money)
    bundle.putDouble("ACCURACY", percentage)
    bundle.putInt("STARS", rank)
    bundle.putInt("category", category)
    bundle.putInt("level", level)
    return bundle
}

/**
 * Delegates to the companion's newInstance; setPauseFragment calls it only while pauseFragment is
 * null.
 */
private fun PauseFragment.Companion.instance(category: Int, level: Int): PauseFragment = newInstance(category, level)

private fun PauseFragment.Companion.bundle(category: Int, level: Int): Bundle {
    val bundle = Bundle()
    bundle.putInt("CATEGORY_ID", category)
    bundle.putInt("LEVEL_ID", level)
    return bundle
}

/**
 * Values are stored by position: the first argument goes under levelIdKey and the five booleans
 * go, in order, under the companion's five can-use keys.
 */
private fun UsePowerUpBulbFragment.Companion.bundle(levelId: Int, canUseSaveMe: Boolean, canUseHint: Boolean, canUseStopTimer: Boolean, canUsePassRound: Boolean, canUsePassLevel: Boolean): Bundle {
    val bundle = Bundle()
    bundle.putInt(levelIdKey, levelId)
    bundle.putBoolean(canUseSaveMeKey, canUseSaveMe)
    bundle.putBoolean(canUseHintKey, canUseHint)
    bundle.putBoolean(canUseStopTimerKey, canUseStopTimer)
    bundle.putBoolean(canUsePassRoundKey, canUsePassRound)
    bundle.putBoolean(canUsePassLevelKey, canUsePassLevel)
    return bundle
}

/**
 * Like the power-up bundle, but with an extra int stored under powerUpKey; note that the third
 * parameter, not the second, is the one stored there.
 */
private fun NotEnoughBulbsFragment.Companion.bundle(levelId: Int, canUseSaveMe: Boolean, powerUp: Int, canUseHint: Boolean, canUseStopTimer: Boolean, canUsePassRound: Boolean, canUsePassLevel: Boolean): Bundle {
    val bundle = Bundle()
    bundle.putInt(levelIdKey, levelId)
    bundle.putInt(powerUpKey, powerUp)
    bundle.putBoolean(canUseSaveMeKey, canUseSaveMe)
    bundle.putBoolean(canUseHintKey, canUseHint)
    bundle.putBoolean(canUseStopTimerKey, canUseStopTimer)
    bundle.putBoolean(canUsePassRoundKey, canUsePassRound)
    bundle.putBoolean(canUsePassLevelKey, canUsePassLevel)
    return bundle
}
