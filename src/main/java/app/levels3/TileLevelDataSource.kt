/*
 * Supplies grid rounds in which one tile must be found among many. pairs links a tile drawable id
 * to a label string, and tileResIds is the pool of tiles shown. Both are filled once in init, and
 * pairs is shuffled there so index order gives a random target sequence. generate(index)
 * reshuffles the pool and packs it with the indexed pair's drawable as the single selected choice
 * and a prompt built from its label, and reset reshuffles both lists.
 */
package app.levels3

import flexbox.data.FlexboxData
import app.game.levels.GridChoiceProvider
import app.ui.util.StringResources
import java.util.ArrayDeque

class TileLevelDataSource : GridChoiceProvider {

    /**
     * This holds 42 entries, each a drawable id paired with its label.
     */
    val pairs = ArrayList<Pair<Int, String>>()
    /**
     * This holds 60 drawable ids. Every drawable id in pairs also appears here, so the target is
     * always among the tiles.
     */
    val tileResIds = ArrayList<Int>()


    init {
        // Labels are resolved through StringResources when the object is created, so they follow
        // the resources in effect at that moment.
        pairs.add(Pair(2131166404, StringResources.getString(2131821490)))
        pairs.add(Pair(2131166405, StringResources.getString(2131821491)))
        pairs.add(Pair(2131166406, StringResources.getString(2131821492)))
        pairs.add(Pair(2131166407, StringResources.getString(2131821493)))
        pairs.add(Pair(2131166409, StringResources.getString(2131821495)))
        pairs.add(Pair(2131166410, StringResources.getString(2131821496)))
        pairs.add(Pair(2131166411, StringResources.getString(2131821497)))
        pairs.add(Pair(2131166412, StringResources.getString(2131821498)))
        pairs.add(Pair(2131166414, StringResources.getString(2131821499)))
        pairs.add(Pair(2131166416, StringResources.getString(2131821500)))
        pairs.add(Pair(2131165673, StringResources.getString(2131821352)))
        pairs.add(Pair(2131166419, StringResources.getString(2131821502)))
        pairs.add(Pair(2131166421, StringResources.getString(2131821503)))
        pairs.add(Pair(2131166422, StringResources.getString(2131821504)))
        pairs.add(Pair(2131166423, StringResources.getString(2131821505)))

        pairs.add(Pair(2131166424, StringResources.getString(2131821506)))
        pairs.add(Pair(2131166425, StringResources.getString(2131821507)))
        pairs.add(Pair(2131166426, StringResources.getString(2131821508)))
        pairs.add(Pair(2131166427, StringResources.getString(2131821509)))
        pairs.add(Pair(2131166429, StringResources.getString(2131821510)))
        pairs.add(Pair(2131166430, StringResources.getString(2131821511)))
        pairs.add(Pair(2131166431, StringResources.getString(2131821512)))
        pairs.add(Pair(2131166433, StringResources.getString(2131821513)))
        pairs.add(Pair(2131166434, StringResources.getString(2131821514)))
        pairs.add(Pair(2131166435, StringResources.getString(2131821515)))
        pairs.add(Pair(2131166437, StringResources.getString(2131821517)))
        pairs.add(Pair(2131166438, StringResources.getString(2131821518)))
        pairs.add(Pair(2131166441, StringResources.getString(2131821519)))
        pairs.add(Pair(2131166442, StringResources.getString(2131821520)))
        pairs.add(Pair(2131166443, StringResources.getString(2131821521)))
        pairs.add(Pair(2131166444, StringResources.getString(2131821522)))
        pairs.add(Pair(2131166447, StringResources.getString(2131821525)))
        pairs.add(Pair(2131166402, StringResources.getString(2131821523)))
        pairs.add(Pair(2131166453, StringResources.getString(2131821527)))
        pairs.add(Pair(2131166455, StringResources.getString(2131821528)))
        pairs.add(Pair(2131166456, StringResources.getString(2131821529)))
        pairs.add(Pair(2131166457, StringResources.getString(2131821530)))
        pairs.add(Pair(2131166460, StringResources.getString(2131821533)))
        pairs.add(Pair(2131166461, StringResources.getString(2131821534)))
        pairs.add(Pair(2131166462, StringResources.getString(2131821535)))
        pairs.add(Pair(2131166463, StringResources.getString(2131821536)))
        pairs.add(Pair(2131166464, StringResources.getString(2131821537)))

        // Shuffling here makes pairs[0], pairs[1] and so on a random series of targets for
        // successive generate calls.
        pairs.shuffle()



        tileResIds.add(2131166401)
        tileResIds.add(2131166402)
        tileResIds.add(2131166403)

        tileResIds.add(2131166404)
        tileResIds.add(2131166405)
        tileResIds.add(2131166406)
        tileResIds.add(2131166407)
        tileResIds.add(2131166409)
        tileResIds.add(2131166410)
        tileResIds.add(2131166411)
        tileResIds.add(2131166412)
        tileResIds.add(2131166413)
        tileResIds.add(2131166414)
        tileResIds.add(2131166416)
        tileResIds.add(2131166417)
        tileResIds.add(2131166418)
        tileResIds.add(2131165673)
        tileResIds.add(2131166419)
        tileResIds.add(2131166420)
        tileResIds.add(2131166421)
        tileResIds.add(2131165948)
        tileResIds.add(2131166422)
        tileResIds.add(2131166423)
        tileResIds.add(2131166424)
        tileResIds.add(2131166425)

        tileResIds.add(2131166426)
        tileResIds.add(2131166427)
        tileResIds.add(2131166428)
        tileResIds.add(2131166429)

        tileResIds.add(2131166430)
        tileResIds.add(2131166431)
        tileResIds.add(2131166432)
        tileResIds.add(2131166433)

        tileResIds.add(2131166332)
        tileResIds.add(2131166434)
        tileResIds.add(2131166435)
        tileResIds.add(2131166437)

        tileResIds.add(2131166438)
        tileResIds.add(2131166439)
        tileResIds.add(2131166440)
        tileResIds.add(2131166441)

        tileResIds.add(2131166442)
        tileResIds.add(2131166443)
        tileResIds.add(2131166444)
        tileResIds.add(2131166445)

        tileResIds.add(2131166447)
        tileResIds.add(2131166448)
        tileResIds.add(2131166449)
        tileResIds.add(2131166450)

        tileResIds.add(2131166451)
        tileResIds.add(2131166453)
        tileResIds.add(2131166454)
        tileResIds.add(2131166455)

        tileResIds.add(2131166456)
        tileResIds.add(2131166457)
        tileResIds.add(2131166460)
        tileResIds.add(2131166461)

        tileResIds.add(2131166462)
        tileResIds.add(2131166463)
        tileResIds.add(2131166464)


    }

    /**
     * index selects the target pair, and a value outside 0 until 42 throws
     * IndexOutOfBoundsException from pairs[index].
     */
    override fun generate(index: Int): FlexboxData {
        // The pool is reshuffled on each call, so tile positions differ between rounds.
        tileResIds.shuffle()
        // The deque is passed into FlexboxData before the target id is added to it at the end of
        // the method.
        val selectedChoices = ArrayDeque<Int>()
        // The prompt is StringResources.getString with the pair's label as format argument, so for
        // index 2 it uses the label of the third pair after shuffling.
        val gridState = FlexboxData(
            tileResIds,
            null,
            selectedChoices, StringResources.getString(2131820700, pairs[index].second), true, 6, 10
        )
        // Only the target drawable id goes into the deque, so each round has exactly one selected
        // choice.
        selectedChoices.add(pairs[index].first)
        return gridState
    }

    /**
     * Reshuffling pairs maps the indices to a new random target order for the next run.
     */
    override fun reset() {
        tileResIds.shuffle()
        pairs.shuffle()
    }


}
