/*
 * Supplies connector layouts for one game mode. Each request returns nine ConnecterEntity values
 * paired with a fixed order of 3. Level 1 always gets a newly built get2 layout. Every other level
 * takes the next layout from a shuffled pool of five, built by get4, get7, get8, get9 and get10.
 * The pool is state shared across calls: each layout is handed out once, and when all five are
 * used, generate rebuilds and reshuffles them, so no layout repeats within one pass of the pool.
 * Every entry carries a 0-or-1 value, drawn from RRandom.randBool when its layout is built.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.connecter

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.entities.levels.logic.ConnecterEntity
import net.selvovex.presenters.game.singleplayer.levels.logic.LogicLevel40Generator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RRandom

/**
 * Takes no constructor arguments, and each instance keeps its own pool, so two instances shuffle
 * and deal independently of each other.
 */
class LogicLevel40GeneratorImpl : LogicLevel40Generator {

    /**
     * Holds the layouts still waiting to be dealt. They are built eagerly when the instance is
     * created, so the 0-or-1 values inside them are fixed at that moment, not at the later
     * generate call that hands them out. Layouts leave from the front as they are dealt, and the
     * list is refilled only once it is empty.
     */
    private val list = mutableListOf(
        get4(),
        get7(),
        get8(),
        get9(),
        get10()
    )

    init {
        // Randomizes the deal order once at creation; without it, the first five non-1 levels
        // would always come in the order get4, get7, get8, get9, get10.
        list.shuffle()
    }

    /**
     * Returns a layout and its order for the given level. Only the value 1 is treated specially;
     * any other value, including 0 or a negative, takes the next pooled layout, and the level
     * number does not choose which one. Example: a fresh instance shuffled to [get9, get4, get10,
     * get7, get8] serves level 1 from get2, then levels 2 to 6 get get9, get4, get10, get7 and
     * get8 in turn, and level 7 finds the pool empty, so it refills and reshuffles first.
     */
    override fun generate(level: Int): RPairDouble<List<ConnecterEntity>, Int> {
        // The same order of 3 is returned for every level; each layout built in this class has
        // nine entries, which equals 3 × 3.
        val order = 3
        return when (level) {
            // Level 1 bypasses the pool and calls get2 each time. Repeating level 1 therefore
            // gives the same images with new 0-or-1 draws, and it never uses up a pooled layout.
            1 -> RPairDouble(get2(), order)
            else -> {
                // The refill runs only when the pool is exhausted, which guarantees that
                // removeFirst below has an element to take. It rebuilds the same five layouts as
                // the initializer, calling each builder again so the new copies get new random
                // draws. A layout added to the initializer must also be added here, or it will
                // appear only in the first pass.
                if(list.isEmpty()){
                    list.add(get4())
                    list.add(get7())
                    list.add(get8())
                    list.add(get9())
                    list.add(get10())
                    // Shuffling the refill starts a new random pass. The same layout can still be
                    // dealt twice in a row, once as the last of one pass and again as the first of
                    // the next.
                    list.shuffle()
                }
                // Takes the front layout and removes it, shrinking the pool by one, so it is not
                // dealt again until the next refill.
                val connectors = list.removeFirst()
                RPairDouble(connectors, order)
            }
        }
    }

    /**
     * Builds the level-1 layout as a new ArrayList of nine entries on every call. Each entry gets
     * an image set, one image picked from that set, the enabled image matching that pick, and a
     * 0-or-1 value from RRandom.randBool.
     */
    fun get2(): List<ConnecterEntity> {
        val list = ArrayList<ConnecterEntity>()
        // In every drawable-based entry, the second argument is a member of the first list, and
        // the third is the same name with enabled in place of disabled. Here the set has four
        // images, item2_1 to item2_4, and item2_2 is picked.
        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_2_disabled,
            R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_4_disabled), R.drawable.ic_infinity_item2_2_disabled,
            R.drawable.ic_infinity_item2_2_enabled, if (RRandom.randBool()) 0 else 1))

        // The item1 set has only two images, item1_1 and item1_2, so its entries pick one of just
        // those two.
        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_2_disabled), R.drawable.ic_infinity_item1_2_disabled,
            R.drawable.ic_infinity_item1_2_enabled, if (RRandom.randBool()) 0 else 1))

        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_2_disabled,
            R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_4_disabled), R.drawable.ic_infinity_item2_3_disabled,
            R.drawable.ic_infinity_item2_3_enabled, if (RRandom.randBool()) 0 else 1))

        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_2_disabled), R.drawable.ic_infinity_item1_1_disabled,
            R.drawable.ic_infinity_item1_1_enabled, if (RRandom.randBool()) 0 else 1))

        // This entry uses 0 for its single-element image list and for both picked images, unlike
        // the drawable-based entries around it. It sits at index 4 of this layout.
        list.add(ConnecterEntity(listOf(0), 0, 0, if (RRandom.randBool()) 0 else 1))

        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_2_disabled), R.drawable.ic_infinity_item1_1_disabled,
            R.drawable.ic_infinity_item1_1_enabled, if (RRandom.randBool()) 0 else 1))

        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_2_disabled,
            R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_4_disabled), R.drawable.ic_infinity_item2_1_disabled,
            R.drawable.ic_infinity_item2_1_enabled, if (RRandom.randBool()) 0 else 1))

        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_2_disabled), R.drawable.ic_infinity_item1_2_disabled,
            R.drawable.ic_infinity_item1_2_enabled, if (RRandom.randBool()) 0 else 1))

        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_2_disabled,
            R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_4_disabled), R.drawable.ic_infinity_item2_4_disabled,
            R.drawable.ic_infinity_item2_4_enabled, if (RRandom.randBool()) 0 else 1))
        // A new list is built on each call, so each level-1 request gets its own entry objects.
        return list
    }

    /**
     * Builds a pooled layout of nine entries: six from the four-image item2 set, one from the
     * single-image item3 set, and two all-0 entries at indices 2 and 6. It has no item1, item4 or
     * item5 entries.
     */
    fun get4(): List<ConnecterEntity> {
        val list = ArrayList<ConnecterEntity>()
        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_2_disabled,
            R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_4_disabled), R.drawable.ic_infinity_item2_2_disabled,
            R.drawable.ic_infinity_item2_2_enabled, if (RRandom.randBool()) 0 else 1))

        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_2_disabled,
            R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_4_disabled), R.drawable.ic_infinity_item2_3_disabled,
            R.drawable.ic_infinity_item2_3_enabled, if (RRandom.randBool()) 0 else 1))

        // The first of this layout's two all-0 entries, built the same way as the one in get2.
        list.add(ConnecterEntity(listOf(0), 0, 0, if (RRandom.randBool()) 0 else 1))

        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_2_disabled,
            R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_4_disabled), R.drawable.ic_infinity_item2_1_disabled,
            R.drawable.ic_infinity_item2_1_enabled, if (RRandom.randBool()) 0 else 1))

        // The item3 set holds just one image, so the picked image is the only member of its list.
        // No other layout in this class uses item3.
        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item3_1_disabled), R.drawable.ic_infinity_item3_1_disabled,
            R.drawable.ic_infinity_item3_1_enabled, if (RRandom.randBool()) 0 else 1))

        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_2_disabled,
            R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_4_disabled), R.drawable.ic_infinity_item2_3_disabled,
            R.drawable.ic_infinity_item2_3_enabled, if (RRandom.randBool()) 0 else 1))

        // The second all-0 entry; with the one at index 2, get4 is the only layout holding two of
        // them.
        list.add(ConnecterEntity(listOf(0), 0, 0, if (RRandom.randBool()) 0 else 1))

        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_2_disabled,
            R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_4_disabled), R.drawable.ic_infinity_item2_1_disabled,
            R.drawable.ic_infinity_item2_1_enabled, if (RRandom.randBool()) 0 else 1))

        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_2_disabled,
            R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_4_disabled), R.drawable.ic_infinity_item2_4_disabled,
            R.drawable.ic_infinity_item2_4_enabled, if (RRandom.randBool()) 0 else 1))
        return list
    }

    /**
     * Builds a pooled layout of nine entries drawn from the item1, item2, item4 and item5 sets,
     * with no all-0 entry. Four entries use item2, three use item4, and one each use item1 and
     * item5.
     */
    fun get7(): List<ConnecterEntity> {
        val list = ArrayList<ConnecterEntity>()
        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_2_disabled,
            R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_4_disabled), R.drawable.ic_infinity_item2_2_disabled,
            R.drawable.ic_infinity_item2_2_enabled, if (RRandom.randBool()) 0 else 1))

        // The item4 set, like item2, has four images; this entry picks item4_3.
        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item4_1_disabled, R.drawable.ic_infinity_item4_2_disabled,
            R.drawable.ic_infinity_item4_3_disabled, R.drawable.ic_infinity_item4_4_disabled), R.drawable.ic_infinity_item4_3_disabled,
            R.drawable.ic_infinity_item4_3_enabled, if (RRandom.randBool()) 0 else 1))

        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_2_disabled,
            R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_4_disabled), R.drawable.ic_infinity_item2_3_disabled,
            R.drawable.ic_infinity_item2_3_enabled, if (RRandom.randBool()) 0 else 1))

        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_2_disabled,
            R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_4_disabled), R.drawable.ic_infinity_item2_1_disabled,
            R.drawable.ic_infinity_item2_1_enabled, if (RRandom.randBool()) 0 else 1))

        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item4_1_disabled, R.drawable.ic_infinity_item4_2_disabled,
            R.drawable.ic_infinity_item4_3_disabled, R.drawable.ic_infinity_item4_4_disabled), R.drawable.ic_infinity_item4_1_disabled,
            R.drawable.ic_infinity_item4_1_enabled, if (RRandom.randBool()) 0 else 1))

        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item4_1_disabled, R.drawable.ic_infinity_item4_2_disabled,
            R.drawable.ic_infinity_item4_3_disabled, R.drawable.ic_infinity_item4_4_disabled), R.drawable.ic_infinity_item4_4_disabled,
            R.drawable.ic_infinity_item4_4_enabled, if (RRandom.randBool()) 0 else 1))

        // The item5 set also has four images; this entry picks item5_1, the only item5 entry in
        // this layout.
        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item5_1_disabled, R.drawable.ic_infinity_item5_2_disabled,
            R.drawable.ic_infinity_item5_3_disabled, R.drawable.ic_infinity_item5_4_disabled), R.drawable.ic_infinity_item5_1_disabled,
            R.drawable.ic_infinity_item5_1_enabled, if (RRandom.randBool()) 0 else 1))

        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_2_disabled), R.drawable.ic_infinity_item1_2_disabled,
            R.drawable.ic_infinity_item1_2_enabled, if (RRandom.randBool()) 0 else 1))

        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_2_disabled,
            R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_4_disabled), R.drawable.ic_infinity_item2_4_disabled,
            R.drawable.ic_infinity_item2_4_enabled, if (RRandom.randBool()) 0 else 1))
        return list
    }

    /**
     * Builds a pooled layout of nine entries from the item1, item2 and item5 sets only: four
     * item2, three item1 and two item5 entries. It has no item4 and no all-0 entry.
     */
    fun get8(): List<ConnecterEntity> {
        val list = ArrayList<ConnecterEntity>()
        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_2_disabled,
            R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_4_disabled), R.drawable.ic_infinity_item2_2_disabled,
            R.drawable.ic_infinity_item2_2_enabled, if (RRandom.randBool()) 0 else 1))

        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_2_disabled), R.drawable.ic_infinity_item1_2_disabled,
            R.drawable.ic_infinity_item1_2_enabled, if (RRandom.randBool()) 0 else 1))

        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_2_disabled,
            R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_4_disabled), R.drawable.ic_infinity_item2_3_disabled,
            R.drawable.ic_infinity_item2_3_enabled, if (RRandom.randBool()) 0 else 1))

        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_2_disabled,
            R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_4_disabled), R.drawable.ic_infinity_item2_1_disabled,
            R.drawable.ic_infinity_item2_1_enabled, if (RRandom.randBool()) 0 else 1))

        // One of the two item5 entries here; this one picks item5_3, the other picks item5_1.
        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item5_1_disabled, R.drawable.ic_infinity_item5_2_disabled,
            R.drawable.ic_infinity_item5_3_disabled, R.drawable.ic_infinity_item5_4_disabled), R.drawable.ic_infinity_item5_3_disabled,
            R.drawable.ic_infinity_item5_3_enabled, if (RRandom.randBool()) 0 else 1))

        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_2_disabled), R.drawable.ic_infinity_item1_1_disabled,
            R.drawable.ic_infinity_item1_1_enabled, if (RRandom.randBool()) 0 else 1))

        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item5_1_disabled, R.drawable.ic_infinity_item5_2_disabled,
            R.drawable.ic_infinity_item5_3_disabled, R.drawable.ic_infinity_item5_4_disabled), R.drawable.ic_infinity_item5_1_disabled,
            R.drawable.ic_infinity_item5_1_enabled, if (RRandom.randBool()) 0 else 1))

        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_2_disabled), R.drawable.ic_infinity_item1_2_disabled,
            R.drawable.ic_infinity_item1_2_enabled, if (RRandom.randBool()) 0 else 1))

        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_2_disabled,
            R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_4_disabled), R.drawable.ic_infinity_item2_4_disabled,
            R.drawable.ic_infinity_item2_4_enabled, if (RRandom.randBool()) 0 else 1))
        return list
    }

    /**
     * Builds a pooled layout of nine entries from the item1, item2, item4 and item5 sets, with no
     * all-0 entry. It opens with its only item5 entry and has four item2, three item4 and one
     * item1 entries.
     */
    fun get9(): List<ConnecterEntity> {
        val list = ArrayList<ConnecterEntity>()
        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item5_1_disabled, R.drawable.ic_infinity_item5_2_disabled,
            R.drawable.ic_infinity_item5_3_disabled, R.drawable.ic_infinity_item5_4_disabled), R.drawable.ic_infinity_item5_1_disabled,
            R.drawable.ic_infinity_item5_1_enabled, if (RRandom.randBool()) 0 else 1))

        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_2_disabled), R.drawable.ic_infinity_item1_2_disabled,
            R.drawable.ic_infinity_item1_2_enabled, if (RRandom.randBool()) 0 else 1))

        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_2_disabled,
            R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_4_disabled), R.drawable.ic_infinity_item2_3_disabled,
            R.drawable.ic_infinity_item2_3_enabled, if (RRandom.randBool()) 0 else 1))

        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_2_disabled,
            R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_4_disabled), R.drawable.ic_infinity_item2_2_disabled,
            R.drawable.ic_infinity_item2_2_enabled, if (RRandom.randBool()) 0 else 1))

        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item4_1_disabled, R.drawable.ic_infinity_item4_2_disabled,
            R.drawable.ic_infinity_item4_3_disabled, R.drawable.ic_infinity_item4_4_disabled), R.drawable.ic_infinity_item4_3_disabled,
            R.drawable.ic_infinity_item4_3_enabled, if (RRandom.randBool()) 0 else 1))

        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item4_1_disabled, R.drawable.ic_infinity_item4_2_disabled,
            R.drawable.ic_infinity_item4_3_disabled, R.drawable.ic_infinity_item4_4_disabled), R.drawable.ic_infinity_item4_4_disabled,
            R.drawable.ic_infinity_item4_4_enabled, if (RRandom.randBool()) 0 else 1))

        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_2_disabled,
            R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_4_disabled), R.drawable.ic_infinity_item2_1_disabled,
            R.drawable.ic_infinity_item2_1_enabled, if (RRandom.randBool()) 0 else 1))

        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item4_1_disabled, R.drawable.ic_infinity_item4_2_disabled,
            R.drawable.ic_infinity_item4_3_disabled, R.drawable.ic_infinity_item4_4_disabled), R.drawable.ic_infinity_item4_1_disabled,
            R.drawable.ic_infinity_item4_1_enabled, if (RRandom.randBool()) 0 else 1))

        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_2_disabled,
            R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_4_disabled), R.drawable.ic_infinity_item2_4_disabled,
            R.drawable.ic_infinity_item2_4_enabled, if (RRandom.randBool()) 0 else 1))
        return list
    }

    /**
     * Builds a pooled layout of nine entries from the item2, item4 and item5 sets plus one all-0
     * entry. It has no item1 entries: four item2, two item4 and two item5.
     */
    fun get10(): List<ConnecterEntity> {
        val list = ArrayList<ConnecterEntity>()
        // This layout's single all-0 entry comes first, at index 0, whereas get2 holds one at
        // index 4 and get4 at indices 2 and 6.
        list.add(ConnecterEntity(listOf(0), 0, 0, if (RRandom.randBool()) 0 else 1))

        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item5_1_disabled, R.drawable.ic_infinity_item5_2_disabled,
            R.drawable.ic_infinity_item5_3_disabled, R.drawable.ic_infinity_item5_4_disabled), R.drawable.ic_infinity_item5_1_disabled,
            R.drawable.ic_infinity_item5_1_enabled, if (RRandom.randBool()) 0 else 1))

        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_2_disabled,
            R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_4_disabled), R.drawable.ic_infinity_item2_3_disabled,
            R.drawable.ic_infinity_item2_3_enabled, if (RRandom.randBool()) 0 else 1))

        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_2_disabled,
            R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_4_disabled), R.drawable.ic_infinity_item2_2_disabled,
            R.drawable.ic_infinity_item2_2_enabled, if (RRandom.randBool()) 0 else 1))

        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item4_1_disabled, R.drawable.ic_infinity_item4_2_disabled,
            R.drawable.ic_infinity_item4_3_disabled, R.drawable.ic_infinity_item4_4_disabled), R.drawable.ic_infinity_item4_3_disabled,
            R.drawable.ic_infinity_item4_3_enabled, if (RRandom.randBool()) 0 else 1))

        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item4_1_disabled, R.drawable.ic_infinity_item4_2_disabled,
            R.drawable.ic_infinity_item4_3_disabled, R.drawable.ic_infinity_item4_4_disabled), R.drawable.ic_infinity_item4_4_disabled,
            R.drawable.ic_infinity_item4_4_enabled, if (RRandom.randBool()) 0 else 1))

        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_2_disabled,
            R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_4_disabled), R.drawable.ic_infinity_item2_1_disabled,
            R.drawable.ic_infinity_item2_1_enabled, if (RRandom.randBool()) 0 else 1))

        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_2_disabled,
            R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_4_disabled), R.drawable.ic_infinity_item2_4_disabled,
            R.drawable.ic_infinity_item2_4_enabled, if (RRandom.randBool()) 0 else 1))

        // The second item5 entry picks item5_4; the first, at index 1, picks item5_1.
        list.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item5_1_disabled, R.drawable.ic_infinity_item5_2_disabled,
            R.drawable.ic_infinity_item5_3_disabled, R.drawable.ic_infinity_item5_4_disabled), R.drawable.ic_infinity_item5_4_disabled,
            R.drawable.ic_infinity_item5_4_enabled, if (RRandom.randBool()) 0 else 1))
        // Returns the nine entries; when built for the pool, this list stays there until generate
        // deals it.
        return list
    }

}
