/*
 * Forwards a tap or animation event from one of three multitasking fragments to its presenter, run
 * as a Runnable built with four event arguments and a selector. mainActivityLabel picks the type
 * the generic fragment is cast to: 0 for MultitaskingLevel16Fragment, 1 for
 * MultitaskingLevel1Fragment_3 and any other value for MultitaskingLevel8Fragment. Nothing is
 * forwarded while that fragment reports isBusy. arg1 then names the control. Values 1 to 3 are
 * direction views whose background image is turned into an index, and higher values are boxes
 * whose background image is passed as is.
 */
package multitasking

import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel16Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel1Fragment_3
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel8Fragment

/**
 * arg3 and arg4 reach the presenter only for the direction controls; box events pass just arg1,
 * arg2 and the image.
 */
class PresenterUpdateTask(private val fragment: BaseLevelFragment<*>, private val arg1: Int, private val arg2: Int, private val arg3: Int, private val arg4: Long, private val mainActivityLabel: Int) : Runnable {
    override fun run() {
        when (mainActivityLabel) {
            0 -> {
                // No try surrounds the cast, so a fragment of another type throws
                // ClassCastException out of run.
                val level = fragment as MultitaskingLevel16Fragment
                // When isBusy is true the event is dropped, not queued or retried.
                if (!level.isBusy) {
                    when (arg1) {
                        // arg1 is passed on as well, so the presenter receives the same number
                        // that selected direction1 here.
                        1 -> level.presenter.handleTap(
                            arg1, arg2, arg3, arg4,
                            level.resourceToIndex(level.direction1.getBackgroundImage())
                        )

                        2 -> level.presenter.handleTap(
                            arg1, arg2, arg3, arg4,
                            level.resourceToIndex(level.direction2.getBackgroundImage())
                        )

                        3 -> level.presenter.handleTap(
                            arg1, arg2, arg3, arg4,
                            level.resourceToIndex(level.direction3.getBackgroundImage())
                        )

                        // Box numbers run one behind arg1: 4 reads box1 and 8 reads box5.
                        4 -> level.presenter.onGarageAnimationEnded(
                            arg1,
                            arg2, level.box1.getBackgroundImage()
                        )

                        5 -> level.presenter.onGarageAnimationEnded(
                            arg1,
                            arg2, level.box2.getBackgroundImage()
                        )

                        6 -> level.presenter.onGarageAnimationEnded(
                            arg1,
                            arg2, level.box3.getBackgroundImage()
                        )

                        7 -> level.presenter.onGarageAnimationEnded(
                            arg1,
                            arg2, level.box4.getBackgroundImage()
                        )

                        8 -> level.presenter.onGarageAnimationEnded(
                            arg1,
                            arg2, level.box5.getBackgroundImage()
                        )

                        else -> {}
                    }
                }
                return
            }

            1 -> {
                // This fragment has only three boxes, so arg1 values 7 and 8 fall to the empty
                // else and nothing happens.
                val level = fragment as MultitaskingLevel1Fragment_3
                if (!level.isBusy) {
                    when (arg1) {
                        // Here direction events call animateBox and box events call onBoxTapped,
                        // where the other fragments use handleTap and onGarageAnimationEnded.
                        1 -> level.presenter.animateBox(
                            arg1, arg2, arg3, arg4,
                            level.resourceToIndex(level.direction1.getBackgroundImage())
                        )

                        2 -> level.presenter.animateBox(
                            arg1, arg2, arg3, arg4,
                            level.resourceToIndex(level.direction2.getBackgroundImage())
                        )

                        3 -> level.presenter.animateBox(
                            arg1, arg2, arg3, arg4,
                            level.resourceToIndex(level.direction3.getBackgroundImage())
                        )

                        4 -> level.presenter.onBoxTapped(
                            arg1, arg2,
                            level.box1.getBackgroundImage()
                        )

                        5 -> level.presenter.onBoxTapped(
                            arg1, arg2,
                            level.box2.getBackgroundImage()
                        )

                        6 -> level.presenter.onBoxTapped(
                            arg1, arg2,
                            level.box3.getBackgroundImage()
                        )

                        else -> {}
                    }
                }
                return
            }

            else -> {
                // This branch is reached for every selector other than 0 and 1, including
                // negatives.
                val level = fragment as MultitaskingLevel8Fragment
                if (!level.isBusy) {
                    when (arg1) {
                        1 -> level.presenter.handleTap(
                            arg1, arg2, arg3, arg4,
                            level.getDirectionIndex(level.direction1.getBackgroundImage())
                        )

                        2 -> level.presenter.handleTap(
                            arg1, arg2, arg3, arg4,
                            level.getDirectionIndex(level.direction2.getBackgroundImage())
                        )

                        3 -> level.presenter.handleTap(
                            arg1, arg2, arg3, arg4,
                            level.getDirectionIndex(level.direction3.getBackgroundImage())
                        )

                        4 -> level.presenter.onGarageAnimationEnded(
                            arg1,
                            arg2, level.box1.getBackgroundImage()
                        )

                        5 -> level.presenter.onGarageAnimationEnded(
                            arg1,
                            arg2, level.box2.getBackgroundImage()
                        )

                        6 -> level.presenter.onGarageAnimationEnded(
                            arg1,
                            arg2, level.box3.getBackgroundImage()
                        )

                        7 -> level.presenter.onGarageAnimationEnded(
                            arg1,
                            arg2, level.box4.getBackgroundImage()
                        )

                        8 -> level.presenter.onGarageAnimationEnded(
                            arg1,
                            arg2, level.box5.getBackgroundImage()
                        )

                        else -> {}
                    }
                }
                return
            }
        }
    }
}
