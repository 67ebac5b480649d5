/*
 * Serves random id sets for a four-level memory game through SequenceSource. Both builders take
 * every integer from 1 to 14, shuffle a copy and keep a random subset. They differ only in the
 * subset's size: 4 for level 1 and any unlisted number, and 5 for levels 2 through 5. Each call
 * draws fresh ids.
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

/**
 * Supplies memory level sets. Each set pairs a fixed (3, 5) pair with ids drawn at random from
 * the range 1 until 15.
 */
public final class MemoryLevelSetProvider implements SequenceSource {

    @Override
    public int getLevelCount() {
        return 4;
    }

    @Override
    public RPairDouble getLevelSet(int level) {
        // Levels 2 to 5 share one builder, so they differ only by chance; 0, negatives and numbers
        // above 5 fall back to the level 1 set.
        switch (level) {
            case 1:
                return createDefaultLevelSet();
            case 2:
                return medium15();
            case 3:
                return medium15();
            case 4:
                return medium15();
            case 5:
                return medium15();
            default:
                return createDefaultLevelSet();
        }
    }

    public static RPairDouble createDefaultLevelSet() {
        ArrayList<Integer> ids = new ArrayList<>();
        // until(1, 15) excludes 15, which gives a pool of 14 ids.
        Iterator iterator = kotlin.ranges.RangesKt.until(1, 15).iterator();

        while (iterator.hasNext()) {
            // Each call must advance the iterator, or the hasNext loop never ends.
            ValueUtils.addActionId((kotlin.collections.IntIterator) iterator, ids);
        }

        List<Integer> shuffled = CollectionUtils2.shuffledCopy(ids);
        List<Integer> randomSubset = CollectionUtils.takeRandom(shuffled, 4);
        List<Integer> sorted = CollectionUtils.toArrayList(randomSubset);
        return new RPairDouble(
                new RPairDouble(3, 5),
                sorted
        );
    }

    private static RPairDouble medium15() {
        ArrayList<Integer> ids = new ArrayList<>();
        Iterator iterator = kotlin.ranges.RangesKt.until(1, 15).iterator();

        while (iterator.hasNext()) {
            ValueUtils.addActionId((kotlin.collections.IntIterator) iterator, ids);
        }

        List<Integer> shuffled = CollectionUtils2.shuffledCopy(ids);
        // This is the only difference from createDefaultLevelSet: 5 ids are kept instead of 4.
        List<Integer> randomSubset = CollectionUtils.takeRandom(shuffled, 5);
        List<Integer> sorted = CollectionUtils.toArrayList(randomSubset);
        return new RPairDouble(
                new RPairDouble(3, 5),
                sorted
        );
    }
}
