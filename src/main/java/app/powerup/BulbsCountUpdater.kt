/*
 * Updates the bulb-spending screen each time a new bulb total arrives. The total can come through
 * accept, as an RxJava Consumer, or through invoke, as a UnaryFunction; both lead to the same
 * update. The total is written to the balance text. Then each of the five power-up rows is either
 * shown with its price from BulbPrices.getPowerUpSpend or hidden, according to its constructor
 * flag. The hint row also needs a text chosen by the level type. The class keeps nothing between
 * calls beyond its constructor values, so every call rewrites the rows it shows from scratch, then
 * posts a DismissCallback to the fragment's background layout.
 */
package app.powerup

import android.view.View
import net.selvovex.entities.levels.PowerUp as BulbPrices
import io.reactivex.functions.Consumer
import app.ui.util.StringResources
import functions.UnaryFunction
import net.selvovex.smarter.presentation.game.spendbulbs.UsePowerUpBulbFragment

/**
 * Fills the power-up purchase screen whenever a bulb count arrives. The five show flags are fixed
 * at construction, so each call shows and hides the same rows; only the count, texts and prices
 * are refreshed. presenter.requireView() must return a UsePowerUpBulbFragment on every call, or each
 * cast throws ClassCastException.
 */
class BulbsCountUpdater(val presenter: GameState, val showHint : Boolean, val powerUpType : Int,
                        val showStopTimer : Boolean, val showPassRound : Boolean,
                        val showSaveMe : Boolean, val showPassLevel : Boolean) : UnaryFunction<Long, Unit>, Consumer<Any?> {

    /**
     * Turns the untyped Consumer item into a Long and hands it to invoke. A null item, or a boxed
     * value of another type such as an Integer, makes the cast throw before any view is touched.
     * The stream that feeds this consumer must therefore emit only Long values.
     */
    override fun accept(t: Any?) = invoke(t as Long)

    /**
     * Writes straight into Android views, so Android requires this to run on the main thread. The
     * balance is shown as the plain decimal form of value: 1500 becomes "1500", and a negative
     * count keeps its minus sign. Each access goes through presenter.requireView() again, so every
     * row uses whichever view the presenter returns at that moment.
     */
    override fun invoke(value: Long) {

        (presenter.requireView() as UsePowerUpBulbFragment).bulbsValue_textView.text = value.toString()
        // When showHint is false, the whole lookup below is skipped and the outer else hides the
        // hint row. In that case powerUpType has no effect on the screen at all.
        if(showHint) {
            // The hint price is fetched before the text is chosen, so it is read even when an
            // empty text then hides the row. It is written to the screen only in the visible
            // branch further down.
            val hintPrice = BulbPrices.getPowerUpSpend(BulbPrices.HINT)
            // Hint text for the level type; an empty text hides the hint
            val hintStringValue = when (powerUpType) {
                // Types 1 to 52 form the first block. Each type maps to exactly one string
                // resource, and many types share a resource. For example, powerUpType 7 yields the
                // text of resource 2131821819, the same resource as types 9, 13, 30 and 51. Types
                // 3 or 4 yield the resource that the else branch also returns.
                1 -> StringResources.getString(2131821817)
                2 -> StringResources.getString(2131821816)
                3 -> StringResources.getString(2131821807)
                4 -> StringResources.getString(2131821807)
                5 -> StringResources.getString(2131821807)
                6 -> StringResources.getString(2131821807)
                7 -> StringResources.getString(2131821819)
                8 -> StringResources.getString(2131821807)
                9 -> StringResources.getString(2131821819)
                10 -> StringResources.getString(2131821807)
                11 -> StringResources.getString(2131821807)
                12 -> StringResources.getString(2131821807)
                13 -> StringResources.getString(2131821819)
                14 -> StringResources.getString(2131821807)
                15 -> StringResources.getString(2131821816)
                16 -> StringResources.getString(2131821807)
                17 -> StringResources.getString(2131821807)
                18 -> StringResources.getString(2131821807)
                19 -> StringResources.getString(2131821807)
                20 -> StringResources.getString(2131821807)
                21 -> StringResources.getString(2131821807)
                22 -> StringResources.getString(2131821817)
                23 -> StringResources.getString(2131821807)
                24 -> StringResources.getString(2131821807)
                25 -> StringResources.getString(2131821807)
                26 -> StringResources.getString(2131821807)
                27 -> StringResources.getString(2131821807)
                28 -> StringResources.getString(2131821807)
                29 -> StringResources.getString(2131821807)
                30 -> StringResources.getString(2131821819)
                31 -> StringResources.getString(2131821816)
                32 -> StringResources.getString(2131821807)
                33 -> StringResources.getString(2131821807)
                34 -> StringResources.getString(2131821807)
                35 -> StringResources.getString(2131821827)
                36 -> StringResources.getString(2131821816)
                37 -> StringResources.getString(2131821816)
                38 -> StringResources.getString(2131821807)
                39 -> StringResources.getString(2131821807)
                40 -> StringResources.getString(2131821816)
                41 -> StringResources.getString(2131821807)
                42 -> StringResources.getString(2131821816)
                43 -> StringResources.getString(2131821807)
                44 -> StringResources.getString(2131821816)
                45 -> StringResources.getString(2131821827)
                46 -> StringResources.getString(2131821827)
                47 -> StringResources.getString(2131821807)
                48 -> StringResources.getString(2131821807)
                49 -> StringResources.getString(2131821807)
                50 -> StringResources.getString(2131821807)
                51 -> StringResources.getString(2131821819)
                52 -> StringResources.getString(2131821816)

                // In the 101 to 138 block only two resources appear. Types 107, 121 and 136 take
                // 2131821814, and every other type here uses the same resource as the else branch.
                // A change to that shared default therefore affects almost this entire block.
                101 -> StringResources.getString(2131821807)
                102 -> StringResources.getString(2131821807)
                103 -> StringResources.getString(2131821807)
                104 -> StringResources.getString(2131821807)
                105 -> StringResources.getString(2131821807)
                106 -> StringResources.getString(2131821807)
                107 -> StringResources.getString(2131821814)
                108 -> StringResources.getString(2131821807)
                109 -> StringResources.getString(2131821807)
                110 -> StringResources.getString(2131821807)
                111 -> StringResources.getString(2131821807)
                112 -> StringResources.getString(2131821807)
                113 -> StringResources.getString(2131821807)
                114 -> StringResources.getString(2131821807)
                115 -> StringResources.getString(2131821807)
                116 -> StringResources.getString(2131821807)
                117 -> StringResources.getString(2131821807)
                118 -> StringResources.getString(2131821807)
                119 -> StringResources.getString(2131821807)
                120 -> StringResources.getString(2131821807)
                121 -> StringResources.getString(2131821814)
                122 -> StringResources.getString(2131821807)
                123 -> StringResources.getString(2131821807)
                124 -> StringResources.getString(2131821807)
                125 -> StringResources.getString(2131821807)
                126 -> StringResources.getString(2131821807)
                127 -> StringResources.getString(2131821807)
                128 -> StringResources.getString(2131821807)
                129 -> StringResources.getString(2131821807)
                130 -> StringResources.getString(2131821807)
                131 -> StringResources.getString(2131821807)
                132 -> StringResources.getString(2131821807)
                133 -> StringResources.getString(2131821807)
                134 -> StringResources.getString(2131821807)
                135 -> StringResources.getString(2131821807)
                136 -> StringResources.getString(2131821814)
                137 -> StringResources.getString(2131821807)
                138 -> StringResources.getString(2131821807)

                // Types 201 to 220. Types 202, 205 and 212 share one resource, and 207 has its
                // own. Types 219 and 220 reuse the resource that also opens the 301 block and
                // appears for 509, 514, 516, 519 and 527.
                201 -> StringResources.getString(2131821807)
                202 -> StringResources.getString(2131821831)
                203 -> StringResources.getString(2131821807)
                204 -> StringResources.getString(2131821807)
                205 -> StringResources.getString(2131821831)
                206 -> StringResources.getString(2131821807)
                207 -> StringResources.getString(2131821829)
                208 -> StringResources.getString(2131821807)
                209 -> StringResources.getString(2131821807)
                210 -> StringResources.getString(2131821807)
                211 -> StringResources.getString(2131821807)
                212 -> StringResources.getString(2131821831)
                213 -> StringResources.getString(2131821807)
                214 -> StringResources.getString(2131821807)
                215 -> StringResources.getString(2131821807)
                216 -> StringResources.getString(2131821807)
                217 -> StringResources.getString(2131821807)
                218 -> StringResources.getString(2131821807)
                219 -> StringResources.getString(2131821826)
                220 -> StringResources.getString(2131821826)

                // Keys are matched exactly, not by range. A type in a gap, such as 329 after this
                // block ends at 328, falls through to the else branch instead of taking its
                // neighbour's text.
                301 -> StringResources.getString(2131821826)
                302 -> StringResources.getString(2131821822)
                303 -> StringResources.getString(2131821833)
                304 -> StringResources.getString(2131821807)
                305 -> StringResources.getString(2131821825)
                306 -> StringResources.getString(2131821815)
                307 -> StringResources.getString(2131821822)
                308 -> StringResources.getString(2131821833)
                309 -> StringResources.getString(2131821807)
                310 -> StringResources.getString(2131821825)
                311 -> StringResources.getString(2131821825)
                312 -> StringResources.getString(2131821833)
                313 -> StringResources.getString(2131821833)
                314 -> StringResources.getString(2131821822)
                315 -> StringResources.getString(2131821825)
                316 -> StringResources.getString(2131821807)
                317 -> StringResources.getString(2131821833)
                318 -> StringResources.getString(2131821807)
                319 -> StringResources.getString(2131821825)
                320 -> StringResources.getString(2131821807)
                321 -> StringResources.getString(2131821807)
                322 -> StringResources.getString(2131821807)
                323 -> StringResources.getString(2131821807)
                324 -> StringResources.getString(2131821807)
                325 -> StringResources.getString(2131821807)
                326 -> StringResources.getString(2131821807)
                327 -> StringResources.getString(2131821812)
                328 -> StringResources.getString(2131821812)

                // Within 401 to 442, types 401 to 439 all use the default resource. Only 440, 441
                // and 442 differ, and those three share 2131821810.
                401 -> StringResources.getString(2131821807)
                402 -> StringResources.getString(2131821807)
                403 -> StringResources.getString(2131821807)
                404 -> StringResources.getString(2131821807)
                405 -> StringResources.getString(2131821807)
                406 -> StringResources.getString(2131821807)
                407 -> StringResources.getString(2131821807)
                408 -> StringResources.getString(2131821807)
                409 -> StringResources.getString(2131821807)
                410 -> StringResources.getString(2131821807)
                411 -> StringResources.getString(2131821807)
                412 -> StringResources.getString(2131821807)
                413 -> StringResources.getString(2131821807)
                414 -> StringResources.getString(2131821807)
                415 -> StringResources.getString(2131821807)
                416 -> StringResources.getString(2131821807)
                417 -> StringResources.getString(2131821807)
                418 -> StringResources.getString(2131821807)
                419 -> StringResources.getString(2131821807)
                420 -> StringResources.getString(2131821807)
                421 -> StringResources.getString(2131821807)
                422 -> StringResources.getString(2131821807)
                423 -> StringResources.getString(2131821807)
                424 -> StringResources.getString(2131821807)
                425 -> StringResources.getString(2131821807)
                426 -> StringResources.getString(2131821807)
                427 -> StringResources.getString(2131821807)
                428 -> StringResources.getString(2131821807)
                429 -> StringResources.getString(2131821807)
                430 -> StringResources.getString(2131821807)
                431 -> StringResources.getString(2131821807)
                432 -> StringResources.getString(2131821807)
                433 -> StringResources.getString(2131821807)
                434 -> StringResources.getString(2131821807)
                435 -> StringResources.getString(2131821807)
                436 -> StringResources.getString(2131821807)
                437 -> StringResources.getString(2131821807)
                438 -> StringResources.getString(2131821807)
                439 -> StringResources.getString(2131821807)
                440 -> StringResources.getString(2131821810)
                441 -> StringResources.getString(2131821810)
                442 -> StringResources.getString(2131821810)

                // Types 501 to 541. Types 510, 522 and 525 reuse resource 2131821808, which the
                // 601 and 801 blocks also use (for example 604 and 805). Types 540 and 541 share a
                // resource of their own.
                501 -> StringResources.getString(2131821807)
                502 -> StringResources.getString(2131821807)
                503 -> StringResources.getString(2131821807)
                504 -> StringResources.getString(2131821807)
                505 -> StringResources.getString(2131821807)
                506 -> StringResources.getString(2131821807)
                507 -> StringResources.getString(2131821807)
                508 -> StringResources.getString(2131821807)
                509 -> StringResources.getString(2131821826)
                510 -> StringResources.getString(2131821808)
                511 -> StringResources.getString(2131821807)
                512 -> StringResources.getString(2131821807)
                513 -> StringResources.getString(2131821807)
                514 -> StringResources.getString(2131821826)
                515 -> StringResources.getString(2131821807)
                516 -> StringResources.getString(2131821826)
                517 -> StringResources.getString(2131821807)
                518 -> StringResources.getString(2131821807)
                519 -> StringResources.getString(2131821826)
                520 -> StringResources.getString(2131821807)
                521 -> StringResources.getString(2131821807)
                522 -> StringResources.getString(2131821808)
                523 -> StringResources.getString(2131821807)
                524 -> StringResources.getString(2131821807)
                525 -> StringResources.getString(2131821808)
                526 -> StringResources.getString(2131821828)
                527 -> StringResources.getString(2131821826)
                528 -> StringResources.getString(2131821807)
                529 -> StringResources.getString(2131821807)
                530 -> StringResources.getString(2131821828)
                531 -> StringResources.getString(2131821807)
                532 -> StringResources.getString(2131821807)
                533 -> StringResources.getString(2131821807)
                534 -> StringResources.getString(2131821807)
                535 -> StringResources.getString(2131821807)
                536 -> StringResources.getString(2131821807)
                537 -> StringResources.getString(2131821807)
                538 -> StringResources.getString(2131821807)
                539 -> StringResources.getString(2131821807)
                540 -> StringResources.getString(2131821824)
                541 -> StringResources.getString(2131821824)

                // Types 601 to 649 rotate through a small set of resources. Types 603, 611, 618,
                // 624, 641, 644 and 645 all map to 2131821820, the same resource as 840 in the
                // next block.
                601 -> StringResources.getString(2131821807)
                602 -> StringResources.getString(2131821807)
                603 -> StringResources.getString(2131821820)
                604 -> StringResources.getString(2131821808)
                605 -> StringResources.getString(2131821821)
                606 -> StringResources.getString(2131821818)
                607 -> StringResources.getString(2131821807)
                608 -> StringResources.getString(2131821807)
                609 -> StringResources.getString(2131821821)
                610 -> StringResources.getString(2131821807)
                611 -> StringResources.getString(2131821820)
                612 -> StringResources.getString(2131821818)
                613 -> StringResources.getString(2131821807)
                614 -> StringResources.getString(2131821808)
                615 -> StringResources.getString(2131821821)
                616 -> StringResources.getString(2131821807)
                617 -> StringResources.getString(2131821807)
                618 -> StringResources.getString(2131821820)
                619 -> StringResources.getString(2131821807)
                620 -> StringResources.getString(2131821821)
                621 -> StringResources.getString(2131821818)
                622 -> StringResources.getString(2131821807)
                623 -> StringResources.getString(2131821807)
                624 -> StringResources.getString(2131821820)
                625 -> StringResources.getString(2131821821)
                626 -> StringResources.getString(2131821807)
                627 -> StringResources.getString(2131821832)
                628 -> StringResources.getString(2131821807)
                629 -> StringResources.getString(2131821807)
                630 -> StringResources.getString(2131821818)
                631 -> StringResources.getString(2131821808)
                632 -> StringResources.getString(2131821807)
                633 -> StringResources.getString(2131821807)
                634 -> StringResources.getString(2131821832)
                635 -> StringResources.getString(2131821807)
                636 -> StringResources.getString(2131821807)
                637 -> StringResources.getString(2131821807)
                638 -> StringResources.getString(2131821807)
                639 -> StringResources.getString(2131821807)
                640 -> StringResources.getString(2131821807)
                641 -> StringResources.getString(2131821820)
                642 -> StringResources.getString(2131821807)
                643 -> StringResources.getString(2131821807)
                644 -> StringResources.getString(2131821820)
                645 -> StringResources.getString(2131821820)
                646 -> StringResources.getString(2131821807)
                647 -> StringResources.getString(2131821807)
                648 -> StringResources.getString(2131821807)
                649 -> StringResources.getString(2131821807)

                // No keys exist between 650 and 800, so any type in that range reaches the else
                // branch. This last block runs from 801 to 843 and ends with 843, which reuses
                // 2131821816 from the first block.
                801 -> StringResources.getString(2131821807)
                802 -> StringResources.getString(2131821807)
                803 -> StringResources.getString(2131821830)
                804 -> StringResources.getString(2131821807)
                805 -> StringResources.getString(2131821808)
                806 -> StringResources.getString(2131821813)
                807 -> StringResources.getString(2131821807)
                808 -> StringResources.getString(2131821830)
                809 -> StringResources.getString(2131821813)
                810 -> StringResources.getString(2131821807)
                811 -> StringResources.getString(2131821807)
                812 -> StringResources.getString(2131821807)
                813 -> StringResources.getString(2131821830)
                814 -> StringResources.getString(2131821813)
                815 -> StringResources.getString(2131821807)
                816 -> StringResources.getString(2131821807)
                817 -> StringResources.getString(2131821813)
                818 -> StringResources.getString(2131821807)
                819 -> StringResources.getString(2131821830)
                820 -> StringResources.getString(2131821808)
                821 -> StringResources.getString(2131821807)
                822 -> StringResources.getString(2131821807)
                823 -> StringResources.getString(2131821807)
                824 -> StringResources.getString(2131821808)
                825 -> StringResources.getString(2131821807)
                826 -> StringResources.getString(2131821807)
                827 -> StringResources.getString(2131821807)
                828 -> StringResources.getString(2131821807)
                829 -> StringResources.getString(2131821813)
                830 -> StringResources.getString(2131821807)
                831 -> StringResources.getString(2131821823)
                832 -> StringResources.getString(2131821807)
                833 -> StringResources.getString(2131821830)
                834 -> StringResources.getString(2131821807)
                835 -> StringResources.getString(2131821807)
                836 -> StringResources.getString(2131821807)
                837 -> StringResources.getString(2131821807)
                838 -> StringResources.getString(2131821828)
                839 -> StringResources.getString(2131821828)
                840 -> StringResources.getString(2131821820)
                841 -> StringResources.getString(2131821807)
                842 -> StringResources.getString(2131821807)
                843 -> StringResources.getString(2131821816)
                else -> StringResources.getString(2131821807)
            }

            // Whether the hint row appears depends on the string that was fetched, not on a fixed
            // list of types. Anything not listed, including 0, negatives and values above 843,
            // gets the resource shared by most listed types, so the row follows whatever that
            // resource contains. The text and price are written before the row is made visible, so
            // it shows the values from this call rather than from an earlier one.
            if (hintStringValue.isEmpty()) {
                (presenter.requireView() as UsePowerUpBulbFragment).hint_layout.visibility = View.GONE
            } else {
                (presenter.requireView() as UsePowerUpBulbFragment).hintText_textView.text = hintStringValue
                (presenter.requireView() as UsePowerUpBulbFragment).hintBulbsValue_textView.text = hintPrice.toString()
                (presenter.requireView() as UsePowerUpBulbFragment).hint_layout.visibility = View.VISIBLE
            }
        } else {
            (presenter.requireView() as UsePowerUpBulbFragment).hint_layout.visibility = View.GONE
        }
        // This row differs from the others in one way: each time it is shown, it is also set to
        // enabled. The hide branch changes only visibility and leaves isEnabled as it was. A
        // layout that was disabled earlier therefore becomes enabled again only on the next
        // refresh that shows it.
        if(showStopTimer){
            val stopTimerPrice = BulbPrices.getPowerUpSpend(0)
            (presenter.requireView() as UsePowerUpBulbFragment).stopTimer_layout.visibility = View.VISIBLE
            (presenter.requireView() as UsePowerUpBulbFragment).stopTimer_layout.isEnabled = true
            (presenter.requireView() as UsePowerUpBulbFragment).stopTimerBulbsValue_textView.text = stopTimerPrice.toString()
        } else {
            (presenter.requireView() as UsePowerUpBulbFragment).stopTimer_layout.visibility = View.GONE
        }

        // Shown rows take their price from the PASS_ROUND entry. Hidden rows use GONE instead of
        // INVISIBLE, so they take no space in the layout and the rows below them move up.
        if(showPassRound) {
            val passRoundPrice = BulbPrices.getPowerUpSpend(BulbPrices.PASS_ROUND)
            (presenter.requireView() as UsePowerUpBulbFragment).passRound_layout.visibility = View.VISIBLE
            (presenter.requireView() as UsePowerUpBulbFragment).passRoundBulbsValue_textView.text = passRoundPrice.toString()
        } else {
            (presenter.requireView() as UsePowerUpBulbFragment).passRound_layout.visibility = View.GONE
        }

        // As with the other rows, the hide branch only changes visibility and leaves the old price
        // text in the view. That stale text is overwritten the next time showSaveMe leads to this
        // row being shown.
        if(showSaveMe) {
            val saveMePrice = BulbPrices.getPowerUpSpend(BulbPrices.SAVE_ME)
            (presenter.requireView() as UsePowerUpBulbFragment).saveMe_layout.visibility = View.VISIBLE
            (presenter.requireView() as UsePowerUpBulbFragment).saveMeBulbsValue_textView.text = saveMePrice.toString()
        } else {
            (presenter.requireView() as UsePowerUpBulbFragment).saveMe_layout.visibility = View.GONE
        }

        // This is the last of the five row blocks. They do not depend on each other, so their
        // order matters only in one respect: all of them must finish before the dismissal callback
        // below is posted.
        if(showPassLevel) {
            val passLevelPrice = BulbPrices.getPowerUpSpend(BulbPrices.PASS_LEVEL)
            (presenter.requireView() as UsePowerUpBulbFragment).passLevel_layout.visibility = View.VISIBLE
            (presenter.requireView() as UsePowerUpBulbFragment).passLevelBulbsValue_textView.text = passLevelPrice.toString()
        } else {
            (presenter.requireView() as UsePowerUpBulbFragment).passLevel_layout.visibility = View.GONE
        }

        // The fragment is posted a DismissCallback through backgroundLayout's message queue, so
        // it runs only after this call returns and all the row updates above have been applied.
        // Every call posts one more callback, so invoking this several times queues several of
        // them.
        val fragment = presenter.requireView() as UsePowerUpBulbFragment
        // The fragment is captured once, just above, and handed to the callback. The callback
        // therefore works on the view that was current during this call, even if requireView
        // returns a different view by the time the message runs.
        fragment.backgroundLayout.post(DismissCallback(fragment, 6))
        // invoke yields Unit, as UnaryFunction<Long, Unit> requires, so callers get no value back.
        // All effects of a call are the view changes above and the posted callback.
        return
    }
}
