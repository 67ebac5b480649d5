/*
 * Builds the tutorial fragment for a game level, or returns null when the level has no tutorial.
 * The single companion function matches the level number and collects two lists for that level:
 * tutorial texts, looked up through RStringUtils, and drawable resource ids. It passes both lists,
 * together with the session id and level, to TutorialFragment.instance. The caller picks the
 * fragment type T, and the result is cast to it without a runtime check.
 */
package net.selvovex.smarter.presentation.game.tutorial

import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RStringUtils

/**
 * The class holds no state and is never instantiated for its work; callers use only the companion
 * function.
 */
class TutorialFragmentCreator {

    companion object {

        /**
         * The warning is suppressed because each branch casts to the erased type parameter T. That
         * cast cannot be checked at runtime, so a T that does not match the created fragment only
         * fails later, where the caller uses the result as that type.
         */
        @Suppress("UNCHECKED_CAST")
        fun <T : TutorialFragment> createTutorialForLevel(sessionId: Int, level:Int) : T? = when(level) {
            2 -> {
                // Text and image at the same index form one tutorial page, so every branch keeps
                // both lists the same length; adding a page means appending to both lists in the
                // same position.
                val texts = arrayListOf(
                        RStringUtils.getString(R.string.accuracy2_tutorial_1),
                        RStringUtils.getString(R.string.accuracy2_tutorial_2),
                        RStringUtils.getString(R.string.accuracy2_tutorial_3)
                )

                val images = arrayListOf(
                        R.drawable.ic_tutorial_accuracy_2_1,
                        R.drawable.ic_tutorial_accuracy_2_2,
                        R.drawable.ic_tutorial_accuracy_2_3)

                // Texts are turned into strings here, before the fragment exists, while images are
                // passed on as resource ids.
                TutorialFragment.instance(texts, images, sessionId, level) as T
            }
            9 -> {
                val texts = arrayListOf(
                        RStringUtils.getString(R.string.accuracy8_tutorial_1),
                        RStringUtils.getString(R.string.accuracy8_tutorial_2),
                        RStringUtils.getString(R.string.accuracy8_tutorial_3)
                )

                val images = arrayListOf(
                        R.drawable.ic_tutorial_accuracy_9_1,
                        R.drawable.ic_tutorial_accuracy_9_2,
                        R.drawable.ic_tutorial_accuracy_9_3)


                TutorialFragment.instance(texts, images, sessionId, level) as T
            }
            // This multitasking level has two pages, so both of its lists hold two entries.
            203 -> {
                val texts = arrayListOf(
                        RStringUtils.getString(R.string.mt1_tutorial_1),
                        RStringUtils.getString(R.string.mt1_tutorial_2)
                )

                val images = arrayListOf(
                        R.drawable.ic_tutorial_multitasking_1_1,
                        R.drawable.ic_tutorial_multitasking_1_2)

                TutorialFragment.instance(texts, images, sessionId, level) as T
            }
            // The level number carries the game group in its hundreds (3xx here) and the game
            // within it in its lower digits, matching the d9 and dexterity_9 resource names.
            309 -> {
                val texts = arrayListOf(
                        RStringUtils.getString(R.string.d9_tutorial_1),
                        RStringUtils.getString(R.string.d9_tutorial_2),
                        RStringUtils.getString(R.string.d9_tutorial_3)
                )

                val images = arrayListOf(
                        R.drawable.ic_tutorial_dexterity_9_1,
                        R.drawable.ic_tutorial_dexterity_9_2,
                        R.drawable.ic_tutorial_dexterity_9_3)

                TutorialFragment.instance(texts, images, sessionId, level) as T
            }
            440 -> {
                val texts = arrayListOf(
                        RStringUtils.getString(R.string.logic_connecter_tutorial_1),
                        RStringUtils.getString(R.string.logic_connecter_tutorial_2)
                )

                val images = arrayListOf(
                        R.drawable.ic_tutorial_infinity_1,
                        R.drawable.ic_tutorial_infinity_2)

                TutorialFragment.instance(texts, images, sessionId, level) as T
            }
            // A single-page tutorial still goes through lists, each holding exactly one element.
            502 -> {
                val texts = arrayListOf(
                        RStringUtils.getString(R.string.math_2_tutorial_1)
                )

                val images = arrayListOf(
                        R.drawable.ic_tutorial_math_2_1)

                TutorialFragment.instance(texts, images, sessionId, level) as T
            }
            // This is the longest tutorial, with four text and image pairs.
            508 -> {
                val texts = arrayListOf(
                        RStringUtils.getString(R.string.math_8_tutorial_1),
                        RStringUtils.getString(R.string.math_8_tutorial_2),
                        RStringUtils.getString(R.string.math_8_tutorial_3),
                        RStringUtils.getString(R.string.math_8_tutorial_4)
                )

                val images = arrayListOf(
                        R.drawable.ic_tutorial_math_8_1,
                        R.drawable.ic_tutorial_math_8_2,
                        R.drawable.ic_tutorial_math_8_3,
                        R.drawable.ic_tutorial_math_8_4)

                TutorialFragment.instance(texts, images, sessionId, level) as T
            }
            604 -> {
                val texts = arrayListOf(
                        RStringUtils.getString(R.string.memory4_tutorial_1),
                        RStringUtils.getString(R.string.memory4_tutorial_2),
                        RStringUtils.getString(R.string.memory4_tutorial_3)
                )

                val images = arrayListOf(
                        R.drawable.ic_tutorial_memory_4_1,
                        R.drawable.ic_tutorial_memory_4_2,
                        R.drawable.ic_tutorial_memory_4_3)

                TutorialFragment.instance(texts, images, sessionId, level) as T
            }
            805 -> {
                val texts = arrayListOf(
                        RStringUtils.getString(R.string.cc5_tutorial_1),
                        RStringUtils.getString(R.string.cc5_tutorial_2),
                        RStringUtils.getString(R.string.cc5_tutorial_3)
                )

                val images = arrayListOf(
                        R.drawable.ic_tutorial_color_5_1,
                        R.drawable.ic_tutorial_color_5_2,
                        R.drawable.ic_tutorial_color_5_3)

                TutorialFragment.instance(texts, images, sessionId, level) as T
            }
            // Levels 304 and 305 sit after 805, but when compares against each constant value, so
            // moving a branch changes nothing.
            304 -> {
                val texts = arrayListOf(
                        RStringUtils.getString(R.string.d4_tutorial_1),
                        RStringUtils.getString(R.string.d4_tutorial_2)
                )

                val images = arrayListOf(
                        R.drawable.ic_tutorial_dexterity_4_1,
                        R.drawable.ic_tutorial_dexterity_4_2)

                TutorialFragment.instance(texts, images, sessionId, level) as T
            }
            // Like level 502, this tutorial has one page.
            305 -> {
                val texts = arrayListOf(
                        RStringUtils.getString(R.string.d5_tutorial_1)
                )

                val images = arrayListOf(
                        R.drawable.ic_tutorial_dexterity_5_1)

                TutorialFragment.instance(texts, images, sessionId, level) as T
            }
            else -> null
        }
    }
}
