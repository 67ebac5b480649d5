/*
 * Builds a new multiplayer level fragment from a numeric level id. createLevel calls _createLevel,
 * whose when table creates one fragment class per listed id and throws for any other id, and it
 * replaces any throw with the first accuracy fragment. Ids fall into blocks by hundreds, one block
 * per skill category, and the last two digits match the number in the fragment class name. No
 * state is kept, so every call returns a fresh instance.
 */
package net.selvovex.smarter.presentation.game.multiplayer

import net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy.MultiplayerAccuracyLevel14Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy.MultiplayerAccuracyLevel15Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy.MultiplayerAccuracyLevel18Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy.MultiplayerAccuracyLevel1Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy.MultiplayerAccuracyLevel20Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy.MultiplayerAccuracyLevel22Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy.MultiplayerAccuracyLevel23Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy.MultiplayerAccuracyLevel25Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy.MultiplayerAccuracyLevel35Fragment_39
import net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy.MultiplayerAccuracyLevel36Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy.MultiplayerAccuracyLevel46Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy.MultiplayerAccuracyLevel4Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.attentiontodetails.MultiplayerAttentionToDetailsLevel11Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.attentiontodetails.MultiplayerAttentionToDetailsLevel13Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.attentiontodetails.MultiplayerAttentionToDetailsLevel14Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.attentiontodetails.MultiplayerAttentionToDetailsLevel15Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.attentiontodetails.MultiplayerAttentionToDetailsLevel16Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.attentiontodetails.MultiplayerAttentionToDetailsLevel18Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.attentiontodetails.MultiplayerAttentionToDetailsLevel32Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.attentiontodetails.MultiplayerAttentionToDetailsLevel36Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.attentiontodetails.MultiplayerAttentionToDetailsLevel37Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.attentiontodetails.MultiplayerAttentionToDetailsLevel4Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.attentiontodetails.MultiplayerAttentionToDetailsLevel5Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.attentiontodetails.MultiplayerAttentionToDetailsLevel7Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.colorcoordination.MultiplayerColorCoordinationLevel12Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.colorcoordination.MultiplayerColorCoordinationLevel15Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.colorcoordination.MultiplayerColorCoordinationLevel18Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.colorcoordination.MultiplayerColorCoordinationLevel19Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.colorcoordination.MultiplayerColorCoordinationLevel21Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.colorcoordination.MultiplayerColorCoordinationLevel31Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.colorcoordination.MultiplayerColorCoordinationLevel35Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.colorcoordination.MultiplayerColorCoordinationLevel37Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.colorcoordination.MultiplayerColorCoordinationLevel6Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.dexterity.MultiplayerDexterityLevel17Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.dexterity.MultiplayerDexterityLevel1Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.dexterity.MultiplayerDexterityLevel3Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.dexterity.MultiplayerDexterityLevel8Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.logic.MultiplayerLogicLevel16Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.logic.MultiplayerLogicLevel33Fragment_31
import net.selvovex.smarter.presentation.game.multiplayer.fragments.logic.MultiplayerLogicLevel35Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.logic.MultiplayerLogicLevel36Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.logic.MultiplayerLogicLevel5Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.math.MultiplayerMathLevel26Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.math.MultiplayerMathLevel9Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.memory.MultiplayerMemoryLevel11Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.memory.MultiplayerMemoryLevel22Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.memory.MultiplayerMemoryLevel28Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.memory.MultiplayerMemoryLevel39Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.memory.MultiplayerMemoryLevel3Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.memory.MultiplayerMemoryLevel7Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.multitasking.MultiplayerMultitaskingLevel10Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.multitasking.MultiplayerMultitaskingLevel4Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.multitasking.MultiplayerMultitaskingLevel6Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.multitasking.MultiplayerMultitaskingLevel9Fragment
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

/**
 * Holds no instance state. All behavior lives in the companion, so callers use
 * MultiplayerFragmentsCreator.createLevel without constructing the class.
 */
class MultiplayerFragmentsCreator {

    companion object {
        // Unknown level ids fall back to the first accuracy level
        fun <T : BaseLevelFragment<*>> createLevel(levelId: Int): T{
            // Catching Throwable covers the "Not a valid levelId" exception and also any error
            // raised while a fragment's constructor runs, so the caller never gets an exception
            // from here. Because T is erased, the casts inside are unchecked at this point. If T
            // is narrower than the class created, the ClassCastException appears where the caller
            // uses the result, outside this try.
            try {
                return _createLevel<T>(levelId)
            } catch (ignored: Throwable) {
                // The fallback is built fresh on each failure. For id 2 or 999 the caller gets
                // MultiplayerAccuracyLevel1Fragment, the same class as for id 1, and cannot tell
                // from the result that the id was unknown.
                return MultiplayerAccuracyLevel1Fragment() as T
            }

        }

        /**
         * Public, so a caller that needs to detect an invalid id can call this directly and
         * receive the exception instead of the fallback. T must be a supertype of the fragment
         * class the id selects.
         */
        fun <T : BaseLevelFragment<*>> _createLevel(levelId: Int): T {
            // The hundreds digit picks the category: 0 accuracy, 1 attention to details, 2
            // multitasking, 3 dexterity, 4 logic, 5 math, 6 memory and 8 color coordination. Each
            // digit is one less than that category's id in CategoryWheelMapper.getWheelTitle, and
            // no 7xx ids are listed. Ids missing from a block, such as 2 or 106, reach the else
            // branch and throw.
            return when (levelId) {
                // Each branch uses the no-argument constructor, so any per-level setup has to
                // arrive after creation, from the caller or the fragment's own lifecycle.
                1 -> MultiplayerAccuracyLevel1Fragment() as T
                4 -> MultiplayerAccuracyLevel4Fragment() as T
                14 -> MultiplayerAccuracyLevel14Fragment() as T
                15 -> MultiplayerAccuracyLevel15Fragment() as T
                18 -> MultiplayerAccuracyLevel18Fragment() as T
                20 -> MultiplayerAccuracyLevel20Fragment() as T
                22 -> MultiplayerAccuracyLevel22Fragment() as T
                23 -> MultiplayerAccuracyLevel23Fragment() as T
                25 -> MultiplayerAccuracyLevel25Fragment() as T
                // The class name carries a _39 suffix, but only id 35 selects it. Id 39 is not
                // listed and falls to the else branch.
                35 -> MultiplayerAccuracyLevel35Fragment_39() as T
                36 -> MultiplayerAccuracyLevel36Fragment() as T
                46 -> MultiplayerAccuracyLevel46Fragment() as T

                // Attention to details ids are 100 plus the level number in the class name, so 132
                // gives MultiplayerAttentionToDetailsLevel32Fragment.
                104 -> MultiplayerAttentionToDetailsLevel4Fragment() as T
                105 -> MultiplayerAttentionToDetailsLevel5Fragment() as T
                107 -> MultiplayerAttentionToDetailsLevel7Fragment() as T
                111 -> MultiplayerAttentionToDetailsLevel11Fragment() as T
                113 -> MultiplayerAttentionToDetailsLevel13Fragment() as T
                114 -> MultiplayerAttentionToDetailsLevel14Fragment() as T
                115 -> MultiplayerAttentionToDetailsLevel15Fragment() as T
                116 -> MultiplayerAttentionToDetailsLevel16Fragment() as T
                118 -> MultiplayerAttentionToDetailsLevel18Fragment() as T
                132 -> MultiplayerAttentionToDetailsLevel32Fragment() as T
                136 -> MultiplayerAttentionToDetailsLevel36Fragment() as T
                137 -> MultiplayerAttentionToDetailsLevel37Fragment() as T

                // Multitasking has four entries, 204, 206, 209 and 210. Ids 201 to 203 and the
                // rest of the 2xx block throw.
                204 -> MultiplayerMultitaskingLevel4Fragment() as T
                206 -> MultiplayerMultitaskingLevel6Fragment() as T
                209 -> MultiplayerMultitaskingLevel9Fragment() as T
                210 -> MultiplayerMultitaskingLevel10Fragment() as T

                // Dexterity ids follow the same pattern with a 300 offset: 317 minus 300 is 17,
                // giving MultiplayerDexterityLevel17Fragment.
                301 -> MultiplayerDexterityLevel1Fragment() as T
                303 -> MultiplayerDexterityLevel3Fragment() as T
                308 -> MultiplayerDexterityLevel8Fragment() as T
                317 -> MultiplayerDexterityLevel17Fragment() as T

                405 -> MultiplayerLogicLevel5Fragment() as T
                416 -> MultiplayerLogicLevel16Fragment() as T
                // Id 433 selects a class whose name ends in _31. Id 431 itself is not listed, so
                // it throws and createLevel falls back.
                433 -> MultiplayerLogicLevel33Fragment_31() as T
                435 -> MultiplayerLogicLevel35Fragment() as T
                436 -> MultiplayerLogicLevel36Fragment() as T

                // Math has only two entries, 509 and 526, so every other 5xx id ends in the
                // fallback.
                509 -> MultiplayerMathLevel9Fragment() as T
                526 -> MultiplayerMathLevel26Fragment() as T

                // Memory ids run from 603 to 639 with gaps; 639 minus 600 gives the Level39 class.
                603 -> MultiplayerMemoryLevel3Fragment() as T
                607 -> MultiplayerMemoryLevel7Fragment() as T
                611 -> MultiplayerMemoryLevel11Fragment() as T
                622 -> MultiplayerMemoryLevel22Fragment() as T
                628 -> MultiplayerMemoryLevel28Fragment() as T
                639 -> MultiplayerMemoryLevel39Fragment() as T

                // Color coordination starts at 800, not 700, in line with category id 9 in
                // getWheelTitle. For example, 806 gives
                // MultiplayerColorCoordinationLevel6Fragment.
                806 -> MultiplayerColorCoordinationLevel6Fragment() as T
                812 -> MultiplayerColorCoordinationLevel12Fragment() as T
                815 -> MultiplayerColorCoordinationLevel15Fragment() as T
                818 -> MultiplayerColorCoordinationLevel18Fragment() as T
                819 -> MultiplayerColorCoordinationLevel19Fragment() as T
                821 -> MultiplayerColorCoordinationLevel21Fragment() as T
                831 -> MultiplayerColorCoordinationLevel31Fragment() as T
                835 -> MultiplayerColorCoordinationLevel35Fragment() as T
                // A new multiplayer level needs a branch here with its matching id. Without one,
                // createLevel silently returns the first accuracy fragment for it.
                837 -> MultiplayerColorCoordinationLevel37Fragment() as T

                else -> throw Exception("Not a valid levelId")
            }
        }
    }
}
