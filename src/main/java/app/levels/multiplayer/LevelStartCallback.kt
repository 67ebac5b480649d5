/*
 * Turns one untyped result into a presenter reaction, running with the presenter as receiver so it
 * can reach its view, scheduler and hintDisposable; it always returns Unit.
 */
package app.levels.multiplayer

import app.categories.LeaderboardCallback
import app.core.CallbackAdapter
import app.levels6.BulbPrices
import app.game.base2.LevelView
import app.game.base2.SuccessForwarder
import app.tasks.MultiTaskCallable
import io.reactivex.Completable
import java.util.concurrent.TimeUnit
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

/**
 * Callback of a level presenter: type 0 receives the player's bulb count, any other type receives an error.
 */
internal class LevelStartCallback(private val receiver: BaseMultiplayerLevelPresenter, private val callbackType: Int) : (Any?) -> Any {

    override fun invoke(p1: Any?): Any {
        return with(receiver) {
            when(callbackType){
                0 -> {
                    // Type 0 expects a Long, so any other value fails the cast.
                    val coins = p1 as Long
                    // The hint goes ahead only when the count is at least the hint price; a price
                    // of 10 with exactly 10 bulbs is enough.
                    if (coins >= BulbPrices.priceFor(BulbPrices.hintType)) {
                        (requireView() as LevelView).showHintUsed(currentLevel())
                        (requireView() as BaseLevelFragment<*>).showBulbsSpent(coins, BulbPrices.priceFor(BulbPrices.hintType))
                        // After a one-second delay the task runs on the post-execution scheduler,
                        // repeats hintRepeatCount times, and its subscription is kept in
                        // hintDisposable.
                        hintDisposable = Completable.fromCallable(MultiTaskCallable(this, 13))
                                .delay(1, TimeUnit.SECONDS)
                                .subscribeOn(executionContext.getPostExecutionScheduler())
                                .observeOn(executionContext.getPostExecutionScheduler())
                                .repeat(hintRepeatCount)
                                .subscribe(
                                        CallbackAdapter(this, 13), SuccessForwarder(17, LeaderboardCallback(24)))
                    } else {
                        onNotEnoughBulbs()
                    }
                }
                else -> {
                    // Any type other than 0 expects a Throwable and passes it to the view's error
                    // handler.
                    val error = p1 as Throwable
                    requireView().handleError(error)
                }
            }
            Unit
        }
    }
}
