package app.tasks2

import android.content.Context
import android.util.Log
import android.view.View
import androidx.datastore.core.CorruptionException
import app.billing.BillingResultHolder
import app.datastore.migrations.MigrationDefaults
import app.datastore.migrations.SharedPrefsDataStore
import app.datastore.preferences.MigrationHandler
import app.datastore.preferences.MigrationKeys
import app.datastore.preferences.MigrationRunner
import app.datastore.prefs.ScoreKeyHolder
import app.datastore.prefs.ScoreTableHolder
import app.dexterity.BallStartRunnable
import app.di.StartupConfig
import app.di.modules.DefinitionModule
import app.game.level.Dexterity22Presenter
import app.game.level.DexterityLevel2Presenter
import app.game.levels.TextLevelPresenter
import app.game.levels.TextLevelView
import app.game.levels3.MultitaskingBoxesPresenter
import app.game.levels3.SequenceLevelPresenter
import app.game.levels.ImageLevelPresenter
import app.game.quiz.QuizCardsPresenter
import app.game.levels.QuizzLevelView
import app.game.levels.TextChoiceLevelPresenter
import app.kotlin.collections.AbstractMapBase
import app.kotlin.collections.CollectionUtilsBase
import app.level.ui.ImageViewsStateRunnable
import app.level.ui.QuizCardsFragment
import app.levels.presenters.AttentionToDetailsLevel20Presenter
import app.multiplayer.ScoreRunnable
import app.prefs.SharedPrefsConfig
import net.selvovex.presenters.game.base.BaseLevelView
import app.serialization.ObjectTypeSerializer
import app.serialization.SerialTypeArray
import app.sessions.SessionData
import app.sessions.SessionDataRepository
import app.storage.LevelResolverHolder
import app.tasks.DispatchFunction
import app.types.SerialDescriptorBuilder
import app.types.SerialDescriptorImpl
import java.util.concurrent.ConcurrentHashMap
import net.selvovex.di.localDataModule
import net.selvovex.di.smarterModule
import net.selvovex.smarter.application.MainApplication
import net.selvovex.smarter.presentation.base.BaseActivity
import net.selvovex.smarter.presentation.game.levels.SingleplayerActivity
import net.selvovex.smarter.presentation.game.multiplayer.fragments.attentiontodetails.MultiplayerAttentionToDetailsLevel20Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel22Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel2Fragment_23
import net.selvovex.smarter.presentation.rewarded.RewardedActivity

/** Runs one of several callbacks on [target], chosen by [kind]. */
class TaskInvoker(val target: Any?, val kind: Int) : (Any?) -> Any? {
    /**
     * Each kind casts target and input to its own types. A kind paired with the wrong objects
     * throws ClassCastException.
     */
    override fun invoke(input: Any?): Any? {
        when (kind) {
            2 -> return run {
                // The index must be a valid element index, or the lookup throws.
                val index = input as Int
                val serialDescriptorImpl = target as SerialDescriptorImpl
                "${serialDescriptorImpl.elementNames[index]}: ${serialDescriptorImpl.elementDescriptors[index].serialName}"
            }
            4 -> return run {
                val index = input as Int
                val serialTypeArray = target as SerialTypeArray
                "${serialTypeArray.elementNames[index]}: ${serialTypeArray.getElementDescriptor(index).serialName}"
            }
            7 -> return run {
                val collection = target as CollectionUtilsBase
                // The identity check prints a placeholder, so a collection that contains itself is
                // not printed recursively.
                if (input === collection) "(this Collection)" else input.toString()
            }
            8 -> return run {
                val entry = input as Map.Entry<*, *>
                val map = target as AbstractMapBase
                val key = entry.key
                // Keys and values that are the map itself get a placeholder, so printing does not
                // recurse.
                val keyString = if (key === map) "(this Map)" else key.toString()
                val value = entry.value
                val valueString = if (value === map) "(this Map)" else value.toString()
                "$keyString=$valueString"
            }
            0 -> {
                val elapsedTime = input as Long
                val viewModel = target as LevelViewModel
                val treeNode = viewModel.requireView()
                // stage and isActive are passed as the second and third arguments of showSuccess.
                val attemptCount = viewModel.stage
                val stage = viewModel.isActive
                (treeNode as RewardedActivity).showSuccess(elapsedTime, attemptCount, stage)
            }
            19 -> ((target as MultitaskingBoxesPresenter).requireView() as BaseLevelView).handleError(input as Throwable)
            18 -> ((target as SequenceLevelPresenter).requireView() as BaseLevelView).handleError(input as Throwable)
            17 -> {
                val presenter = target as Dexterity22Presenter
                // The timer is marked active before the ball start is posted. If there is no
                // inflated view, nothing is posted.
                presenter.timerActive = true
                val view = presenter.requireView()
                val attemptCount = presenter.targetCount
                val speedMultiplier = presenter.stepDelay
                val fragment = view as DexterityLevel22Fragment
                val inflatedView = fragment.inflatedView
                inflatedView?.post(BallStartRunnable(fragment, speedMultiplier, attemptCount, 0))
            }
            16 -> {
                val presenter = target as DexterityLevel2Presenter
                // The timer is marked active before posting. If there is no inflated view, nothing
                // is posted.
                presenter.timerActive = true
                val view = presenter.requireView()
                val attemptCount = presenter.targetCount
                val duration = presenter.stepDelay
                val fragment = view as DexterityLevel2Fragment_23
                val inflatedView = fragment.inflatedView
                inflatedView?.post(BallStartRunnable(fragment, duration, attemptCount, 1))
            }
            11 -> {
                val presenter = target as TextLevelPresenter
                val activity = presenter.requireView() as TextLevelView
                activity.onError()
            }
            6 -> {
                val context = input as Context
                val name = (target as SharedPrefsConfig).name
                val keys = MigrationKeys.allKeys
                val runner = MigrationRunner(keys, null)
                val handler = MigrationHandler(3, null)
                // Returns a one-element list holding the data store built from the config's name.
                return listOf(SharedPrefsDataStore(context, name, MigrationDefaults.allKeys, runner, handler))
            }
            10 -> return BaseActivity.onBillingResult(target as BaseActivity, input as BillingResultHolder)
            5 -> {
                val exception = input as CorruptionException
                // A corrupted session store is logged and replaced by a fresh session rather than
                // rethrown.
                Log.w("FirebaseSessions", "CorruptionException in session data DataStore", exception)
                val repository = target as SessionDataRepository
                return SessionData(repository.generator.newSession(null), null, null)
            }
            3 -> (input as SerialDescriptorBuilder).annotations = (target as ObjectTypeSerializer).annotations
            12 -> ((target as QuizCardsPresenter).requireView() as QuizCardsFragment).onError()
            14 -> ((target as TextChoiceLevelPresenter).requireView() as QuizzLevelView).onError()
            9 -> {
                val presenter = target as AttentionToDetailsLevel20Presenter
                val fragment = presenter.requireView() as MultiplayerAttentionToDetailsLevel20Fragment
                // The score update is scheduled only while the fragment is attached, which keeps
                // the non-null assertion below from failing.
                if (fragment.isAdded && fragment.activity != null) {
                    val activity = fragment.activity!!
                    activity.runOnUiThread(ScoreRunnable(fragment, 0))
                }
            }
            13 -> {
                val presenter = target as ImageLevelPresenter
                val quizzImagesLevelFragment = presenter.requireView() as BaseQuizzImagesLevelFragment
                // Requires an inflated view. A null one throws.
                val inflatedView = quizzImagesLevelFragment.inflatedView!!
                inflatedView.post(ImageViewsStateRunnable(quizzImagesLevelFragment, 1))
            }
            1 -> {
                val config = input as StartupConfig
                val application = target as MainApplication
                val container = config.container
                val base3 = container.logger.isAt(2)
                val logger = container.logger
                if (base3 && logger.isAt(2)) {
                    logger.log(2, "[init] declare Android Context")
                }
                val module = DefinitionModule(false)
                // The module built here is loaded first with override allowed. The app modules
                // then load under config.allowOverride.
                DispatchFunction(application, 17).invoke(module)
                container.loadModules(listOf(module), true)
                val modules = listOf(smarterModule, localDataModule)
                val logsInfo = logger.isAt(2)
                val allowOverride = config.allowOverride
                if (logsInfo) {
                    val start = System.nanoTime()
                    container.loadModules(modules, allowOverride)
                    // The nanosecond difference divided by 1E06 gives milliseconds as a Double.
                    // For example, 2,500,000 ns gives 2.5 ms.
                    val duration = (System.nanoTime() - start) / 1E06
                    // The registry's instances are assumed to be a ConcurrentHashMap. Any other
                    // map type throws here.
                    val definitionCount = (container.registry.instances as ConcurrentHashMap<*, *>).size
                    logger.log(2, "loaded $definitionCount definitions in $duration ms")
                } else {
                    container.loadModules(modules, allowOverride)
                }
            }
            15 -> (target as SingleplayerActivity).findViewById<View>(2131296446).visibility = View.GONE
            else -> {
                return run {
                    val preferences = input as ScoreTableHolder
                    val storage = target as LevelResolverHolder
                    // Keeps only set-valued entries that contain today's formatted date, each
                    // trimmed to that date alone, and drops the rest. For example, if two of three
                    // sets hold today's date, those two become {today}, the third is removed, and
                    // the count is 2.
                    val iterator = preferences.asMap().entries.iterator()
                    var count = 0L
                    while (iterator.hasNext()) {
                        val entry = iterator.next()
                        if (entry.value is Set<*>) {
                            val key = entry.key as ScoreKeyHolder
                            val value = entry.value as Set<String>
                            val time = storage.formatDate(System.currentTimeMillis())
                            if (value.contains(time)) {
                                preferences.set(key, setOf(time))
                                count++
                            } else {
                                preferences.remove(key)
                            }
                        }
                    }
                    val countKey = LevelResolverHolder.countKey
                    // A zero count removes the key instead of storing 0.
                    if (count == 0L) preferences.remove(countKey)
                    else preferences.set(countKey, count)
                    // This branch yields null, while the branches without their own return yield
                    // Unit.
                    null
                }
            }
        }
        // Branches that have no return of their own end here with Unit.
        return Unit
    }
}
