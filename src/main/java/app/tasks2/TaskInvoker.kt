/*
 * Bundles many small callbacks into one object that works as a Kotlin function, a UnaryFunction
 * and an RxJava Consumer, so the same instance can be handed to any of those APIs. Each call
 * switches on kind and casts target and input to the types that branch needs. The branches format
 * collection elements or map entries as strings, forward errors to level views, start ball
 * animations, finish activities, hide a view and load Koin modules at app start. A target or input
 * of the wrong type throws ClassCastException, and a kind with no branch does nothing.
 */
package app.tasks2

import android.view.View
import app.dexterity.BallStartRunnable
import app.game.level.Dexterity22Presenter
import app.game.level.DexterityLevel2Presenter
import app.game.levels.TextLevelPresenter
import app.game.levels.TextLevelView
import app.game.levels3.MultitaskingBoxesPresenter
import app.game.levels3.SequenceLevelPresenter
import app.game.levels.ImageLevelPresenter
import app.game.levels.QuizzLevelView
import app.game.levels.TextChoiceLevelPresenter
import kotlin.collections.AbstractMap
import kotlin.collections.AbstractCollection
import app.level.ui.ImageViewsStateRunnable
import app.level.ui.QuizCardsFragment
import app.levels.presenters.AttentionToDetailsLevel20Presenter
import app.multiplayer.ScoreRunnable
import net.selvovex.presenters.game.base.BaseLevelView
import app.tasks.DispatchFunction
import functions.UnaryFunction
import io.reactivex.functions.Consumer
import org.koin.core.KoinApplication
import org.koin.core.logger.Level
import org.koin.core.module.Module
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
class TaskInvoker(val target: Any?, val kind: Int) : (Any?) -> Any?, UnaryFunction<Any?, Any?>, Consumer<Any?> {
    /**
     * Runs the same branch as invoke and drops its result, so the strings built by kinds 7 and 8
     * are discarded on this path.
     */
    override fun accept(t: Any?) {
        invoke(t)
    }

    /**
     * Only kinds 7 and 8 return their own value; every other branch, and any unlisted kind, ends
     * at the final return of Unit.
     */
    override fun invoke(input: Any?): Any? {
        when (kind) {
            // Formats one element. An element that is the collection itself prints as a
            // placeholder, so toString can't recurse into itself, and a null element prints as
            // null.
            7 -> return run {
                val collection = target as AbstractCollection<*>
                if (input === collection) "(this Collection)" else input.toString()
            }
            // Formats a map entry as key=value; for example, key 1 with value "a" gives "1=a". The
            // map itself, used as key or value, is replaced by a placeholder for the same reason
            // as in kind 7.
            8 -> return run {
                val entry = input as Map.Entry<*, *>
                val map = target as AbstractMap<*, *>
                val key = entry.key
                val keyString = if (key === map) "(this Map)" else key.toString()
                val value = entry.value
                val valueString = if (value === map) "(this Map)" else value.toString()
                "$keyString=$valueString"
            }
            // The input is the elapsed time. The view model's stage goes in as the attempt count
            // and isActive as the last argument of the dialog.
            0 -> {
                val elapsedTime = input as Long
                val viewModel = target as LevelViewModel
                val treeNode = viewModel.requireView()
                val attemptCount = viewModel.stage
                val stage = viewModel.isActive
                (treeNode as RewardedActivity).showRewardedSuccessDialog(elapsedTime, attemptCount, stage)
            }
            // Kinds 19 and 18 hand an error to the level view's handleError, so the input must be
            // a Throwable.
            19 -> ((target as MultitaskingBoxesPresenter).requireView() as BaseLevelView).handleError(input as Throwable)
            18 -> ((target as SequenceLevelPresenter).requireView() as BaseLevelView).handleError(input as Throwable)
            // Sets timerActive before posting, so if inflatedView is null the flag is still set
            // but no ball starts. The runnable gets stepDelay, targetCount and mode 0.
            17 -> {
                val presenter = target as Dexterity22Presenter
                presenter.timerActive = true
                val view = presenter.requireView()
                val attemptCount = presenter.targetCount
                val speedMultiplier = presenter.stepDelay
                val fragment = view as DexterityLevel22Fragment
                val inflatedView = fragment.inflatedView
                inflatedView?.post(BallStartRunnable(fragment, speedMultiplier, attemptCount, 0))
            }
            // Follows the same flow as kind 17 for the second dexterity level, but uses
            // stepDurationMs and mode 1.
            16 -> {
                val presenter = target as DexterityLevel2Presenter
                presenter.timerActive = true
                val view = presenter.requireView()
                val attemptCount = presenter.targetCount
                val duration = presenter.stepDurationMs
                val fragment = view as DexterityLevel2Fragment_23
                val inflatedView = fragment.inflatedView
                inflatedView?.post(BallStartRunnable(fragment, duration, attemptCount, 1))
            }
            // Kinds 11 and 14 both ask a TextLevelView to schedule its start. Kind 12 instead
            // resumes a QuizCardsFragment taken from the same presenter type.
            11 -> {
                val presenter = target as TextLevelPresenter
                val activity = presenter.requireView() as TextLevelView
                activity.scheduleStart()
            }
            10 -> (target as BaseActivity).finish()
            12 -> ((target as TextLevelPresenter).requireView() as QuizCardsFragment).onResumeDelayed()
            14 -> ((target as TextChoiceLevelPresenter).requireView() as TextLevelView).scheduleStart()
            9 -> {
                val presenter = target as AttentionToDetailsLevel20Presenter
                val fragment = presenter.requireView() as MultiplayerAttentionToDetailsLevel20Fragment
                // Posts the score update to the UI thread only while the fragment is added and has
                // an activity; otherwise the call does nothing.
                if (fragment.isAdded && fragment.activity != null) {
                    val activity = fragment.activity!!
                    activity.runOnUiThread(ScoreRunnable(fragment, 0))
                }
            }
            13 -> {
                val presenter = target as ImageLevelPresenter
                val quizzImagesLevelFragment = presenter.requireView() as BaseQuizzImagesLevelFragment
                // Throws NullPointerException if the fragment's view is not inflated yet, whereas
                // kinds 16 and 17 simply skip posting.
                val inflatedView = quizzImagesLevelFragment.inflatedView!!
                inflatedView.post(ImageViewsStateRunnable(quizzImagesLevelFragment, 1))
            }
            // Runs during Koin start-up, with the KoinApplication as input and the MainApplication
            // as target. The context message is logged only at INFO level.
            1 -> {
                val config = input as KoinApplication
                val application = target as MainApplication
                val container = config.koin
                val base3 = container.logger.isAt(Level.INFO)
                val logger = container.logger
                if (base3 && logger.isAt(Level.INFO)) {
                    logger.log(Level.INFO, "[init] declare Android Context")
                }
                val module = Module(false, false)
                // The module built here, which declares the Android context, is loaded first. The
                // app modules then load without creating eager instances (the caller does that).
                DispatchFunction(application, 17).invoke(module)
                container.loadModules(listOf(module))
                val modules = listOf(smarterModule, localDataModule)
                val logsInfo = logger.isAt(Level.INFO)
                val createEagerInstances = false
                // With INFO logging the load is timed. Nanoseconds divided by 1E06 give
                // milliseconds as a Double, so 2,500,000 ns logs as 2.5 ms, and the logged count
                // comes from scopeRegistry.size().
                if (logsInfo) {
                    val start = System.nanoTime()
                    container.loadModules(modules, createEagerInstances)
                    val duration = (System.nanoTime() - start) / 1E06
                    @OptIn(org.koin.core.annotation.KoinInternal::class)
                    val definitionCount = container.scopeRegistry.size()
                    logger.log(Level.INFO, "loaded $definitionCount definitions in $duration ms")
                } else {
                    container.loadModules(modules, createEagerInstances)
                }
            }
            // Hides the view with that id; the !! throws if findViewById finds no such view.
            15 -> (target as SingleplayerActivity).findViewById<View>(2131296446)!!.visibility = View.GONE
        }
        return Unit
    }
}
