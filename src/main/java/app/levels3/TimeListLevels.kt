/*
 * Supplies data for a time-reading level. Thirteen image/text pairs are built in a fixed order,
 * and each text comes from the `time_list_text` template. `generate` builds a three-by-three board
 * from the first nine pairs and sets the level's own pair as the single goal. A goal that falls
 * outside the first nine entries replaces one board slot. `reset` reshuffles the entries and so
 * changes which entries land on the board.
 */
package app.levels3

import net.selvovex.smarter.R

import app.game.levels.GridChoiceProvider
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.StringResources
import flexbox.data.FlexboxData
import java.util.ArrayDeque
import java.util.Collections

class TimeListLevels : GridChoiceProvider {

    /**
     * Only place where the order changes; until the first reset, entries stay in the listed order.
     */
    override fun reset() {
        Collections.shuffle(timeEntries)
    }

    /**
     * 13 entries, so `generate` accepts levels 0 to 12 and throws IndexOutOfBoundsException above
     * that.
     */
    val timeEntries: java.util.ArrayList<IntPair<Int, String>>

    /**
     * Texts are formatted from `R.string.time_list_text` with the time string at construction.
     */
    init {
        timeEntries = ArrayList()

        timeEntries.add(IntPair(R.drawable.ic_x2_99_1, StringResources.getFormattedString(R.string.time_list_text,
                "01:00")))
        timeEntries.add(IntPair(R.drawable.ic_x2_99_2, StringResources.getFormattedString(R.string.time_list_text,
                "02:25")))
        timeEntries.add(IntPair(R.drawable.ic_x2_99_3, StringResources.getFormattedString(R.string.time_list_text,
                "02:45")))
        timeEntries.add(IntPair(R.drawable.ic_x2_99_4, StringResources.getFormattedString(R.string.time_list_text,
                "04:45")))
        timeEntries.add(IntPair(R.drawable.ic_x2_99_5, StringResources.getFormattedString(R.string.time_list_text,
                "05:00")))
        timeEntries.add(IntPair(R.drawable.ic_x2_99_6, StringResources.getFormattedString(R.string.time_list_text,
                "05:15")))
        timeEntries.add(IntPair(R.drawable.ic_x2_99_7, StringResources.getFormattedString(R.string.time_list_text,
                "07:50")))
        timeEntries.add(IntPair(R.drawable.ic_x2_99_8, StringResources.getFormattedString(R.string.time_list_text,
                "08:30")))
        timeEntries.add(IntPair(R.drawable.ic_x2_99_9, StringResources.getFormattedString(R.string.time_list_text,
                "09:10")))
        timeEntries.add(IntPair(R.drawable.ic_x2_99_10, StringResources.getFormattedString(R.string.time_list_text,
                "10:00")))
        timeEntries.add(IntPair(R.drawable.ic_x2_99_11, StringResources.getFormattedString(R.string.time_list_text,
                "11:10")))
        timeEntries.add(IntPair(R.drawable.ic_x2_99_12, StringResources.getFormattedString(R.string.time_list_text,
                "11:25")))
        timeEntries.add(IntPair(R.drawable.ic_x2_99_13, StringResources.getFormattedString(R.string.time_list_text,
                "11:30")))
    }

    override fun generate(level: Int): FlexboxData {

        // The board is the first nine entries (indices 0..8) in the current order; a goal entry
        // beyond index 8 takes the place of one of them.
        val arrayList = ArrayList<Int>()
        for (i in 0 until 9) {
            arrayList.add(timeEntries[i].first)
        }
        // Entry 9 replaces slot 0, entry 10 slot 1, and so on up to entry 12 in slot 3, so the
        // goal always ends up on the board. For levels below 9 the goal is already among the first
        // nine.
        if (level >= 9) {
            arrayList[level % 9] = timeEntries[level].first
        }

        // A single goal, the image id of the level's entry.
        val pickGoals = ArrayDeque<Int>()
        pickGoals.add(timeEntries[level].first)

        // The prompt is the entry's formatted time text, so prompt and goal always come from the
        // same entry.
        val word = timeEntries[level].second
        return FlexboxData(arrayList, null, pickGoals, null, null, null, word, true, true, 3, 3)
    }
}
