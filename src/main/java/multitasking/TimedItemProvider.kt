/*
 * Produces a fixed schedule of 20 timed items whose durations fall from 3400 to 2600 ms in blocks
 * of five.
 */
package multitasking

import java.util.Arrays
import net.selvovex.entities.levels.multitasking.MultitaskingLevel3Item as TimedItem
import net.selvovex.presenters.game.singleplayer.levels.multitasking.MultitaskingLevel8Generator as ScheduleSource

class TimedItemProvider : ScheduleSource {
    override fun generate(): ArrayList<TimedItem> {
        val source = ArrayList<TimedItem>()
        val batch = ArrayList<TimedItem>()
        batch.add(TimedItem(3400, 2131166326, 2131166021))
        batch.add(TimedItem(3400, 2131166323, 2131166018))
        batch.add(TimedItem(3400, 2131166324, 2131166019))
        // Six separately shuffled batches give 18 items, each group of three holding every item
        // once. The two left in batch after removeAt(0) bring the total to 20, matching
        // totalRounds.
        source.addAll(freshBatch().shuffled())
        source.addAll(freshBatch().shuffled())
        source.addAll(freshBatch().shuffled())
        source.addAll(freshBatch().shuffled())
        source.addAll(freshBatch().shuffled())
        source.addAll(freshBatch().shuffled())
        batch.removeAt(0)
        source.addAll(batch)


        // Items 0 to 4 keep 3400. These ranges cut across batch boundaries; index 5, for example,
        // is the last item of the second batch.
        for (i in 5..9) (source)[i].duration = 3100
        for (i in 10..14) (source)[i].duration = 2900
        for (i in 15..19) (source)[i].duration = 2600
        return source
    }

    private fun freshBatch(): ArrayList<TimedItem> {
        val fresh = ArrayList<TimedItem>()
        fresh.add(TimedItem(3400, 2131166326, 2131166021))
        fresh.add(TimedItem(3400, 2131166323, 2131166018))
        fresh.add(TimedItem(3400, 2131166324, 2131166019))
        return fresh
    }

    override val totalRounds: Int get() = 20

    override val images: List<Int> get() = getIconIds()

    fun getIconIds(): MutableList<Int> {
        // Arrays.asList returns a fixed-size list, so callers can set elements but add or remove
        // throws.
        return Arrays.asList(2131166023, 2131166021, 2131166018, 2131166020, 2131166019)
    }
}
