/*
 * Produces random id sets for a sequence level through SequenceSource. getLevelSet maps a level
 * number to one of three builders; each lists every integer of a half-open range, shuffles a copy,
 * keeps a random subset and nests it with a fixed number pair in an RPairDouble. Nothing is
 * cached, so repeated calls for one level give fresh draws.
 */
package app.memory.levels;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.game.levels2.SequenceSource;
import app.kotlin.collections.CollectionUtils;
import app.kotlin.collections.CollectionUtils2;
import net.selvovex.entities.levels.RPairDouble;
import app.ui.grid.ValueUtils;

public final class LargeLevelSetProvider implements SequenceSource {

    @Override
    public int getLevelCount() {
        return 3;
    }

    @Override
    public RPairDouble getLevelSet(int level) {
        switch (level) {
            case 1:
                return medium28();
            case 2:
                return medium40();
            case 3:
                return medium45();
            case 4:
                return medium45();
            // Level 0, negatives and any number above 4 get the smallest set instead of an error.
            default:
                return medium28();
        }
    }

    /**
     * Draws 5 ids from the range 1 until 28 and pairs them with (4, 7).
     */
    public static RPairDouble medium28() {
        ArrayList<Integer> ids = new ArrayList<>();
        // until(1, 28) stops before 28, so the pool is 1 to 27, which is 27 ids.
        Iterator iterator = kotlin.ranges.RangesKt.until(1, 28).iterator();

        while (iterator.hasNext()) {
            // Each call must advance the iterator, since the loop only tests hasNext and would
            // never end otherwise.
            ValueUtils.addActionId((kotlin.collections.IntIterator) iterator, ids);
        }

        List<Integer> shuffled = CollectionUtils2.shuffledCopy(ids);
        // Keeps 5 of the 27 shuffled ids; in the result, the first element is the pair (4, 7) and
        // the second is this list.
        List<Integer> randomSubset = CollectionUtils.takeRandom(shuffled, 5);
        List<Integer> sorted = CollectionUtils.toArrayList(randomSubset);
        return new RPairDouble(
                new RPairDouble(4, 7),
                sorted
        );
    }

    /**
     * Draws 6 ids from the range 1 until 40 and pairs them with (5, 8).
     */
    private static RPairDouble medium40() {
        ArrayList<Integer> ids = new ArrayList<>();
        // The pool is 1 to 39, which is 39 ids, and 6 of them are kept.
        Iterator iterator = kotlin.ranges.RangesKt.until(1, 40).iterator();

        while (iterator.hasNext()) {
            ValueUtils.addActionId((kotlin.collections.IntIterator) iterator, ids);
        }

        List<Integer> shuffled = CollectionUtils2.shuffledCopy(ids);
        List<Integer> randomSubset = CollectionUtils.takeRandom(shuffled, 6);
        List<Integer> sorted = CollectionUtils.toArrayList(randomSubset);
        return new RPairDouble(
                new RPairDouble(5, 8),
                sorted
        );
    }

    /**
     * Draws 7 ids from the range 1 until 45 and pairs them with (5, 9).
     */
    private static RPairDouble medium45() {
        ArrayList<Integer> ids = new ArrayList<>();
        // The pool is 1 to 44, which is 44 ids, and 7 are kept; levels 3 and 4 both end up here.
        Iterator iterator = kotlin.ranges.RangesKt.until(1, 45).iterator();

        while (iterator.hasNext()) {
            ValueUtils.addActionId((kotlin.collections.IntIterator) iterator, ids);
        }

        List<Integer> shuffled = CollectionUtils2.shuffledCopy(ids);
        List<Integer> randomSubset = CollectionUtils.takeRandom(shuffled, 7);
        List<Integer> sorted = CollectionUtils.toArrayList(randomSubset);
        return new RPairDouble(
                new RPairDouble(5, 9),
                sorted
        );
    }
}
