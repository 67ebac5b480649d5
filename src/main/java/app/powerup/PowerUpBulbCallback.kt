/*
 * Handles the result of one step of a power-up purchase for a GameState owner, as either an RxJava
 * Consumer or a Kotlin function. caseIndex picks the branch. Cases 0, 2, 4, 6 and 11 read the
 * value as whether the power-up is affordable. If it is, they post a DismissCallback with a
 * case-specific index after the fragment's transition; if not, they ask the level fragment to show
 * the not-enough-bulbs screen for that power-up. Case 8 only looks up the view. Every other index,
 * including any outside 0 to 12, reads the value as a Throwable for the view's handleError.
 */
package app.powerup

import net.selvovex.entities.levels.PowerUp as BulbPrices
import app.levelnav.LevelFragmentBase
import io.reactivex.functions.Consumer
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
) : Function1<Any?, Any?>, Consumer<Any?> {

    /**
     * Rx delivery goes through accept, which calls invoke, so both entry points share the same
     * branching.
     */
    override fun accept(t: Any?) { invoke(t) }

    /**
     * A value of the wrong type for the chosen case throws ClassCastException; for example, a
     * Boolean sent to case 3 or a Throwable sent to case 0.
     */
    override fun invoke(p1: Any?) = when (caseIndex) {
        0 -> {
            val canIAfford = p1 as Boolean
            if (canIAfford) {
                // The view must be a UsePowerUpBulbFragment here and a LevelFragmentBase in the
                // else branch, or the cast throws.
                val fragment = owner.requireView() as UsePowerUpBulbFragment
                fragment.postAfterTransition(DismissCallback(fragment, 4))
            } else {
                // When the bulbs are not enough, the view gets the level id and options
                // together with the power-up it could not pay for, here SAVE_ME.
                (owner.requireView() as LevelFragmentBase<*>).showNotEnoughBulbs(owner.levelId,
                    owner.canUseSaveMe,
                    BulbPrices.SAVE_ME,
                    owner.canUseHint,
                    owner.canUseStopTimer,
                    owner.canUsePassRound,
                    owner.canUsePassLevel)
            }
            // Makes the branch yield Unit, whatever postAfterTransition or showNotEnoughBulbs
            // return.
            Unit
        }
        1 -> {
            val th = p1 as Throwable
            val fragment = owner.requireView() as UsePowerUpBulbFragment
            // Unlike the other error cases, this one also posts a DismissCallback with index 6 on
            // the background layout before showing the error. View.post queues it rather than
            // running it here.
            fragment.backgroundLayout.post(DismissCallback(fragment, 6))
            owner.requireView().handleError(th)
        }
        2 -> {
            val canIAfford = p1 as Boolean
            if (canIAfford) {
                val fragment = owner.requireView() as UsePowerUpBulbFragment
                // Affordable flows post DismissCallback indexes 4, 3, 5, 1 and 2 for cases 0, 2,
                // 4, 6 and 11. Unaffordable ones pass SAVE_ME, HINT, PASS_LEVEL, PASS_ROUND and 0.
                fragment.postAfterTransition(DismissCallback(fragment, 3))
            } else {
                (owner.requireView() as LevelFragmentBase<*>).showNotEnoughBulbs(owner.levelId,
                    owner.canUseSaveMe,
                    BulbPrices.HINT,
                    owner.canUseHint,
                    owner.canUseStopTimer,
                    owner.canUsePassRound,
                    owner.canUsePassLevel)
            }
            Unit
        }
        3 -> {
            val th = p1 as Throwable
            owner.requireView().handleError(th)
        }
        4 -> {
            val canIAfford = p1 as Boolean
            if (canIAfford) {
                val fragment = owner.requireView() as UsePowerUpBulbFragment
                fragment.postAfterTransition(DismissCallback(fragment, 5))
            } else {
                (owner.requireView() as LevelFragmentBase<*>).showNotEnoughBulbs(owner.levelId,
                    owner.canUseSaveMe,
                    BulbPrices.PASS_LEVEL,
                    owner.canUseHint,
                    owner.canUseStopTimer,
                    owner.canUsePassRound,
                    owner.canUsePassLevel)
            }
            Unit
        }
        5 -> {
            val th = p1 as Throwable
            owner.requireView().handleError(th)
        }
        6 -> {
            val canIAfford = p1 as Boolean
            if (canIAfford) {
                val fragment = owner.requireView() as UsePowerUpBulbFragment
                fragment.postAfterTransition(DismissCallback(fragment, 1))
            } else {
                // Uses PASS_ROUND, the power-up this flow buys.
                (owner.requireView() as LevelFragmentBase<*>).showNotEnoughBulbs(owner.levelId,
                    owner.canUseSaveMe,
                    BulbPrices.PASS_ROUND,
                    owner.canUseHint,
                    owner.canUseStopTimer,
                    owner.canUsePassRound,
                    owner.canUsePassLevel)
            }
            Unit
        }
        7 -> {
            val th = p1 as Throwable
            owner.requireView().handleError(th)
        }
        8 -> {
            val canIAfford = p1 as Boolean
            // both outcomes only look up the view
            if (canIAfford) {
                owner.requireView()
            } else {
                owner.requireView()
            }
            Unit
        }
        9 -> {
            val th = p1 as Throwable
            owner.requireView().handleError(th)
        }
        10 -> {
            val th = p1 as Throwable
            owner.requireView().handleError(th)
        }
        11 -> {
            val canIAfford = p1 as Boolean
            if (canIAfford) {
                val fragment = owner.requireView() as UsePowerUpBulbFragment
                fragment.postAfterTransition(DismissCallback(fragment, 2))
            } else {
                // The power-up passed here is 0, the value of STOP_TIMER.
                (owner.requireView() as LevelFragmentBase<*>).showNotEnoughBulbs(owner.levelId,
                    owner.canUseSaveMe,
                    0,
                    owner.canUseHint,
                    owner.canUseStopTimer,
                    owner.canUsePassRound,
                    owner.canUsePassLevel)
            }
            Unit
        }
        12 -> {
            val th = p1 as Throwable
            owner.requireView().handleError(th)
        }
        else -> {
            // Any caseIndex not listed above, such as 13 or -1, is handled as an error.
            val th = p1 as Throwable
            owner.requireView().handleError(th)
        }
    }
}
