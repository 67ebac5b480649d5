/*
 * Hands out puzzle layouts, each a list of 16 ConnecterEntity values built from drawable ids, one
 * layout per generate call. Seven builder methods each put together one fixed arrangement from
 * several drawable families. Each entity gets a 0 or 1 value drawn from RRandom at build time. A
 * single mutable pool holds built layouts: construction fills it in builder order, and generate
 * removes from its front, so every call uses up one layout. When the pool is empty, generate
 * rebuilds all seven layouts with fresh random values and shuffles them before taking the next
 * one.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.connecter

import java.util.Collections

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.entities.levels.logic.ConnecterEntity
import net.selvovex.presenters.game.singleplayer.levels.logic.LogicLevel40Generator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RRandom

/**
 * Each instance owns its own pool, so two instances advance independently. A new instance starts
 * again at the unshuffled get1-to-get7 order.
 */
class LogicLevel41GeneratorImpl : LogicLevel40Generator {

    /**
     * Filled when the instance is built, so 7 layouts of 16 entries (112 entities with 112 random
     * values) exist before the first generate call. This first fill is never shuffled: calls one
     * to seven return the layouts of get1 through get7 in that order. Layouts leave the list as
     * they are handed out, so at any moment it holds only those not yet given in the current
     * cycle.
     */
    private val list: MutableList<List<ConnecterEntity>> =
        mutableListOf(get1(), get2(), get3(), get4(), get5(), get6(), get7())

    /**
     * Returns the next layout from the pool, paired with 4. Example: calls 1 to 7 empty the
     * initial pool. Call 8 finds it empty, rebuilds and shuffles seven layouts and returns the
     * first, leaving six. Calls 9 to 14 take those six, and call 15 refills again. So each block
     * of seven calls (1–7, 8–14, 15–21, and so on) returns every layout exactly once.
     */
    override fun generate(index: Int): RPairDouble<List<ConnecterEntity>, Int> {

        // Refill and shuffle the pool once every puzzle has been handed out
        if(list.isEmpty()){
            // Calling the builders again, rather than keeping removed layouts, creates new entity
            // objects with newly drawn 0/1 values. A layout seen in an earlier cycle can therefore
            // come back with different values. These seven adds must match the field initializer;
            // a builder left out here would be served in the first cycle only.
            list.add(get1())
            list.add(get2())
            list.add(get3())
            list.add(get4())
            list.add(get5())
            list.add(get6())
            list.add(get7())

            // Runs after all seven adds and before removeFirst, so even the first layout of a new
            // cycle is in random order. Collections.shuffle without a Random argument uses its own
            // default source, so cycle order and per-entity values come from different generators.
            Collections.shuffle(list)
        }

        // The branch above ensures at least one layout is here, so removeFirst never meets an
        // empty list. Removing, rather than reading, is what advances the cycle; once removed, the
        // layout is no longer held by the pool.
        val entities: List<ConnecterEntity> = list.removeFirst()
        // The second value is the same 4 for every layout, including get2 and get7 whose last
        // entry is all zeros. It is not computed from the list, so changing a layout's length
        // leaves it as is.
        return RPairDouble(entities, 4)
    }

    /**
     * Builds the first layout: 8 item2 entries, 4 item4 and 4 item1, 16 in all. It is public and
     * does not touch the pool, so calling it directly just builds another copy with its own random
     * values.
     */
    fun get1() : List<ConnecterEntity> {

        // Entries are appended in order and the list is returned as is. The order of the add calls
        // is therefore the order of the layout, and moving a line moves that entry.
        val list2 = ArrayList<ConnecterEntity>()
        // tile1 to tile4 are the four item2 variants in order and only shorten the item2 entries.
        // The item4 and item1 entries spell out their variant lists in full.
        val tile1 = R.drawable.ic_infinity_item2_1_disabled
        val tile2 = R.drawable.ic_infinity_item2_2_disabled
        val tile3 = R.drawable.ic_infinity_item2_3_disabled
        val tile4 = R.drawable.ic_infinity_item2_4_disabled
        // In every entry the first argument lists the variants of one family, and the second is
        // one id from that list. The third is the _enabled id matching that same variant. The
        // fourth is 1 when RRandom.randBool() returns false and 0 when it returns true. It is
        // drawn anew per entry, so one call makes 16 draws.
        list2.add(ConnecterEntity(listOf(tile1,tile2,tile3,tile4), R.drawable.ic_infinity_item2_2_disabled, R.drawable.ic_infinity_item2_2_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item4_1_disabled, R.drawable.ic_infinity_item4_2_disabled, R.drawable.ic_infinity_item4_3_disabled, R.drawable.ic_infinity_item4_4_disabled), R.drawable.ic_infinity_item4_3_disabled, R.drawable.ic_infinity_item4_3_enabled, if(!RRandom.randBool()) 1 else 0))
        // item1 entries pass a two-variant list, so their chosen variant can only be _1 or _2.
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_2_disabled), R.drawable.ic_infinity_item1_2_disabled, R.drawable.ic_infinity_item1_2_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(tile1,tile2,tile3,tile4), R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_3_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(tile1,tile2,tile3,tile4), R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_1_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item4_1_disabled, R.drawable.ic_infinity_item4_2_disabled, R.drawable.ic_infinity_item4_3_disabled, R.drawable.ic_infinity_item4_4_disabled), R.drawable.ic_infinity_item4_4_disabled, R.drawable.ic_infinity_item4_4_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(tile1,tile2,tile3,tile4), R.drawable.ic_infinity_item2_2_disabled, R.drawable.ic_infinity_item2_2_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item4_1_disabled, R.drawable.ic_infinity_item4_2_disabled, R.drawable.ic_infinity_item4_3_disabled, R.drawable.ic_infinity_item4_4_disabled), R.drawable.ic_infinity_item4_4_disabled, R.drawable.ic_infinity_item4_4_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(tile1,tile2,tile3,tile4), R.drawable.ic_infinity_item2_2_disabled, R.drawable.ic_infinity_item2_2_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(tile1,tile2,tile3,tile4), R.drawable.ic_infinity_item2_4_disabled, R.drawable.ic_infinity_item2_4_enabled, if(!RRandom.randBool()) 1 else 0))
        // This entry and the next are identical item1 _1 entries. They are still separate objects
        // with separately drawn 0/1 values.
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_2_disabled), R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_1_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_2_disabled), R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_1_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(tile1,tile2,tile3,tile4), R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_1_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_2_disabled), R.drawable.ic_infinity_item1_2_disabled, R.drawable.ic_infinity_item1_2_enabled, if(!RRandom.randBool()) 1 else 0))
        // Across get1 the item4 entries choose variants _3, _4, _4 and _1, so item4 _2 is never
        // the chosen id in this layout.
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item4_1_disabled, R.drawable.ic_infinity_item4_2_disabled, R.drawable.ic_infinity_item4_3_disabled, R.drawable.ic_infinity_item4_4_disabled), R.drawable.ic_infinity_item4_1_disabled, R.drawable.ic_infinity_item4_1_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(tile1,tile2,tile3,tile4), R.drawable.ic_infinity_item2_4_disabled, R.drawable.ic_infinity_item2_4_enabled, if(!RRandom.randBool()) 1 else 0))

        // A fresh ArrayList per call means no two layouts in the pool, or in different cycles,
        // share an entity object.
        return list2
    }

    /**
     * Builds the second layout: 7 item2 entries, 4 item4, 2 item1, 2 item5 and a final entry with
     * zero ids, 16 in all. Here tile1 to tile4 hold item5 variants, so only the item5 entries are
     * shortened and the item2 lists are written out.
     */
    fun get2() : List<ConnecterEntity> {

        val list2 = ArrayList<ConnecterEntity>()
        val tile1 = R.drawable.ic_infinity_item5_1_disabled
        val tile2 = R.drawable.ic_infinity_item5_2_disabled
        val tile3 = R.drawable.ic_infinity_item5_3_disabled
        val tile4 = R.drawable.ic_infinity_item5_4_disabled
        // Built from the tile locals, so the list is item5 _1 to _4 and the chosen id is _1.
        list2.add(ConnecterEntity(listOf(tile1,tile2,tile3,tile4), R.drawable.ic_infinity_item5_1_disabled, R.drawable.ic_infinity_item5_1_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item4_1_disabled, R.drawable.ic_infinity_item4_2_disabled, R.drawable.ic_infinity_item4_3_disabled, R.drawable.ic_infinity_item4_4_disabled), R.drawable.ic_infinity_item4_3_disabled, R.drawable.ic_infinity_item4_3_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_2_disabled), R.drawable.ic_infinity_item1_2_disabled, R.drawable.ic_infinity_item1_2_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_2_disabled, R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_4_disabled), R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_3_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_2_disabled, R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_4_disabled), R.drawable.ic_infinity_item2_2_disabled, R.drawable.ic_infinity_item2_2_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item4_1_disabled, R.drawable.ic_infinity_item4_2_disabled, R.drawable.ic_infinity_item4_3_disabled, R.drawable.ic_infinity_item4_4_disabled), R.drawable.ic_infinity_item4_1_disabled, R.drawable.ic_infinity_item4_1_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_2_disabled), R.drawable.ic_infinity_item1_2_disabled, R.drawable.ic_infinity_item1_2_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_2_disabled, R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_4_disabled), R.drawable.ic_infinity_item2_4_disabled, R.drawable.ic_infinity_item2_4_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item4_1_disabled, R.drawable.ic_infinity_item4_2_disabled, R.drawable.ic_infinity_item4_3_disabled, R.drawable.ic_infinity_item4_4_disabled), R.drawable.ic_infinity_item4_2_disabled, R.drawable.ic_infinity_item4_2_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_2_disabled, R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_4_disabled), R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_3_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_2_disabled, R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_4_disabled), R.drawable.ic_infinity_item2_2_disabled, R.drawable.ic_infinity_item2_2_enabled, if(!RRandom.randBool()) 1 else 0))
        // The second and last item5 entry of this layout, again built from the tile locals,
        // choosing variant _3.
        list2.add(ConnecterEntity(listOf(tile1,tile2,tile3,tile4), R.drawable.ic_infinity_item5_3_disabled, R.drawable.ic_infinity_item5_3_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_2_disabled, R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_4_disabled), R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_1_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item4_1_disabled, R.drawable.ic_infinity_item4_2_disabled, R.drawable.ic_infinity_item4_3_disabled, R.drawable.ic_infinity_item4_4_disabled), R.drawable.ic_infinity_item4_1_disabled, R.drawable.ic_infinity_item4_1_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_2_disabled, R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_4_disabled), R.drawable.ic_infinity_item2_4_disabled, R.drawable.ic_infinity_item2_4_enabled, if(!RRandom.randBool()) 1 else 0))
        // Passes 0 as the list's only id and as both drawable arguments; only this entry and the
        // last one of get7 do so. It still draws a 0/1 value and counts toward the 16 entries. The
        // second argument is still in the first list, since that list is [0].
        list2.add(ConnecterEntity(listOf(0), 0, 0, if(!RRandom.randBool()) 1 else 0))

        return list2
    }

    /**
     * Builds the third layout: 7 item2 entries, 7 item1, 1 item5 and 1 item4. item1 makes up 7 of
     * the 16 entries here, more than in any other builder.
     */
    fun get3() : List<ConnecterEntity> {

        val list2 = ArrayList<ConnecterEntity>()
        val tile1 = R.drawable.ic_infinity_item2_1_disabled
        val tile2 = R.drawable.ic_infinity_item2_2_disabled
        val tile3 = R.drawable.ic_infinity_item2_3_disabled
        val tile4 = R.drawable.ic_infinity_item2_4_disabled
        list2.add(ConnecterEntity(listOf(tile1,tile2,tile3,tile4), R.drawable.ic_infinity_item2_2_disabled, R.drawable.ic_infinity_item2_2_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_2_disabled), R.drawable.ic_infinity_item1_2_disabled, R.drawable.ic_infinity_item1_2_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(tile1,tile2,tile3,tile4), R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_3_enabled, if(!RRandom.randBool()) 1 else 0))
        // The only item5 entry of this layout. Its list is written out because the tile locals
        // hold item2 variants here.
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item5_1_disabled, R.drawable.ic_infinity_item5_2_disabled, R.drawable.ic_infinity_item5_3_disabled, R.drawable.ic_infinity_item5_4_disabled), R.drawable.ic_infinity_item5_2_disabled, R.drawable.ic_infinity_item5_2_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_2_disabled), R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_1_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(tile1,tile2,tile3,tile4), R.drawable.ic_infinity_item2_2_disabled, R.drawable.ic_infinity_item2_2_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item4_1_disabled, R.drawable.ic_infinity_item4_2_disabled, R.drawable.ic_infinity_item4_3_disabled, R.drawable.ic_infinity_item4_4_disabled), R.drawable.ic_infinity_item4_4_disabled, R.drawable.ic_infinity_item4_4_enabled, if(!RRandom.randBool()) 1 else 0))
        // This entry and the next are identical item1 _1 entries. In this layout item1 _1 is
        // chosen four times and item1 _2 three times.
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_2_disabled), R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_1_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_2_disabled), R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_1_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(tile1,tile2,tile3,tile4), R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_1_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(tile1,tile2,tile3,tile4), R.drawable.ic_infinity_item2_4_disabled, R.drawable.ic_infinity_item2_4_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_2_disabled), R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_1_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(tile1,tile2,tile3,tile4), R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_1_enabled, if(!RRandom.randBool()) 1 else 0))
        // Another back-to-back pair, this time of item1 _2 entries, each with its own draw.
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_2_disabled), R.drawable.ic_infinity_item1_2_disabled, R.drawable.ic_infinity_item1_2_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_2_disabled), R.drawable.ic_infinity_item1_2_disabled, R.drawable.ic_infinity_item1_2_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(tile1,tile2,tile3,tile4), R.drawable.ic_infinity_item2_4_disabled, R.drawable.ic_infinity_item2_4_enabled, if(!RRandom.randBool()) 1 else 0))

        return list2
    }

    /**
     * Builds the fourth layout: 7 item2 entries, 4 item4, 2 item5, 2 item3 and 1 item1. It is the
     * only builder that uses item3.
     */
    fun get4() : List<ConnecterEntity> {

        val list2 = ArrayList<ConnecterEntity>()
        val tile1 = R.drawable.ic_infinity_item2_1_disabled
        val tile2 = R.drawable.ic_infinity_item2_2_disabled
        val tile3 = R.drawable.ic_infinity_item2_3_disabled
        val tile4 = R.drawable.ic_infinity_item2_4_disabled
        list2.add(ConnecterEntity(listOf(tile1,tile2,tile3,tile4), R.drawable.ic_infinity_item2_2_disabled, R.drawable.ic_infinity_item2_2_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(tile1,tile2,tile3,tile4), R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_3_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(tile1,tile2,tile3,tile4), R.drawable.ic_infinity_item2_2_disabled, R.drawable.ic_infinity_item2_2_enabled, if(!RRandom.randBool()) 1 else 0))
        // item5 _3 is chosen here and again four entries later, in both cases with the list
        // written out in full.
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item5_1_disabled, R.drawable.ic_infinity_item5_2_disabled, R.drawable.ic_infinity_item5_3_disabled, R.drawable.ic_infinity_item5_4_disabled), R.drawable.ic_infinity_item5_3_disabled, R.drawable.ic_infinity_item5_3_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item4_1_disabled, R.drawable.ic_infinity_item4_2_disabled, R.drawable.ic_infinity_item4_3_disabled, R.drawable.ic_infinity_item4_4_disabled), R.drawable.ic_infinity_item4_2_disabled, R.drawable.ic_infinity_item4_2_enabled, if(!RRandom.randBool()) 1 else 0))
        // item3 entries pass a one-element list, so the chosen id is the list's only id. This
        // entry and the next are identical apart from their random values.
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item3_1_disabled), R.drawable.ic_infinity_item3_1_disabled, R.drawable.ic_infinity_item3_1_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item3_1_disabled), R.drawable.ic_infinity_item3_1_disabled, R.drawable.ic_infinity_item3_1_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item5_1_disabled, R.drawable.ic_infinity_item5_2_disabled, R.drawable.ic_infinity_item5_3_disabled, R.drawable.ic_infinity_item5_4_disabled), R.drawable.ic_infinity_item5_3_disabled, R.drawable.ic_infinity_item5_3_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item4_1_disabled, R.drawable.ic_infinity_item4_2_disabled, R.drawable.ic_infinity_item4_3_disabled, R.drawable.ic_infinity_item4_4_disabled), R.drawable.ic_infinity_item4_2_disabled, R.drawable.ic_infinity_item4_2_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(tile1,tile2,tile3,tile4), R.drawable.ic_infinity_item2_4_disabled, R.drawable.ic_infinity_item2_4_enabled, if(!RRandom.randBool()) 1 else 0))
        // item4 _2 is chosen three times in this layout: here, at the fifth entry and at the ninth
        // entry.
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item4_1_disabled, R.drawable.ic_infinity_item4_2_disabled, R.drawable.ic_infinity_item4_3_disabled, R.drawable.ic_infinity_item4_4_disabled), R.drawable.ic_infinity_item4_2_disabled, R.drawable.ic_infinity_item4_2_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(tile1,tile2,tile3,tile4), R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_3_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(tile1,tile2,tile3,tile4), R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_1_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_2_disabled), R.drawable.ic_infinity_item1_2_disabled, R.drawable.ic_infinity_item1_2_enabled, if(!RRandom.randBool()) 1 else 0))
        // The single item4 _1 entry of this layout, and the only item4 entry here that does not
        // choose _2.
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item4_1_disabled, R.drawable.ic_infinity_item4_2_disabled, R.drawable.ic_infinity_item4_3_disabled, R.drawable.ic_infinity_item4_4_disabled), R.drawable.ic_infinity_item4_1_disabled, R.drawable.ic_infinity_item4_1_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(tile1,tile2,tile3,tile4), R.drawable.ic_infinity_item2_4_disabled, R.drawable.ic_infinity_item2_4_enabled, if(!RRandom.randBool()) 1 else 0))

        return list2
    }

    /**
     * Builds the fifth layout: 7 item2 entries, 5 item4, 3 item5 and 1 item1. Its first four
     * entries use the same drawables as get3's first four; only their random values differ.
     */
    fun get5() : List<ConnecterEntity> {

        val list2 = ArrayList<ConnecterEntity>()
        val tile1 = R.drawable.ic_infinity_item2_1_disabled
        val tile2 = R.drawable.ic_infinity_item2_2_disabled
        val tile3 = R.drawable.ic_infinity_item2_3_disabled
        val tile4 = R.drawable.ic_infinity_item2_4_disabled
        list2.add(ConnecterEntity(listOf(tile1,tile2,tile3,tile4), R.drawable.ic_infinity_item2_2_disabled, R.drawable.ic_infinity_item2_2_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_2_disabled), R.drawable.ic_infinity_item1_2_disabled, R.drawable.ic_infinity_item1_2_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(tile1,tile2,tile3,tile4), R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_3_enabled, if(!RRandom.randBool()) 1 else 0))
        // The item5 entries in this layout choose _2, _3 and _2. Each writes its list out, since
        // the tile locals hold item2 variants.
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item5_1_disabled, R.drawable.ic_infinity_item5_2_disabled, R.drawable.ic_infinity_item5_3_disabled, R.drawable.ic_infinity_item5_4_disabled), R.drawable.ic_infinity_item5_2_disabled, R.drawable.ic_infinity_item5_2_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(tile1,tile2,tile3,tile4), R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_1_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item5_1_disabled, R.drawable.ic_infinity_item5_2_disabled, R.drawable.ic_infinity_item5_3_disabled, R.drawable.ic_infinity_item5_4_disabled), R.drawable.ic_infinity_item5_3_disabled, R.drawable.ic_infinity_item5_3_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item4_1_disabled, R.drawable.ic_infinity_item4_2_disabled, R.drawable.ic_infinity_item4_3_disabled, R.drawable.ic_infinity_item4_4_disabled), R.drawable.ic_infinity_item4_2_disabled, R.drawable.ic_infinity_item4_2_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(tile1,tile2,tile3,tile4), R.drawable.ic_infinity_item2_4_disabled, R.drawable.ic_infinity_item2_4_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(tile1,tile2,tile3,tile4), R.drawable.ic_infinity_item2_2_disabled, R.drawable.ic_infinity_item2_2_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item4_1_disabled, R.drawable.ic_infinity_item4_2_disabled, R.drawable.ic_infinity_item4_3_disabled, R.drawable.ic_infinity_item4_4_disabled), R.drawable.ic_infinity_item4_3_disabled, R.drawable.ic_infinity_item4_3_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item4_1_disabled, R.drawable.ic_infinity_item4_2_disabled, R.drawable.ic_infinity_item4_3_disabled, R.drawable.ic_infinity_item4_4_disabled), R.drawable.ic_infinity_item4_4_disabled, R.drawable.ic_infinity_item4_4_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item5_1_disabled, R.drawable.ic_infinity_item5_2_disabled, R.drawable.ic_infinity_item5_3_disabled, R.drawable.ic_infinity_item5_4_disabled), R.drawable.ic_infinity_item5_2_disabled, R.drawable.ic_infinity_item5_2_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(tile1,tile2,tile3,tile4), R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_1_enabled, if(!RRandom.randBool()) 1 else 0))
        // This entry and the next are identical item4 _1 entries, each with its own 0/1 draw.
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item4_1_disabled, R.drawable.ic_infinity_item4_2_disabled, R.drawable.ic_infinity_item4_3_disabled, R.drawable.ic_infinity_item4_4_disabled), R.drawable.ic_infinity_item4_1_disabled, R.drawable.ic_infinity_item4_1_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item4_1_disabled, R.drawable.ic_infinity_item4_2_disabled, R.drawable.ic_infinity_item4_3_disabled, R.drawable.ic_infinity_item4_4_disabled), R.drawable.ic_infinity_item4_1_disabled, R.drawable.ic_infinity_item4_1_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(tile1,tile2,tile3,tile4), R.drawable.ic_infinity_item2_4_disabled, R.drawable.ic_infinity_item2_4_enabled, if(!RRandom.randBool()) 1 else 0))

        return list2
    }

    /**
     * Builds the sixth layout: 9 item2 entries, 4 item5, 2 item4 and 1 item1, the largest item2
     * share of all builders. As in get2, tile1 to tile4 hold item5 variants.
     */
    fun get6() : List<ConnecterEntity> {

        val list2 = ArrayList<ConnecterEntity>()
        val tile1 = R.drawable.ic_infinity_item5_1_disabled
        val tile2 = R.drawable.ic_infinity_item5_2_disabled
        val tile3 = R.drawable.ic_infinity_item5_3_disabled
        val tile4 = R.drawable.ic_infinity_item5_4_disabled
        list2.add(ConnecterEntity(listOf(tile1,tile2,tile3,tile4), R.drawable.ic_infinity_item5_1_disabled, R.drawable.ic_infinity_item5_1_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_2_disabled, R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_4_disabled), R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_3_enabled, if(!RRandom.randBool()) 1 else 0))
        // This entry and the next are identical item5 _2 entries, both built from the tile locals.
        list2.add(ConnecterEntity(listOf(tile1,tile2,tile3,tile4), R.drawable.ic_infinity_item5_2_disabled, R.drawable.ic_infinity_item5_2_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(tile1,tile2,tile3,tile4), R.drawable.ic_infinity_item5_2_disabled, R.drawable.ic_infinity_item5_2_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_2_disabled, R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_4_disabled), R.drawable.ic_infinity_item2_2_disabled, R.drawable.ic_infinity_item2_2_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_2_disabled, R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_4_disabled), R.drawable.ic_infinity_item2_4_disabled, R.drawable.ic_infinity_item2_4_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item4_1_disabled, R.drawable.ic_infinity_item4_2_disabled, R.drawable.ic_infinity_item4_3_disabled, R.drawable.ic_infinity_item4_4_disabled), R.drawable.ic_infinity_item4_2_disabled, R.drawable.ic_infinity_item4_2_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_2_disabled, R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_4_disabled), R.drawable.ic_infinity_item2_4_disabled, R.drawable.ic_infinity_item2_4_enabled, if(!RRandom.randBool()) 1 else 0))
        // item2 _1 and _3 alternate over this entry and the three after it: _1, _3, _1, _3.
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_2_disabled, R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_4_disabled), R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_1_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_2_disabled, R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_4_disabled), R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_3_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_2_disabled, R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_4_disabled), R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_1_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_2_disabled, R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_4_disabled), R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_3_enabled, if(!RRandom.randBool()) 1 else 0))
        // The last item5 entry here. The tile-local entries of this layout choose _1, _2, _2 and
        // _1.
        list2.add(ConnecterEntity(listOf(tile1,tile2,tile3,tile4), R.drawable.ic_infinity_item5_1_disabled, R.drawable.ic_infinity_item5_1_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item4_1_disabled, R.drawable.ic_infinity_item4_2_disabled, R.drawable.ic_infinity_item4_3_disabled, R.drawable.ic_infinity_item4_4_disabled), R.drawable.ic_infinity_item4_1_disabled, R.drawable.ic_infinity_item4_1_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_2_disabled), R.drawable.ic_infinity_item1_2_disabled, R.drawable.ic_infinity_item1_2_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item2_1_disabled, R.drawable.ic_infinity_item2_2_disabled, R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_4_disabled), R.drawable.ic_infinity_item2_4_disabled, R.drawable.ic_infinity_item2_4_enabled, if(!RRandom.randBool()) 1 else 0))

        return list2
    }

    /**
     * Builds the seventh layout: 6 item2 entries, 4 item4, 3 item1, 2 item5 and a final zero-id
     * entry as in get2. Its first four entries use the same drawables as get1's first four.
     */
    fun get7() : List<ConnecterEntity> {

        val list2 = ArrayList<ConnecterEntity>()
        val tile1 = R.drawable.ic_infinity_item2_1_disabled
        val tile2 = R.drawable.ic_infinity_item2_2_disabled
        val tile3 = R.drawable.ic_infinity_item2_3_disabled
        val tile4 = R.drawable.ic_infinity_item2_4_disabled
        list2.add(ConnecterEntity(listOf(tile1,tile2,tile3,tile4), R.drawable.ic_infinity_item2_2_disabled, R.drawable.ic_infinity_item2_2_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item4_1_disabled, R.drawable.ic_infinity_item4_2_disabled, R.drawable.ic_infinity_item4_3_disabled, R.drawable.ic_infinity_item4_4_disabled), R.drawable.ic_infinity_item4_3_disabled, R.drawable.ic_infinity_item4_3_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_2_disabled), R.drawable.ic_infinity_item1_2_disabled, R.drawable.ic_infinity_item1_2_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(tile1,tile2,tile3,tile4), R.drawable.ic_infinity_item2_3_disabled, R.drawable.ic_infinity_item2_3_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_2_disabled), R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_1_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item4_1_disabled, R.drawable.ic_infinity_item4_2_disabled, R.drawable.ic_infinity_item4_3_disabled, R.drawable.ic_infinity_item4_4_disabled), R.drawable.ic_infinity_item4_2_disabled, R.drawable.ic_infinity_item4_2_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item1_1_disabled, R.drawable.ic_infinity_item1_2_disabled), R.drawable.ic_infinity_item1_2_disabled, R.drawable.ic_infinity_item1_2_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item4_1_disabled, R.drawable.ic_infinity_item4_2_disabled, R.drawable.ic_infinity_item4_3_disabled, R.drawable.ic_infinity_item4_4_disabled), R.drawable.ic_infinity_item4_4_disabled, R.drawable.ic_infinity_item4_4_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item4_1_disabled, R.drawable.ic_infinity_item4_2_disabled, R.drawable.ic_infinity_item4_3_disabled, R.drawable.ic_infinity_item4_4_disabled), R.drawable.ic_infinity_item4_2_disabled, R.drawable.ic_infinity_item4_2_enabled, if(!RRandom.randBool()) 1 else 0))
        // item2 _4 is chosen here, two entries later and at the second-to-last entry. That makes
        // three of this layout's six item2 entries.
        list2.add(ConnecterEntity(listOf(tile1,tile2,tile3,tile4), R.drawable.ic_infinity_item2_4_disabled, R.drawable.ic_infinity_item2_4_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(tile1,tile2,tile3,tile4), R.drawable.ic_infinity_item2_2_disabled, R.drawable.ic_infinity_item2_2_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(tile1,tile2,tile3,tile4), R.drawable.ic_infinity_item2_4_disabled, R.drawable.ic_infinity_item2_4_enabled, if(!RRandom.randBool()) 1 else 0))
        // The only entry in all seven builders whose chosen item5 id is _4.
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item5_1_disabled, R.drawable.ic_infinity_item5_2_disabled, R.drawable.ic_infinity_item5_3_disabled, R.drawable.ic_infinity_item5_4_disabled), R.drawable.ic_infinity_item5_4_disabled, R.drawable.ic_infinity_item5_4_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(R.drawable.ic_infinity_item5_1_disabled, R.drawable.ic_infinity_item5_2_disabled, R.drawable.ic_infinity_item5_3_disabled, R.drawable.ic_infinity_item5_4_disabled), R.drawable.ic_infinity_item5_1_disabled, R.drawable.ic_infinity_item5_1_enabled, if(!RRandom.randBool()) 1 else 0))
        list2.add(ConnecterEntity(listOf(tile1,tile2,tile3,tile4), R.drawable.ic_infinity_item2_4_disabled, R.drawable.ic_infinity_item2_4_enabled, if(!RRandom.randBool()) 1 else 0))
        // The same zero-id entry that ends get2: 0 for the list's only id and for both drawables,
        // plus its own 0/1 draw.
        list2.add(ConnecterEntity(listOf(0), 0, 0, if(!RRandom.randBool()) 1 else 0))

        // Returns 16 entries, like every other builder, and generate pairs it with the same 4
        // either way.
        return list2
    }

}
