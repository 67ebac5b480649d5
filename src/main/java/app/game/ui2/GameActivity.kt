/*
 * Abstract activity that shows a game level and its overlay screens in one container through
 * showFragment, which records the shown fragment in currentFragment. readIntentExtras sets
 * categoryId and levelId, which prepareTutorial and loadLevel turn into fragments; levels of skill
 * type 11 are first resolved through the cached daily mapping. currentFragment steers back presses
 * and onPause, and pausing while a level is shown switches to the pause screen.
 */
package app.game.ui2

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import org.koin.android.ext.android.inject
import app.levels6.LevelCatalog
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.smarter.presentation.game.singleplayer.fragments.SingleplayerFragmentsCreator as MemorizeGridLevelFactory
import app.preferences.UserProfile
import net.selvovex.smarter.presentation.game.tutorial.TutorialFragmentCreator as TutorialFragmentFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.base.BaseActivity
import net.selvovex.smarter.presentation.base.BaseFragment
import net.selvovex.smarter.presentation.game.pause.PauseFragment
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.game.spendbulbs.UsePowerUpBulbFragment
import net.selvovex.smarter.presentation.game.success.SuccessFragment
import net.selvovex.smarter.presentation.game.tutorial.TutorialFragment
import app.game.base2.LevelFragmentNavigator as GameScreen

@Suppress("unused")
abstract class GameActivity : BaseActivity(), GameScreen {

    companion object {
        const val CATEGORY_KEY = "categoryExtra"
        const val LEVEL_KEY = "levelExtra"
    }

    @JvmField var tutorialFragment: TutorialFragment? = null
    @JvmField var levelFragment: BaseLevelFragment<*>? = null
    @JvmField var successFragment: SuccessFragment? = null
    @JvmField var pauseFragment: PauseFragment? = null
    @JvmField var powerUpFragment: UsePowerUpBulbFragment? = null
    @JvmField var currentFragment: BaseFragment? = null

    var categoryId: Int = 0
    /**
     * Both ids keep these defaults until readIntentExtras runs.
     */
    var levelId: Int = -1

    private val mediaRepository: MediaRepository by inject()

    /** The media repository's lazy under the name the vibrate/click lambdas (ToggleHandler) read: the same Koin single. */
    @JvmField val appDependencies: Lazy<MediaRepository> = inject()

    private val localUserProfileFactory: LocalUserProfileFactory by inject()



    /**
     * The activity handles the back press itself only when no fragment is shown or the shown
     * fragment's onBackPressed returns false. In both cases the click sound and vibration checks
     * run first. If anything throws, the plain super call still runs.
     */
    override fun onBackPressed() {
        try {
            if (currentFragment == null) {
                observeFinishEvents()
                observeRestartEvents()
                super.onBackPressed()
            } else if (!(currentFragment as BaseFragment).onBackPressed()) {
                observeFinishEvents()
                observeRestartEvents()
                super.onBackPressed()
            }
        } catch (ex: Throwable) {
            super.onBackPressed()
        }

    }

    @SuppressLint("CheckResult")
    fun observeRestartEvents() {
        // A back press vibrates when the player's setting allows it.
        localUserProfileFactory.provideGetIsVibrationEnabledUsecase().execute().subscribe { enabled ->
            if (enabled) mediaRepository.vibrateClick()
        }
    }

    @SuppressLint("CheckResult")
    fun observeFinishEvents() {
        localUserProfileFactory.provideGetIsSoundEnabledUsecase().execute().subscribe { enabled ->
            if (enabled) mediaRepository.playClickMusic()
        }
    }


    /**
     * Both ids default to 1, whether the intent is null or just lacks an extra. For example, an
     * intent with only levelExtra=5 yields category 1 and level 5.
     */
    open fun readIntentExtras() {
        if(intent == null) {
            categoryId = 1
            levelId = 1
            return
        }
        categoryId = intent.getIntExtra(CATEGORY_KEY, 1)
        levelId = intent.getIntExtra(LEVEL_KEY, 1)
    }

    fun prepareTutorial() {
        // levels of category 11 show the tutorial of the level they map to
        if (LevelCatalog.getSkillType(levelId) == 11) {
            // The cached mapping gives the real level id, and that level's own skill type selects
            // the tutorial: if level L maps to M, the tutorial is built from (skill type of M, M).
            val skillId = UserProfile.getCacheDailyForLevel(levelId)
            val skillCategory = LevelCatalog.getSkillType(skillId)
            tutorialFragment = TutorialFragmentFactory.createTutorialForLevel(skillCategory, skillId)
        } else {
            tutorialFragment = TutorialFragmentFactory.createTutorialForLevel(categoryId, levelId)
        }
    }

    fun showCurrentOverlay() {
        if (levelFragment == null)
            loadLevel()
        // When returning from the pause screen, its pause image is passed as a shared element for
        // the transition back to the level.
        if (currentFragment != null && currentFragment == pauseFragment)
            showFragment(levelFragment, null, listOf(pauseFragment!!.pause_imageView))
        else
            showFragment(levelFragment, null, null)
    }

    open fun loadLevel() {
        try {
            // levels of category 11 load the level they map to and keep their own id
            levelFragment = if (LevelCatalog.getSkillType(levelId) == 11) {
                val currentId = levelId
                MemorizeGridLevelFactory.createLevel<BaseLevelFragment<*>>(UserProfile.getCacheDailyForLevel(levelId)).also {
                    // The fragment is built from the mapped id but records the original daily id
                    // in dailyLevelId.
                    it.dailyLevelId = currentId
                }
            } else {
                MemorizeGridLevelFactory.createLevel(levelId)
            }
        } catch (ex: Throwable) {
            // A failure while creating the level closes the activity, and levelFragment keeps its
            // previous value.
            finishWithAnimation()
        }

    }

    /**
     * One PauseFragment is reused across pauses. It receives the current ids under CATEGORY_ID and
     * LEVEL_ID.
     */
    override fun showPauseFragment() {
        if (pauseFragment == null)
            pauseFragment = PauseFragment()

        val extras = Bundle()
        extras.putInt("CATEGORY_ID", categoryId)
        extras.putInt("LEVEL_ID", levelId)
        var shared: TextView? = null
        // Requires levelFragment to be set. Before the level has inflated its view, the shared
        // list holds only null, which showFragment skips.
        if (levelFragment!!.inflatedView != null)
            shared = (levelFragment as BaseLevelFragment<*>).pause_textView
        showFragment(pauseFragment, extras, listOf(shared))
    }

    /**
     * Replaces the explosionContainer content and attaches non-null shared views by their
     * transition names. It then updates lastSessionTime and commits allowing state loss.
     * currentFragment changes only after the commit; any error, including a null fragment, is
     * swallowed.
     */
    fun showFragment(fragment: BaseFragment?, extras: Bundle?, sharedViews: List<View?>?) {
        try {
            fragment!!.arguments = extras
            val fragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.explosionContainer, fragment)
            if (sharedViews != null && sharedViews!!.isNotEmpty()) {
                for (view in sharedViews!!) {
                    if (view != null)
                        fragmentTransaction.addSharedElement(view, view.transitionName)
                }
            }
            UserProfile.lastSessionTime = System.currentTimeMillis()
            fragmentTransaction.commitAllowingStateLoss()
            currentFragment = fragment
        } catch (ex: Throwable) {

        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.explosion_layout)
        initExplosionField()
    }


    /**
     * Each fragment is notified in its own try, so one failure does not stop the others; fragments
     * never created are skipped.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            levelFragment?.onDestroyedActivity()
        } catch (throwable: Throwable) {
        }

        try {
            pauseFragment?.onDestroyedActivity()
        } catch (throwable: Throwable) {
        }

        try {
            successFragment?.onDestroyedActivity()
        } catch (throwable: Throwable) {
        }

        try {
            tutorialFragment?.onDestroyedActivity()
        } catch (throwable: Throwable) {
        }

    }

    final override fun onPause() {
        super.onPause()
        // After this, currentFragment is the pause screen, so returning to the activity shows the
        // pause overlay instead of the running level.
        if (currentFragment is BaseLevelFragment<*>) {
            (levelFragment as BaseLevelFragment<*>).getElapsedTime()
            showPauseFragment()
        }
    }


}
