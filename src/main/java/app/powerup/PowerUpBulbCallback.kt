package app.powerup

import app.levels6.BulbPrices
import app.spendbulbs.DismissCallback
import net.selvovex.smarter.presentation.game.spendbulbs.UsePowerUpBulbFragment

/**
 * Callback shared by the power-up purchase flows of [GameState]; [caseIndex] selects the branch.
 *
 * Cases 0, 2, 4, 6, 8 and 11 receive whether the power-up can be afforded,
 * all other cases receive a [Throwable] that is passed on to the view.
 */
class PowerUpBulbCallback(
    val owner: GameState,
    val caseIndex: Int,
) : Function1<Any?, Any?> {

    /**
     * Each case casts p1 to the type its flow delivers. A Boolean arriving at an error case, or a
     * Throwable at a Boolean case, throws ClassCastException.
     */
    override fun invoke(p1: Any?) = when (caseIndex) {
        0 -> {
            val canIAfford = p1 as Boolean
            if (canIAfford) {
                // The cast fails unless the view on screen is a UsePowerUpBulbFragment. The same
                // holds in the other affordable branches.
                val fragment = owner.getView() as UsePowerUpBulbFragment
                fragment.postAfterTransition(DismissCallback(fragment, 4))
            } else {
                // When the bulbs are not enough, the view gets the current score and options
                // together with this power-up's price, here stopTimerPrice.
                owner.getView().showNotEnoughBulbs(owner.score,
                    owner.mainOption,
                    BulbPrices.stopTimerPrice,
                    owner.firstOption,
                    owner.secondOption,
                    owner.thirdOption,
                    owner.fourthOption)
            }
            // Boolean cases return Unit. Error cases return whatever handleError returns.
            Unit
        }
        1 -> {
            val th = p1 as Throwable
            val fragment = owner.getView() as UsePowerUpBulbFragment
            // post only queues the dismissal on the layout, so handleError below does not wait for
            // it.
            fragment.backgroundLayout.post(DismissCallback(fragment, 6))
            owner.getView().handleError(th)
        }
        2 -> {
            val canIAfford = p1 as Boolean
            if (canIAfford) {
                val fragment = owner.getView() as UsePowerUpBulbFragment
                fragment.postAfterTransition(DismissCallback(fragment, 3))
            } else {
                owner.getView().showNotEnoughBulbs(owner.score,
                    owner.mainOption,
                    BulbPrices.hintPrice,
                    owner.firstOption,
                    owner.secondOption,
                    owner.thirdOption,
                    owner.fourthOption)
            }
            Unit
        }
        // Cases 3, 5, 7, 9, 10 and 12 and the else branch only forward the error. Unlike case 1,
        // they dismiss nothing.
        3 -> {
            val th = p1 as Throwable
            owner.getView().handleError(th)
        }
        4 -> {
            val canIAfford = p1 as Boolean
            if (canIAfford) {
                val fragment = owner.getView() as UsePowerUpBulbFragment
                fragment.postAfterTransition(DismissCallback(fragment, 5))
            } else {
                owner.getView().showNotEnoughBulbs(owner.score,
                    owner.mainOption,
                    BulbPrices.saveMePrice,
                    owner.firstOption,
                    owner.secondOption,
                    owner.thirdOption,
                    owner.fourthOption)
            }
            Unit
        }
        5 -> {
            val th = p1 as Throwable
            owner.getView().handleError(th)
        }
        6 -> {
            val canIAfford = p1 as Boolean
            if (canIAfford) {
                val fragment = owner.getView() as UsePowerUpBulbFragment
                fragment.postAfterTransition(DismissCallback(fragment, 1))
            } else {
                // Uses saveMePrice, the same price as case 4.
                owner.getView().showNotEnoughBulbs(owner.score,
                    owner.mainOption,
                    BulbPrices.saveMePrice,
                    owner.firstOption,
                    owner.secondOption,
                    owner.thirdOption,
                    owner.fourthOption)
            }
            Unit
        }
        7 -> {
            val th = p1 as Throwable
            owner.getView().handleError(th)
        }
        8 -> {
            val canIAfford = p1 as Boolean
            // both outcomes only look up the view
            if (canIAfford) {
                owner.getView()
            } else {
                owner.getView()
            }
            Unit
        }
        9 -> {
            val th = p1 as Throwable
            owner.getView().handleError(th)
        }
        10 -> {
            val th = p1 as Throwable
            owner.getView().handleError(th)
        }
        11 -> {
            val canIAfford = p1 as Boolean
            if (canIAfford) {
                val fragment = owner.getView() as UsePowerUpBulbFragment
                fragment.postAfterTransition(DismissCallback(fragment, 2))
            } else {
                // The price passed here is 0, not a BulbPrices value.
                owner.getView().showNotEnoughBulbs(owner.score,
                    owner.mainOption,
                    0,
                    owner.firstOption,
                    owner.secondOption,
                    owner.thirdOption,
                    owner.fourthOption)
            }
            Unit
        }
        12 -> {
            val th = p1 as Throwable
            owner.getView().handleError(th)
        }
        else -> {
            // Any caseIndex outside 0..12 is treated as an error case, so p1 must be a Throwable.
            val th = p1 as Throwable
            owner.getView().handleError(th)
        }
    }
}
