/*
 * Dispatches asynchronous results for EldeNiaPresenter by the constructor's kind: 0 takes a
 * Boolean and either unlocks the current level or swaps in the not-enough-bulbs screen, 2 takes a
 * Long bulb count and fills the view's labels, and 1, 3 and every other kind pass a Throwable to
 * the view's handleError. The unlock path wraps levelNumber in a Single and turns it into a
 * Completable through MultiplayerResultListener and LevelsFunction. It runs that Completable on
 * the execution scheduler and observes it on the post-execution scheduler. Its error consumer is a
 * new EldeNiaCallback of kind 4, so unlock failures come back through the else branch below.
 */
package app.eldenia

import android.os.Bundle
import app.game.level.ForwardingConsumer
import io.reactivex.functions.Action
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactoryImpl as LevelsUseCaseFactoryImpl
import data.levels.LevelDataSource
import data.levels.LevelsFunction
import net.selvovex.entities.levels.PowerUp as BulbPrices
import app.presenter.ScreenView
import app.backend.MultiplayerResultListener
import io.reactivex.internal.operators.single.SingleJust
import io.reactivex.internal.functions.ObjectHelper
import app.ui.util.StringResources
import functions.UnaryFunction
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.eldenia.EldeNiaActivity
import net.selvovex.smarter.presentation.game.eldenia.EldeNiaFragment
import net.selvovex.smarter.presentation.game.eldenia.NotEnoughBulbsToUnlockFragment

// Callback shared by EldeNiaPresenter; kind selects which result it handles.
class EldeNiaCallback(private val owner: EldeNiaPresenter, private val kind: Int) : UnaryFunction<Any, Any> {
    override fun invoke(arg: Any): Any {
        val callback = owner
        when (kind) {
            // Enough bulbs: unlock the level, otherwise show the "not enough bulbs" screen.
            0 ->
                if (arg as Boolean) {
                    // The factory must be LevelsUseCaseFactoryImpl and its repository a
                    // LevelDataSource to reach the scheduler context and data source; any other
                    // type throws ClassCastException.
                    val push = callback.levelsUsecaseFactory as LevelsUseCaseFactoryImpl
                    val lvl = callback.levelNumber
                    val exec = push.executionContext
                    val source = push.levelsRepository as LevelDataSource
                    ObjectHelper.requireNonNull(lvl, "item is null")
                    val find = SingleJust(lvl)

                    val fn = LevelsFunction(source, 0)
                    val resultCallback = MultiplayerResultListener(5, fn)
                    val n = find.flatMapCompletable(resultCallback as io.reactivex.functions.Function<Int, io.reactivex.Completable>)
                    // The unlock work runs on the execution scheduler, while the completion action
                    // and error consumer run on the post-execution scheduler.
                    val subscribeOn = n.subscribeOn(exec.executionScheduler)
                    val observeOn = subscribeOn.observeOn(exec.postExecutionScheduler)
                    // On success the navigator opens the single-player level for lvl; with a null
                    // adsHelper nothing happens.
                    val considerableCallback = Action { callback.adsHelper?.toSingleplayerActivity(null, lvl, true, true) }
                    val exceptionHandling = EldeNiaCallback(callback, 4)
                    val consumer = ForwardingConsumer(28, exceptionHandling)
                    observeOn.subscribe(considerableCallback, consumer)
                } else {
                    val view = callback.requireView()
                    val position = callback.levelNumber
                    val card = view as EldeNiaFragment
                    // Only a EldeNiaActivity host gets the replacement screen; any other host
                    // shows nothing.
                    if (card.activity is EldeNiaActivity) {
                        val activity0 = card.activity as EldeNiaActivity
                        // The price passed on is the UNLOCK_LEVEL power-up spend truncated to an
                        // Int.
                        val amount = BulbPrices.getPowerUpSpend(BulbPrices.UNLOCK_LEVEL).toInt()
                        val fragment = NotEnoughBulbsToUnlockFragment()
                        val extras = Bundle()
                        // The level and price travel to the new fragment only through its argument
                        // Bundle.
                        extras.putInt(NotEnoughBulbsToUnlockFragment.KEY_LEVEL_ID, position)
                        extras.putInt(NotEnoughBulbsToUnlockFragment.KEY_BULBS_TO_SPEND, amount)
                        fragment.setArguments(extras)
                        val sm = activity0.getSupportFragmentManager()

                        val transaction = sm.beginTransaction()
                        transaction.replace(R.id.levelFragment1, fragment)
                        // commitAllowingStateLoss lets the replacement go through even after the
                        // activity has saved its state, where commit would throw.
                        transaction.commitAllowingStateLoss()
                    }
                }
            1 -> {
                val fins = callback.requireView()
                val card2 = fins as ScreenView
                card2.handleError(arg as Throwable)
            }
            2 -> {
                // The cast is to a non-null Long, so a null count throws here.
                callback.bulbsCount = arg as Long
                val fins2 = callback.requireView()
                val card3 = fins2 as EldeNiaFragment
                val resolve = callback.unlockBulbs
                val text = StringResources.getFormattedString(2131820998, resolve.toString())

                card3.textUp_textView.text = text
                // Both the headline and the unlock label come from unlockBulbs, while the count
                // label uses the bulbsCount just stored.
                card3.unlockBulbsValue_textView.text = resolve.toString()

                val bulbsView = callback.requireView()
                val card4 = bulbsView as EldeNiaFragment
                card4.bulbsValue_textView.text = callback.bulbsCount.toString()
            }
            // Kind 3 is the error side of EldeNiaPresenter.onResume's settings subscription.
            3 -> {
                var view3 = callback.requireView()
                var card5 = view3 as ScreenView
                card5.handleError(arg as Throwable)
            }
            else -> {
                val view4 = callback.requireView()
                val card6 = view4 as ScreenView
                card6.handleError(arg as Throwable)
            }
        }
        return Unit
    }
}
