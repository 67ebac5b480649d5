/*
 * Supplies data for a picture-matching level. A shuffled list of id/text pairs holds the goals,
 * and a second list of integer ids makes up the board. Each level number selects a fixed block of
 * three pairs. The level's text joins their three strings into a formatted prompt, and their three
 * ids become the pick goals. `reset` reshuffles both lists, so level-to-goal assignment only
 * changes after a reset. `generate` reshuffles the board ids on every call.
 */
package app.levels3
import net.selvovex.smarter.R

import app.game.levels.GridChoiceProvider
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.grid.ValueUtils
import app.ui.util.StringResources
import flexbox.data.FlexboxData
import java.util.Collections

class PictureMatchLevels : GridChoiceProvider {

    /**
     * Reshuffling `cardPairs` here changes which three pairs each level number maps to; `iconIds`
     * is reshuffled anyway in every `generate` call.
     */
    override fun reset() {
        Collections.shuffle(iconIds)
        Collections.shuffle(cardPairs)
    }

    /**
     * Each entry pairs an integer id (first) with the text loaded for it (second). It holds 42
     * entries, so `generate` covers levels 1 to 14.
     */
    val cardPairs: ArrayList<IntPair<Int, String>>
    /**
     * Board ids for every level. Each first value in `cardPairs` is also passed into this list
     * here, directly or through `ValueUtils.addFourInts`, so a level's goals are among the ids
     * handed to the board.
     */
    val iconIds: ArrayList<Int>

    init {
        cardPairs = ArrayList()

        // Each text is loaded through StringResources when the object is built, so it reflects the
        // resources available at construction time.
        cardPairs.add(IntPair(2131166404, StringResources.getString(2131821490)))
        cardPairs.add(IntPair(2131166405, StringResources.getString(2131821491)))
        cardPairs.add(IntPair(2131166406, StringResources.getString(2131821492)))
        cardPairs.add(IntPair(2131166407, StringResources.getString(2131821493)))
        cardPairs.add(IntPair(2131166409, StringResources.getString(2131821495)))
        cardPairs.add(IntPair(2131166410, StringResources.getString(2131821496)))
        cardPairs.add(IntPair(2131166411, StringResources.getString(2131821497)))
        cardPairs.add(IntPair(2131166412, StringResources.getString(2131821498)))
        cardPairs.add(IntPair(2131166414, StringResources.getString(2131821499)))
        cardPairs.add(IntPair(2131166416, StringResources.getString(2131821500)))
        cardPairs.add(IntPair(2131165673, StringResources.getString(2131821352)))
        cardPairs.add(IntPair(2131166419, StringResources.getString(2131821502)))
        cardPairs.add(IntPair(2131166421, StringResources.getString(2131821503)))
        cardPairs.add(IntPair(2131166422, StringResources.getString(2131821504)))
        cardPairs.add(IntPair(2131166423, StringResources.getString(2131821505)))
        cardPairs.add(IntPair(2131166424, StringResources.getString(2131821506)))
        cardPairs.add(IntPair(2131166425, StringResources.getString(2131821507)))
        cardPairs.add(IntPair(2131166426, StringResources.getString(2131821508)))
        cardPairs.add(IntPair(2131166427, StringResources.getString(2131821509)))
        cardPairs.add(IntPair(2131166429, StringResources.getString(2131821510)))
        cardPairs.add(IntPair(2131166430, StringResources.getString(2131821511)))
        cardPairs.add(IntPair(2131166431, StringResources.getString(2131821512)))
        cardPairs.add(IntPair(2131166433, StringResources.getString(2131821513)))
        cardPairs.add(IntPair(2131166434, StringResources.getString(2131821514)))
        cardPairs.add(IntPair(2131166435, StringResources.getString(2131821515)))
        cardPairs.add(IntPair(2131166437, StringResources.getString(2131821517)))
        cardPairs.add(IntPair(2131166438, StringResources.getString(2131821518)))
        cardPairs.add(IntPair(2131166441, StringResources.getString(2131821519)))
        cardPairs.add(IntPair(2131166442, StringResources.getString(2131821520)))
        cardPairs.add(IntPair(2131166443, StringResources.getString(2131821521)))
        cardPairs.add(IntPair(2131166444, StringResources.getString(2131821522)))
        cardPairs.add(IntPair(2131166447, StringResources.getString(2131821525)))
        cardPairs.add(IntPair(2131166402, StringResources.getString(2131821523)))
        cardPairs.add(IntPair(2131166453, StringResources.getString(2131821527)))
        cardPairs.add(IntPair(2131166455, StringResources.getString(2131821528)))
        cardPairs.add(IntPair(2131166456, StringResources.getString(2131821529)))
        cardPairs.add(IntPair(2131166457, StringResources.getString(2131821530)))
        cardPairs.add(IntPair(2131166460, StringResources.getString(2131821533)))
        cardPairs.add(IntPair(2131166461, StringResources.getString(2131821534)))
        cardPairs.add(IntPair(2131166462, StringResources.getString(2131821535)))
        cardPairs.add(IntPair(2131166463, StringResources.getString(2131821536)))
        cardPairs.add(IntPair(2131166464, StringResources.getString(2131821537)))

        // Shuffled once at construction, so two instances will usually give different triples for
        // the same level.
        Collections.shuffle(cardPairs)

        // `iconIds` is not shuffled at construction; its first shuffle happens in `generate` or
        // `reset`.
        iconIds = ArrayList()

        iconIds.add(2131166401)
        iconIds.add(2131166402)
        iconIds.add(2131166403)
        iconIds.add(2131166404)
        iconIds.add(2131166405)
        iconIds.add(2131166406)
        iconIds.add(2131166407)
        iconIds.add(2131166409)
        iconIds.add(2131166410)
        iconIds.add(2131166411)
        iconIds.add(2131166412)
        iconIds.add(2131166413)
        iconIds.add(2131166414)
        iconIds.add(2131166416)
        iconIds.add(2131166417)
        iconIds.add(2131166418)
        iconIds.add(2131165673)
        iconIds.add(2131166419)
        iconIds.add(2131166420)
        iconIds.add(2131166421)
        iconIds.add(2131165948)
        iconIds.add(2131166422)
        iconIds.add(2131166423)
        iconIds.add(2131166424)
        iconIds.add(2131166425)

        // These calls extend `iconIds` in groups of four through `ValueUtils`; the ids around them
        // are added one at a time.
        ValueUtils.addFourInts(2131166426, 2131166427, 2131166428, 2131166429, iconIds)
        ValueUtils.addFourInts(2131166430, 2131166431, 2131166432, 2131166433, iconIds)
        ValueUtils.addFourInts(2131166332, 2131166434, 2131166435, 2131166437, iconIds)
        ValueUtils.addFourInts(2131166438, 2131166439, 2131166440, 2131166441, iconIds)
        ValueUtils.addFourInts(2131166442, 2131166443, 2131166444, 2131166445, iconIds)
        ValueUtils.addFourInts(2131166447, 2131166448, 2131166449, 2131166450, iconIds)
        ValueUtils.addFourInts(2131166451, 2131166453, 2131166454, 2131166455, iconIds)
        ValueUtils.addFourInts(2131166456, 2131166457, 2131166460, 2131166461, iconIds)

        iconIds.add(2131166462)
        iconIds.add(2131166463)
        iconIds.add(2131166464)
    }

    /**
     * Level numbers start at 1. Level 0 gives index 0 and reads `cardPairs[-3]`, and any level
     * above 14 reads past the 42 entries; both throw IndexOutOfBoundsException.
     */
    override fun generate(level: Int): FlexboxData {

        // Gives the board a new order on every call, even when the same level is generated again.
        Collections.shuffle(iconIds)

        // Each level uses three consecutive pairs
        val index = level * 3
        // Level n takes pairs 3n-3, 3n-2 and 3n-1; for example, level 2 gives index 6 and uses
        // pairs 3, 4 and 5.
        val first = cardPairs[index - 3]
        val second = cardPairs[index - 2]
        val third = cardPairs[index - 1]

        // Joins the three texts with ", " in pick order to fill the `picture_match` template.
        val colorText = first.second + ", " + second.second + ", " + third.second

        val pickGoals = ArrayList<Int>()
        pickGoals.add(first.first)
        pickGoals.add(second.first)
        pickGoals.add(third.first)

        val colors = StringResources.getFormattedString(R.string.picture_match, colorText)
        // Passes the shared `iconIds` list as the board and the three ids as goals; the remaining
        // constant arguments are fixed for every level.
        return FlexboxData(iconIds, pickGoals, null, colors, false, 6, 10)
    }
}
