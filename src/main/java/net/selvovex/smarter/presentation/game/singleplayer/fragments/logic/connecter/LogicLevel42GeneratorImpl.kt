/*
 * Hands out puzzle boards made of ConnecterEntity items by cycling through eight fixed layouts,
 * built by get1 to get7 and get10. The list field is a pool of boards. init fills it once in
 * declaration order. generate removes and returns the front board, and once the pool is empty it
 * rebuilds all eight and shuffles them. Each layout method builds a new list of 36 entries. Each
 * entry pairs a list of drawable ids with one id chosen from that list, the _enabled id of the
 * same name, and a 0 or 1 flag taken from RRandom.randBool. Boards are rebuilt on every refill, so
 * the drawables stay fixed while the flags are drawn again on each pass.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.connecter

import java.util.Collections

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.entities.levels.logic.ConnecterEntity
import net.selvovex.presenters.game.singleplayer.levels.logic.LogicLevel40Generator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RRandom

/**
 * Implements LogicLevel40Generator by overriding its generate method. The only state is the pool
 * field, so two instances hand out boards independently, and a newly created instance always
 * begins its first pass with the get1 layout.
 */
class LogicLevel42GeneratorImpl : LogicLevel40Generator {

    /**
     * Pool of boards still to be handed out in the current pass; each element is one board of 36
     * entries. generate takes from the front with removeFirst, so between refills the size falls
     * from 8 to 0. Nothing reads it by index, and it drops each board as that board is returned.
     */
    private val list = mutableListOf<List<ConnecterEntity>>()

    /**
     * Fills the first pass without shuffling, so the first eight generate calls on an instance
     * return get1, get2, get3, get4, get5, get6, get7 and then get10. Every board is built here,
     * so all of the first pass's flags are drawn at construction time: 8 boards × 36 entries = 288
     * RRandom calls before generate is ever called.
     */
    init {
        list.add(get1())
        list.add(get2())
        list.add(get3())
        list.add(get4())
        list.add(get5())
        list.add(get6())
        list.add(get7())
        // The refill in generate adds the same eight methods. Keeping the two sequences in step is
        // what makes later passes cover exactly the layouts of the first pass.
        list.add(get10())
    }

    /**
     * Returns the next board paired with the constant 6. When the pool is empty it refills first,
     * so removeFirst never runs on an empty list. Within one pass each of the eight layouts comes
     * out once. Across a pass boundary the shuffle may move the layout just returned to the front,
     * so the same layout can appear twice in a row. Example: calls 1 to 8 return get1 through
     * get10 in order, and call 9 finds the pool empty, refills it and returns whichever board the
     * shuffle placed first.
     */
    override fun generate(level: Int): RPairDouble<List<ConnecterEntity>, Int> {
        // Once every board has been handed out, refill the pool in shuffled order
        if(list.isEmpty()) {
            // Each call here builds a new board rather than reusing an earlier one. Refilled
            // boards therefore share no list objects with boards handed out before, and every
            // entry's 0/1 flag is drawn again.
            list.add(get1())
            list.add(get2())
            list.add(get3())
            list.add(get4())
            list.add(get5())
            list.add(get6())
            list.add(get7())
            // get10 goes last here just as in init, but this order does not last, because the next
            // step reorders all eight boards.
            list.add(get10())

            // Collections.shuffle permutes the eight boards in place using its default random
            // source. It runs only on a refill, which is why the first pass keeps init's fixed
            // order.
            Collections.shuffle(list)
        }
        // removeFirst returns the front board and removes it from the pool, so the pool holds no
        // reference to a board once it has been handed out. The 6 is the same for every layout and
        // does not depend on which board is returned.
        return RPairDouble(list.removeFirst(), 6)
    }

    /**
     * Builds the first layout of 36 entries. It uses only the item1 family (two-id lists, 16
     * entries), the item2 family (four-id lists, 12 entries) and 8 empty entries, with no item3,
     * item4 or item5 drawables. The empties come in two runs of four, at indices 7 to 10 and 25 to
     * 28. In every entry the second argument is one of the ids in that entry's own first list, and
     * the third is the _enabled id of the same name; the other layout methods follow the same
     * pattern.
     */
    fun get1(): List<ConnecterEntity> {
        // This local list shadows the pool field of the same name, so every add below goes into
        // the new board and never into the pool. Renaming either one would change which list these
        // adds reach.
        val list = ArrayList<ConnecterEntity>()
        // Index 0. The arguments are: the list of four item2 disabled ids, the chosen disabled id
        // item2_2 from that list, its _enabled twin, then the flag. The flag is 1 when
        // RRandom.randBool() returns false and 0 when it returns true. For example, a true result
        // makes !true false, so the if picks 0.
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_2_disabled, R.drawable.ic_infinity_item2_2_enabled, if (!RRandom.randBool()) 1 else 0))
        // Indices 1 to 4 are four identical item1 entries that choose item1_2. Each calls RRandom
        // separately, so their flags can differ even though their drawables match.
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_2_disabled, R.drawable.ic_infinity_item1_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_2_disabled, R.drawable.ic_infinity_item1_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_2_disabled, R.drawable.ic_infinity_item1_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_2_disabled, R.drawable.ic_infinity_item1_2_enabled,if (!RRandom.randBool()) 1 else 0))
        // Index 5 is an item2 entry that chooses item2_3, closing the first six entries. It
        // matches index 0 in family but not in the chosen id.
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_3_enabled,if (!RRandom.randBool()) 1 else 0))
        // Index 6 chooses item1_1, the other of the two ids in the item1 list. An item1 entry can
        // only choose between these two values, while an item2 entry has four to choose from.
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_1_enabled,if (!RRandom.randBool()) 1 else 0))
        // Indices 7 to 10 are empty entries: a one-element list holding 0, and 0 for both chosen
        // ids. They use the same constructor call and still take one RRandom flag each, so the
        // board keeps exactly 36 entries and 36 random draws.
        list.add(ConnecterEntity(listOf(0), 0, 0,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(0), 0, 0,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(0), 0, 0,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(0), 0, 0,if (!RRandom.randBool()) 1 else 0))
        // Index 11 repeats the item1_1 choice of index 6, so the two item1_1 entries sit on either
        // side of the first empty run.
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_1_enabled,if (!RRandom.randBool()) 1 else 0))
        // Index 12 is an item2 entry that chooses item2_1. From here to index 24, item1 and item2
        // entries alternate irregularly with no empties.
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_1_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_2_disabled, R.drawable.ic_infinity_item1_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_3_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_2_disabled, R.drawable.ic_infinity_item2_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_2_disabled, R.drawable.ic_infinity_item1_2_enabled,if (!RRandom.randBool()) 1 else 0))
        // Index 17 chooses item2_4, the last of the four item2 ids. Indices 0, 5, 12 and 17
        // between them use all four item2 choices once.
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_4_disabled, R.drawable.ic_infinity_item2_4_enabled,if (!RRandom.randBool()) 1 else 0))
        // Index 18 starts the second half of the 36 entries. Counting from here there are 18
        // entries, of which 4 are empty.
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_2_disabled, R.drawable.ic_infinity_item2_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_2_disabled, R.drawable.ic_infinity_item1_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_4_disabled, R.drawable.ic_infinity_item2_4_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_1_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_2_disabled, R.drawable.ic_infinity_item1_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_3_enabled,if (!RRandom.randBool()) 1 else 0))
        // Index 24 chooses item1_1 just before the second empty run, just as index 6 does before
        // the first.
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_1_enabled,if (!RRandom.randBool()) 1 else 0))
        // Indices 25 to 28 repeat the empty pattern of indices 7 to 10, 18 entries later, bringing
        // the board's empty count to 8.
        list.add(ConnecterEntity(listOf(0), 0, 0,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(0), 0, 0,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(0), 0, 0,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(0), 0, 0,if (!RRandom.randBool()) 1 else 0))
        // Index 29 chooses item1_1 right after the run, as index 11 does after the first run.
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_1_enabled,if (!RRandom.randBool()) 1 else 0))
        // Indices 30 to 35 follow the family order of indices 0 to 5: one item2, four item1
        // entries choosing item1_2, then one item2. Here, though, the two item2 entries choose
        // item2_1 and item2_4 instead of item2_2 and item2_3.
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_1_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_2_disabled, R.drawable.ic_infinity_item1_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_2_disabled, R.drawable.ic_infinity_item1_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_2_disabled, R.drawable.ic_infinity_item1_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_2_disabled, R.drawable.ic_infinity_item1_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_4_disabled, R.drawable.ic_infinity_item2_4_enabled,if (!RRandom.randBool()) 1 else 0))

        // Returns the new 36-entry ArrayList typed as List. Each call of get1 returns a different
        // object with freshly drawn flags, which is what lets the refill in generate produce new
        // boards.
        return list
    }

    /**
     * Builds the second layout of 36 entries with no empties: 15 item2, 9 item1, 9 item4, 2 item3
     * and 1 item5 entry. It is the first layout in the pool to use item3, item4 and item5
     * drawables. Item3 entries carry a one-element list, while item4 and item5 lists hold four
     * ids, as item2 lists do.
     */
    fun get2(): List<ConnecterEntity> {
        // As in get1, this local list hides the pool field, so everything added below lands only
        // in this board.
        val list = ArrayList<ConnecterEntity>()

        // Index 0 chooses item2_2 from the four-id item2 list, as get1 does. Indices 0 to 2 are
        // three item2 entries that choose item2_2, item2_3 and item2_2.
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_2_disabled, R.drawable.ic_infinity_item2_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_3_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_2_disabled, R.drawable.ic_infinity_item2_2_enabled,if (!RRandom.randBool()) 1 else 0))
        // Indices 3 and 4 are the only adjacent item1 pair among the first twelve entries, and
        // both choose item1_2.
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_2_disabled, R.drawable.ic_infinity_item1_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_2_disabled, R.drawable.ic_infinity_item1_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_3_enabled,if (!RRandom.randBool()) 1 else 0))
        // Index 6 is the first item4 entry. Its list holds item4_1 to item4_4 and it chooses
        // item4_2, so its chosen id comes from the item4 set, not the item2 set.
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_2_disabled, R.drawable.ic_infinity_item4_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_4_disabled, R.drawable.ic_infinity_item2_4_enabled,if (!RRandom.randBool()) 1 else 0))
        // Indices 8 and 9 are two item4 entries in a row that choose item4_2 and then item4_3.
        // Each draws its own flag.
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_2_disabled, R.drawable.ic_infinity_item4_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_3_disabled, R.drawable.ic_infinity_item4_3_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_3_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_1_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_1_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_2_disabled, R.drawable.ic_infinity_item1_2_enabled,if (!RRandom.randBool()) 1 else 0))
        // Index 14 chooses item4_4, the last id in the item4 list. Indices 17 and 23 make the same
        // choice.
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_4_disabled, R.drawable.ic_infinity_item4_4_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_1_enabled,if (!RRandom.randBool()) 1 else 0))
        // Index 16 is an item3 entry. Its list holds the single id item3_1, which is also the
        // chosen id, so unlike the multi-id entries the chosen id can only be that one element. It
        // is written on one line but passes the same four arguments as the other entries.
        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item3_1_disabled), R.drawable.ic_infinity_item3_1_disabled, R.drawable.ic_infinity_item3_1_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_4_disabled, R.drawable.ic_infinity_item4_4_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_2_disabled, R.drawable.ic_infinity_item2_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_3_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_1_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_3_disabled, R.drawable.ic_infinity_item4_3_enabled,if (!RRandom.randBool()) 1 else 0))
        // Index 22 is the second and last item3 entry of this layout. It sits between two item4
        // entries, at indices 21 and 23.
        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item3_1_disabled), R.drawable.ic_infinity_item3_1_disabled, R.drawable.ic_infinity_item3_1_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_4_disabled, R.drawable.ic_infinity_item4_4_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_1_enabled,if (!RRandom.randBool()) 1 else 0))
        // Index 25 is the layout's only item5 entry and chooses item5_4 from item5_1 to item5_4.
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item5_1_disabled,
                R.drawable.ic_infinity_item5_2_disabled,
                R.drawable.ic_infinity_item5_3_disabled,
                R.drawable.ic_infinity_item5_4_disabled
        ), R.drawable.ic_infinity_item5_4_disabled, R.drawable.ic_infinity_item5_4_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_2_disabled, R.drawable.ic_infinity_item2_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_4_disabled, R.drawable.ic_infinity_item2_4_enabled,if (!RRandom.randBool()) 1 else 0))
        // Indices 28 and 29 are two item1 entries that choose item1_1. Together with indices 11
        // and 24, they make four item1_1 choices among the nine item1 entries.
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_1_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_1_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_1_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_2_disabled, R.drawable.ic_infinity_item1_2_enabled,if (!RRandom.randBool()) 1 else 0))
        // Indices 32 and 34 both choose item4_1, with an item1 entry between them. They are the
        // only item4_1 choices on this board.
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_1_disabled, R.drawable.ic_infinity_item4_1_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_2_disabled, R.drawable.ic_infinity_item1_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_1_disabled, R.drawable.ic_infinity_item4_1_enabled,if (!RRandom.randBool()) 1 else 0))
        // Index 35 closes the board with an item2 entry that chooses item2_4, which completes the
        // list at 36.
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_4_disabled, R.drawable.ic_infinity_item2_4_enabled,if (!RRandom.randBool()) 1 else 0))

        // Returns the finished board. get2 has no empty entries, so all 36 of its entries carry
        // real drawable ids.
        return list
    }


    /**
     * Builds the third layout: 12 item4, 10 item2, 9 item1, 2 item5, 1 item3 and 2 empty entries,
     * 36 in all. It has more item4 entries than any layout before it in the pool, and its two
     * empties, at indices 8 and 15, stand alone rather than in runs.
     */
    fun get3(): List<ConnecterEntity> {
        // The local list hides the pool field here too, so adds go into the new board only.
        val list = ArrayList<ConnecterEntity>()

        // Index 0 chooses item2_2, the same opening entry as get1 and get2.
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_2_disabled, R.drawable.ic_infinity_item2_2_enabled,if (!RRandom.randBool()) 1 else 0))
        // Indices 1 and 3 are item4 entries that choose item4_3, and each is followed by an item1
        // entry that chooses item1_2.
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_3_disabled, R.drawable.ic_infinity_item4_3_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_2_disabled, R.drawable.ic_infinity_item1_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_3_disabled, R.drawable.ic_infinity_item4_3_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_2_disabled, R.drawable.ic_infinity_item1_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_3_enabled,if (!RRandom.randBool()) 1 else 0))
        // Indices 6 and 7 are a pair of item1 entries that choose item1_1.
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_1_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_1_enabled,if (!RRandom.randBool()) 1 else 0))
        // Index 8 is an empty entry, with 0 for every drawable argument. Its flag is still drawn,
        // so RRandom is called 36 times for this board, as for the others.
        list.add(ConnecterEntity(listOf(0), 0, 0,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_1_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_3_disabled, R.drawable.ic_infinity_item4_3_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_4_disabled, R.drawable.ic_infinity_item2_4_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_2_disabled, R.drawable.ic_infinity_item4_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_4_disabled, R.drawable.ic_infinity_item4_4_enabled,if (!RRandom.randBool()) 1 else 0))
        // Index 14 is the first of two item5 entries and chooses item5_2. The other, at index 35,
        // chooses item5_3.
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item5_1_disabled,
                R.drawable.ic_infinity_item5_2_disabled,
                R.drawable.ic_infinity_item5_3_disabled,
                R.drawable.ic_infinity_item5_4_disabled
        ), R.drawable.ic_infinity_item5_2_disabled, R.drawable.ic_infinity_item5_2_enabled,if (!RRandom.randBool()) 1 else 0))
        // Index 15 is the second and last empty entry, between the item5 entry and an item4 entry.
        list.add(ConnecterEntity(listOf(0), 0, 0,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_2_disabled, R.drawable.ic_infinity_item4_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_3_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_1_enabled,if (!RRandom.randBool()) 1 else 0))
        // Indices 19 to 23 are five item4 entries in a row, choosing item4_2, item4_1, item4_3,
        // item4_1 and item4_4. This is the longest unbroken item4 run in this layout.
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_2_disabled, R.drawable.ic_infinity_item4_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_1_disabled, R.drawable.ic_infinity_item4_1_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_3_disabled, R.drawable.ic_infinity_item4_3_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_1_disabled, R.drawable.ic_infinity_item4_1_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_4_disabled, R.drawable.ic_infinity_item4_4_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_1_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_1_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_2_disabled, R.drawable.ic_infinity_item1_2_enabled,if (!RRandom.randBool()) 1 else 0))
        // Index 27 is this board's only item3 entry, and its one-element list matches its chosen
        // id, item3_1.
        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item3_1_disabled), R.drawable.ic_infinity_item3_1_disabled, R.drawable.ic_infinity_item3_1_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_3_disabled, R.drawable.ic_infinity_item4_3_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_4_disabled, R.drawable.ic_infinity_item2_4_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_1_enabled,if (!RRandom.randBool()) 1 else 0))
        // Indices 31 and 32 are two item1 entries that choose item1_2.
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_2_disabled, R.drawable.ic_infinity_item1_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_2_disabled, R.drawable.ic_infinity_item1_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_4_disabled, R.drawable.ic_infinity_item2_4_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_1_enabled,if (!RRandom.randBool()) 1 else 0))
        // Index 35 ends the board with the item5_3 choice.
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item5_1_disabled,
                R.drawable.ic_infinity_item5_2_disabled,
                R.drawable.ic_infinity_item5_3_disabled,
                R.drawable.ic_infinity_item5_4_disabled
        ), R.drawable.ic_infinity_item5_3_disabled, R.drawable.ic_infinity_item5_3_enabled,if (!RRandom.randBool()) 1 else 0))
        // Returns the 36-entry board. Apart from the RRandom calls, nothing in this method reads
        // any outside state, so repeated calls differ only in their flags.
        return list
    }

    /**
     * Builds the fourth layout: 16 item2, 9 item1, 5 item4, 3 item5 and 3 empty entries, with no
     * item3 entry. The empties fall at indices 5, 14 and 26, each on its own.
     */
    fun get4(): List<ConnecterEntity> {
        // The local list shadows the pool field, as in the other layout methods.
        val list = ArrayList<ConnecterEntity>()

        // Indices 0 to 2 repeat get2's opening trio of item2 entries, choosing item2_2, item2_3
        // and item2_2.
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_2_disabled, R.drawable.ic_infinity_item2_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_3_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_2_disabled, R.drawable.ic_infinity_item2_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_2_disabled, R.drawable.ic_infinity_item1_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_3_enabled,if (!RRandom.randBool()) 1 else 0))
        // Index 5 is the first empty entry. Because of listOf(0), its id list still has one
        // element, the same size as an item3 entry's list, though it holds 0 instead of an id.
        list.add(ConnecterEntity(listOf(0), 0, 0,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_1_enabled,if (!RRandom.randBool()) 1 else 0))
        // Index 7 is the first item4 entry and chooses item4_4. Four of the five item4 entries on
        // this board choose item4_4; the fifth, at index 31, chooses item4_1.
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_4_disabled, R.drawable.ic_infinity_item4_4_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_1_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_2_disabled, R.drawable.ic_infinity_item1_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_4_disabled, R.drawable.ic_infinity_item4_4_enabled,if (!RRandom.randBool()) 1 else 0))
        // Index 11 is the first item5 entry and chooses item5_2. The others come at indices 33 and
        // 34 and choose item5_3 and item5_1.
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item5_1_disabled,
                R.drawable.ic_infinity_item5_2_disabled,
                R.drawable.ic_infinity_item5_3_disabled,
                R.drawable.ic_infinity_item5_4_disabled
        ), R.drawable.ic_infinity_item5_2_disabled, R.drawable.ic_infinity_item5_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_2_disabled, R.drawable.ic_infinity_item2_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_4_disabled, R.drawable.ic_infinity_item2_4_enabled,if (!RRandom.randBool()) 1 else 0))
        // Index 14 is the second empty entry, between an item2_4 choice and an item2_2 choice.
        list.add(ConnecterEntity(listOf(0), 0, 0,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_2_disabled, R.drawable.ic_infinity_item2_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_4_disabled, R.drawable.ic_infinity_item4_4_enabled,if (!RRandom.randBool()) 1 else 0))
        // Indices 17 and 18 are two item1 entries that choose item1_1. Indices 24 and 25 repeat
        // that pair later in the board.
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_1_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_1_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_2_disabled, R.drawable.ic_infinity_item2_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_2_disabled, R.drawable.ic_infinity_item1_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_4_disabled, R.drawable.ic_infinity_item4_4_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_1_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_4_disabled, R.drawable.ic_infinity_item2_4_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_1_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_1_enabled,if (!RRandom.randBool()) 1 else 0))
        // Index 26 is the third and last empty entry, which brings get4's empties to 3 of 36.
        list.add(ConnecterEntity(listOf(0), 0, 0,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_1_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_2_disabled, R.drawable.ic_infinity_item1_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_3_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_1_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_1_disabled, R.drawable.ic_infinity_item4_1_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_2_disabled, R.drawable.ic_infinity_item1_2_enabled,if (!RRandom.randBool()) 1 else 0))
        // Indices 33 and 34 are the board's only adjacent item5 entries, choosing item5_3 and then
        // item5_1.
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item5_1_disabled,
                R.drawable.ic_infinity_item5_2_disabled,
                R.drawable.ic_infinity_item5_3_disabled,
                R.drawable.ic_infinity_item5_4_disabled
        ), R.drawable.ic_infinity_item5_3_disabled, R.drawable.ic_infinity_item5_3_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item5_1_disabled,
                R.drawable.ic_infinity_item5_2_disabled,
                R.drawable.ic_infinity_item5_3_disabled,
                R.drawable.ic_infinity_item5_4_disabled
        ), R.drawable.ic_infinity_item5_1_disabled, R.drawable.ic_infinity_item5_1_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_4_disabled, R.drawable.ic_infinity_item2_4_enabled,if (!RRandom.randBool()) 1 else 0))
        // Returns the board of 36. get4 is fourth in init's order, so a new instance hands it out
        // on the fourth generate call.
        return list
    }

    /**
     * Builds the fifth layout: 12 item2, 6 item4, 5 item1, 4 item3, 4 item5 and 5 empty entries.
     * It uses all five families plus empties, and it has more item3 entries than any other layout.
     * Its empties sit at indices 6, 11, 26, 30 and 31.
     */
    fun get5(): List<ConnecterEntity> {
        // The local list shadows the pool field, so these adds build only this board.
        val list = ArrayList<ConnecterEntity>()

        // Index 0 opens with an item5 entry that chooses item5_1. This is the only layout whose
        // first entry is not an item2 entry choosing item2_2.
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item5_1_disabled,
                R.drawable.ic_infinity_item5_2_disabled,
                R.drawable.ic_infinity_item5_3_disabled,
                R.drawable.ic_infinity_item5_4_disabled
        ), R.drawable.ic_infinity_item5_1_disabled, R.drawable.ic_infinity_item5_1_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_3_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_2_disabled, R.drawable.ic_infinity_item2_2_enabled,if (!RRandom.randBool()) 1 else 0))
        // Indices 3 and 4 are two item1 entries that choose item1_2.
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_2_disabled, R.drawable.ic_infinity_item1_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_2_disabled, R.drawable.ic_infinity_item1_2_enabled,if (!RRandom.randBool()) 1 else 0))
        // Index 5 is the second item5 entry and chooses item5_3. The remaining two are at indices
        // 32 and 35.
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item5_1_disabled,
                R.drawable.ic_infinity_item5_2_disabled,
                R.drawable.ic_infinity_item5_3_disabled,
                R.drawable.ic_infinity_item5_4_disabled
        ), R.drawable.ic_infinity_item5_3_disabled, R.drawable.ic_infinity_item5_3_enabled,if (!RRandom.randBool()) 1 else 0))
        // Index 6 is the first of five empty entries. Each one still goes through the same
        // ternary, so its flag is 0 or 1 like any other entry's.
        list.add(ConnecterEntity(listOf(0), 0, 0,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_1_enabled,if (!RRandom.randBool()) 1 else 0))
        // Indices 8 and 9 are item4 entries that choose item4_2 and item4_3. The same two choices
        // appear again, in that order, at indices 19 and 21.
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_2_disabled, R.drawable.ic_infinity_item4_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_3_disabled, R.drawable.ic_infinity_item4_3_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_3_enabled,if (!RRandom.randBool()) 1 else 0))
        // Index 11 is the second empty entry, with item2 entries choosing item2_3 and item2_2 on
        // either side of it.
        list.add(ConnecterEntity(listOf(0), 0, 0,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_2_disabled, R.drawable.ic_infinity_item2_2_enabled,if (!RRandom.randBool()) 1 else 0))
        // Index 13 is the first of four item3 entries, at indices 13, 16, 22 and 28. Each is a
        // one-line call whose list, chosen id and enabled id all come from item3_1.
        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item3_1_disabled), R.drawable.ic_infinity_item3_1_disabled, R.drawable.ic_infinity_item3_1_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_4_disabled, R.drawable.ic_infinity_item2_4_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_1_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item3_1_disabled), R.drawable.ic_infinity_item3_1_disabled, R.drawable.ic_infinity_item3_1_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_3_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_1_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_2_disabled, R.drawable.ic_infinity_item4_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_2_disabled, R.drawable.ic_infinity_item1_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_3_disabled, R.drawable.ic_infinity_item4_3_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item3_1_disabled), R.drawable.ic_infinity_item3_1_disabled, R.drawable.ic_infinity_item3_1_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_4_disabled, R.drawable.ic_infinity_item2_4_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_1_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_4_disabled, R.drawable.ic_infinity_item2_4_enabled,if (!RRandom.randBool()) 1 else 0))
        // Index 26 is the third empty entry, between an item2 entry and an item4 entry.
        list.add(ConnecterEntity(listOf(0), 0, 0,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_2_disabled, R.drawable.ic_infinity_item4_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item3_1_disabled), R.drawable.ic_infinity_item3_1_disabled, R.drawable.ic_infinity_item3_1_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_3_enabled,if (!RRandom.randBool()) 1 else 0))
        // Indices 30 and 31 are the layout's only adjacent empties. With indices 6, 11 and 26 they
        // make 5 of the 36 entries.
        list.add(ConnecterEntity(listOf(0), 0, 0,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(0), 0, 0,if (!RRandom.randBool()) 1 else 0))
        // Index 32 is an item5 entry that chooses item5_1, the same choice as index 0.
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item5_1_disabled,
                R.drawable.ic_infinity_item5_2_disabled,
                R.drawable.ic_infinity_item5_3_disabled,
                R.drawable.ic_infinity_item5_4_disabled
        ), R.drawable.ic_infinity_item5_1_disabled, R.drawable.ic_infinity_item5_1_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_1_disabled, R.drawable.ic_infinity_item4_1_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_4_disabled, R.drawable.ic_infinity_item2_4_enabled,if (!RRandom.randBool()) 1 else 0))
        // Index 35 closes the board with item5_4, so this layout both opens and closes on an item5
        // entry.
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item5_1_disabled,
                R.drawable.ic_infinity_item5_2_disabled,
                R.drawable.ic_infinity_item5_3_disabled,
                R.drawable.ic_infinity_item5_4_disabled
        ), R.drawable.ic_infinity_item5_4_disabled, R.drawable.ic_infinity_item5_4_enabled,if (!RRandom.randBool()) 1 else 0))
        // Returns the fifth board, which a new instance hands out on its fifth generate call.
        return list
    }

    /**
     * Builds the sixth layout: 13 item2, 11 item4, 5 item5, 3 item1, 1 item3 and 3 empty entries.
     * It has fewer item1 entries than any other layout and the most item5 entries, five.
     */
    fun get6(): List<ConnecterEntity> {
        // The local list shadows the pool field, as in every layout method here.
        val list = ArrayList<ConnecterEntity>()

        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_2_disabled, R.drawable.ic_infinity_item2_2_enabled,if (!RRandom.randBool()) 1 else 0))
        // Indices 1 to 3 are three consecutive item4 entries that all choose item4_3, each with
        // its own random flag.
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_3_disabled, R.drawable.ic_infinity_item4_3_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_3_disabled, R.drawable.ic_infinity_item4_3_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_3_disabled, R.drawable.ic_infinity_item4_3_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_3_enabled,if (!RRandom.randBool()) 1 else 0))
        // Index 5 is the first item5 entry and chooses item5_2. Index 16 makes the same choice,
        // while indices 14, 30 and 32 choose item5_1.
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item5_1_disabled,
                R.drawable.ic_infinity_item5_2_disabled,
                R.drawable.ic_infinity_item5_3_disabled,
                R.drawable.ic_infinity_item5_4_disabled
        ), R.drawable.ic_infinity_item5_2_disabled, R.drawable.ic_infinity_item5_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_2_disabled, R.drawable.ic_infinity_item4_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_4_disabled, R.drawable.ic_infinity_item4_4_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_1_enabled,if (!RRandom.randBool()) 1 else 0))
        // Index 9 is the layout's only item3 entry, between an item2 entry and an item4 entry.
        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item3_1_disabled), R.drawable.ic_infinity_item3_1_disabled, R.drawable.ic_infinity_item3_1_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_1_disabled, R.drawable.ic_infinity_item4_1_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_4_disabled, R.drawable.ic_infinity_item4_4_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_1_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_4_disabled, R.drawable.ic_infinity_item2_4_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item5_1_disabled,
                R.drawable.ic_infinity_item5_2_disabled,
                R.drawable.ic_infinity_item5_3_disabled,
                R.drawable.ic_infinity_item5_4_disabled
        ), R.drawable.ic_infinity_item5_1_disabled, R.drawable.ic_infinity_item5_1_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_4_disabled, R.drawable.ic_infinity_item2_4_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item5_1_disabled,
                R.drawable.ic_infinity_item5_2_disabled,
                R.drawable.ic_infinity_item5_3_disabled,
                R.drawable.ic_infinity_item5_4_disabled
        ), R.drawable.ic_infinity_item5_2_disabled, R.drawable.ic_infinity_item5_2_enabled,if (!RRandom.randBool()) 1 else 0))
        // Index 17 is the first of only three item1 entries, at indices 17, 23 and 27, and all
        // three choose item1_1.
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_1_enabled,if (!RRandom.randBool()) 1 else 0))
        // Indices 18 and 19 are two adjacent empty entries. The third empty comes at index 24.
        list.add(ConnecterEntity(listOf(0), 0, 0,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(0), 0, 0,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_2_disabled, R.drawable.ic_infinity_item2_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_3_disabled, R.drawable.ic_infinity_item4_3_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_4_disabled, R.drawable.ic_infinity_item2_4_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_1_enabled,if (!RRandom.randBool()) 1 else 0))
        // Index 24 is the last empty entry, with item1 at index 23 before it and item2 at index 25
        // after it.
        list.add(ConnecterEntity(listOf(0), 0, 0,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_2_disabled, R.drawable.ic_infinity_item2_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_4_disabled, R.drawable.ic_infinity_item2_4_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_1_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_2_disabled, R.drawable.ic_infinity_item2_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_4_disabled, R.drawable.ic_infinity_item4_4_enabled,if (!RRandom.randBool()) 1 else 0))
        // Indices 30 and 32 are item5 entries that choose item5_1, with an item2 entry between
        // them.
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item5_1_disabled,
                R.drawable.ic_infinity_item5_2_disabled,
                R.drawable.ic_infinity_item5_3_disabled,
                R.drawable.ic_infinity_item5_4_disabled
        ), R.drawable.ic_infinity_item5_1_disabled, R.drawable.ic_infinity_item5_1_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_4_disabled, R.drawable.ic_infinity_item2_4_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item5_1_disabled,
                R.drawable.ic_infinity_item5_2_disabled,
                R.drawable.ic_infinity_item5_3_disabled,
                R.drawable.ic_infinity_item5_4_disabled
        ), R.drawable.ic_infinity_item5_1_disabled, R.drawable.ic_infinity_item5_1_enabled,if (!RRandom.randBool()) 1 else 0))
        // Indices 33 and 34 are item4 entries that both choose item4_1.
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_1_disabled, R.drawable.ic_infinity_item4_1_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_1_disabled, R.drawable.ic_infinity_item4_1_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_4_disabled, R.drawable.ic_infinity_item2_4_enabled,if (!RRandom.randBool()) 1 else 0))

        // Returns the sixth board with its 36 entries and freshly drawn flags.
        return list
    }

    /**
     * Builds the seventh layout: 12 item4, 11 item2, 8 item1, 4 item5 and one empty entry, with no
     * item3. The single empty sits at index 4. Every item1 entry chooses item1_1 except the two at
     * indices 32 and 33.
     */
    fun get7(): List<ConnecterEntity> {
        // The local list shadows the pool field, so the pool is untouched while this board is
        // built.
        val list = ArrayList<ConnecterEntity>()

        // Indices 0 to 3 are four item2 entries in a row, alternating between item2_2 and item2_3
        // choices.
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_2_disabled, R.drawable.ic_infinity_item2_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_3_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_2_disabled, R.drawable.ic_infinity_item2_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_3_enabled,if (!RRandom.randBool()) 1 else 0))
        // Index 4 is this board's only empty entry, so 35 of its entries carry real drawable ids.
        list.add(ConnecterEntity(listOf(0), 0, 0,if (!RRandom.randBool()) 1 else 0))
        // Index 5 chooses item5_2. All four item5 entries here choose item5_2 except the last, at
        // index 35, which chooses item5_4.
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item5_1_disabled,
                R.drawable.ic_infinity_item5_2_disabled,
                R.drawable.ic_infinity_item5_3_disabled,
                R.drawable.ic_infinity_item5_4_disabled
        ), R.drawable.ic_infinity_item5_2_disabled, R.drawable.ic_infinity_item5_2_enabled,if (!RRandom.randBool()) 1 else 0))
        // Indices 6 and 7 are two item1 entries that choose item1_1.
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_1_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_1_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_1_enabled,if (!RRandom.randBool()) 1 else 0))
        // Index 9 is the first of twelve item4 entries. Their choices are drawn only from item4_1,
        // item4_2 and item4_4, and none of them chooses item4_3.
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_4_disabled, R.drawable.ic_infinity_item4_4_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item5_1_disabled,
                R.drawable.ic_infinity_item5_2_disabled,
                R.drawable.ic_infinity_item5_3_disabled,
                R.drawable.ic_infinity_item5_4_disabled
        ), R.drawable.ic_infinity_item5_2_disabled, R.drawable.ic_infinity_item5_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_1_enabled,if (!RRandom.randBool()) 1 else 0))
        // Indices 12 and 13 pair item4_2 with item4_4. The same pair recurs at indices 22 and 23
        // and at 28 and 29.
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_2_disabled, R.drawable.ic_infinity_item4_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_4_disabled, R.drawable.ic_infinity_item4_4_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_2_disabled, R.drawable.ic_infinity_item2_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_1_disabled, R.drawable.ic_infinity_item4_1_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_4_disabled, R.drawable.ic_infinity_item4_4_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_1_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_2_disabled, R.drawable.ic_infinity_item4_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_4_disabled, R.drawable.ic_infinity_item2_4_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_1_enabled,if (!RRandom.randBool()) 1 else 0))
        // Index 21 is the third item5_2 choice on this board.
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item5_1_disabled,
                R.drawable.ic_infinity_item5_2_disabled,
                R.drawable.ic_infinity_item5_3_disabled,
                R.drawable.ic_infinity_item5_4_disabled
        ), R.drawable.ic_infinity_item5_2_disabled, R.drawable.ic_infinity_item5_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_2_disabled, R.drawable.ic_infinity_item4_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_4_disabled, R.drawable.ic_infinity_item4_4_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_1_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_2_disabled, R.drawable.ic_infinity_item2_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_1_disabled, R.drawable.ic_infinity_item4_1_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_4_disabled, R.drawable.ic_infinity_item2_4_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_2_disabled, R.drawable.ic_infinity_item4_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_4_disabled, R.drawable.ic_infinity_item4_4_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_1_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_1_disabled, R.drawable.ic_infinity_item4_1_enabled,if (!RRandom.randBool()) 1 else 0))
        // Indices 32 and 33 are the only item1 entries here that choose item1_2.
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_2_disabled, R.drawable.ic_infinity_item1_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_2_disabled, R.drawable.ic_infinity_item1_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_4_disabled, R.drawable.ic_infinity_item2_4_enabled,if (!RRandom.randBool()) 1 else 0))
        // Index 35 ends the board with the item5_4 choice.
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item5_1_disabled,
                R.drawable.ic_infinity_item5_2_disabled,
                R.drawable.ic_infinity_item5_3_disabled,
                R.drawable.ic_infinity_item5_4_disabled
        ), R.drawable.ic_infinity_item5_4_disabled, R.drawable.ic_infinity_item5_4_enabled,if (!RRandom.randBool()) 1 else 0))
        // Returns the seventh board, the last one before get10 in init's order.
        return list
    }

    /**
     * Builds the eighth layout in the pool: 14 item4, 14 item2, 5 item1 and 3 item3 entries, with
     * no item5 and no empty entries. It is added last both in init and in the refill, so on a new
     * instance it is the eighth board handed out.
     */
    fun get10(): List<ConnecterEntity> {
        // The local list shadows the pool field, so these adds fill only the new board.
        val list = ArrayList<ConnecterEntity>()

        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_2_disabled, R.drawable.ic_infinity_item2_2_enabled,if (!RRandom.randBool()) 1 else 0))
        // Indices 1 to 3 are three item4 entries that choose item4_3, the same run that follows
        // the opening item2_2 entry in get6.
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_3_disabled, R.drawable.ic_infinity_item4_3_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_3_disabled, R.drawable.ic_infinity_item4_3_enabled, if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_3_disabled, R.drawable.ic_infinity_item4_3_enabled, if (!RRandom.randBool()) 1 else 0))
        // Index 4 is the first item1 entry and chooses item1_2. Here get10 departs from get6,
        // which has an item2 entry at this index.
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_2_disabled, R.drawable.ic_infinity_item1_2_enabled, if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_3_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_2_disabled, R.drawable.ic_infinity_item4_2_enabled,if (!RRandom.randBool()) 1 else 0))
        // Indices 7 to 9 are three item3 entries in a row, each a one-element list of item3_1.
        // They are this board's only item3 entries and the longest item3 run in any of the eight
        // layouts.
        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item3_1_disabled), R.drawable.ic_infinity_item3_1_disabled, R.drawable.ic_infinity_item3_1_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item3_1_disabled), R.drawable.ic_infinity_item3_1_disabled, R.drawable.ic_infinity_item3_1_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item3_1_disabled), R.drawable.ic_infinity_item3_1_disabled, R.drawable.ic_infinity_item3_1_enabled,if (!RRandom.randBool()) 1 else 0))
        // Indices 10 to 12 return to item4 entries, choosing item4_3, item4_4 and item4_2.
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_3_disabled, R.drawable.ic_infinity_item4_3_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_4_disabled, R.drawable.ic_infinity_item4_4_enabled, if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_2_disabled, R.drawable.ic_infinity_item4_2_enabled, if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_4_disabled, R.drawable.ic_infinity_item2_4_enabled,if (!RRandom.randBool()) 1 else 0))
        // Indices 14 and 15 are two item1 entries that choose item1_1.
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_1_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_1_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_2_disabled, R.drawable.ic_infinity_item4_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_4_disabled, R.drawable.ic_infinity_item4_4_enabled, if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_1_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_3_disabled, R.drawable.ic_infinity_item4_3_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_4_disabled, R.drawable.ic_infinity_item4_4_enabled, if (!RRandom.randBool()) 1 else 0))
        // Index 21 chooses item2_1. The item2_1 choices on this board are at indices 18, 21, 30
        // and 34.
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_1_enabled, if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_1_disabled, R.drawable.ic_infinity_item4_1_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_4_disabled, R.drawable.ic_infinity_item2_4_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_2_disabled, R.drawable.ic_infinity_item2_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_1_disabled, R.drawable.ic_infinity_item4_1_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_4_disabled, R.drawable.ic_infinity_item2_4_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_2_disabled, R.drawable.ic_infinity_item2_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item4_1_disabled,
                R.drawable.ic_infinity_item4_2_disabled,
                R.drawable.ic_infinity_item4_3_disabled,
                R.drawable.ic_infinity_item4_4_disabled
        ), R.drawable.ic_infinity_item4_3_disabled, R.drawable.ic_infinity_item4_3_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_3_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_1_enabled,if (!RRandom.randBool()) 1 else 0))
        // Indices 31 and 32 are the last item1 entries, and both choose item1_2.
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_2_disabled, R.drawable.ic_infinity_item1_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item1_1_disabled,
                R.drawable.ic_infinity_item1_2_disabled
        ), R.drawable.ic_infinity_item1_2_disabled, R.drawable.ic_infinity_item1_2_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_4_disabled, R.drawable.ic_infinity_item2_4_enabled,if (!RRandom.randBool()) 1 else 0))
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_1_enabled,if (!RRandom.randBool()) 1 else 0))
        // Index 35 chooses item2_4, the fifth item2_4 choice in this layout, after indices 13, 23,
        // 26 and 33.
        list.add(ConnecterEntity(listOf(
                R.drawable.ic_infinity_item2_1_disabled,
                R.drawable.ic_infinity_item2_2_disabled,
                R.drawable.ic_infinity_item2_3_disabled,
                R.drawable.ic_infinity_item2_4_disabled
        ), R.drawable.ic_infinity_item2_4_disabled, R.drawable.ic_infinity_item2_4_enabled,if (!RRandom.randBool()) 1 else 0))

        // Returns the last layout. After it has been handed out the pool is empty, so the next
        // generate call triggers the shuffled refill.
        return list
    }

}
