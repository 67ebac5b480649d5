/*
 * Builds a round from titleIds: generate shuffles its nine keys and keeps 4, 6 or 9 of them for
 * levels 1, 2 or 3. It returns them with a prompt built from the number the first kept key maps
 * to, plus a one-element list holding that key.
 */
package app.memory.levels;

import net.selvovex.entities.levels.RPairTriple;
import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel44Generator;
import app.ui.util.StringResources;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;

public final class LevelTitleProvider implements MemoryLevel44Generator {
    /**
     * Keys are integer constants, and the values are the numbers 1 to 9, each appearing once, so
     * the prompt's number names exactly one key.
     */
    public final LinkedHashMap titleIds = kotlin.collections.MapsKt.linkedMapOf(
            new kotlin.Pair(2131166344, 1),
            new kotlin.Pair(2131166348, 2),
            new kotlin.Pair(2131166347, 3),
            new kotlin.Pair(2131166342, 4),
            new kotlin.Pair(2131166341, 5),
            new kotlin.Pair(2131166346, 6),
            new kotlin.Pair(2131166345, 7),
            new kotlin.Pair(2131166340, 8),
            new kotlin.Pair(2131166343, 9)
    );

    /** The card back shown before the images (as MemoryLevel45GeneratorImpl, the level this one repeats). */
    @Override
    public int getCardBackground() {
        return net.selvovex.smarter.R.drawable.ic_question_sign;
    }

    @Override
    public long getMiniTimerDuration(int i) {
        if (i != 1) {
            return i != 2 ? 6000L : 5000L;
        }
        return 4000L;
    }

    @Override
    public int getColumns(int i) {
        if (i != 1 && i != 2) {
            return i != 3 ? 0 : 3;
        }
        return 2;
    }

    @Override
    public RPairTriple generate(int i) {
        RPairTriple config = new RPairTriple();
        ArrayList keys = new ArrayList();
        LinkedHashMap titleIds = this.titleIds;
        // Shuffled keys, cut down to the number of choices for this level
        keys.addAll((Collection) kotlin.collections.CollectionsKt.take((Iterable) kotlin.collections.CollectionsKt.shuffled((Iterable) titleIds.keySet()), i != 1 ? i != 2 ? i != 3 ? 0 : 9 : 6 : 4));
        // Only levels 1 to 3 keep any keys; for another level the list is empty and keys.get(0)
        // throws IndexOutOfBoundsException. Example: at level 1, if the first kept key maps to 7,
        // StringResources.getString receives "7".
        config.first = StringResources.getString(2131821339, String.valueOf(titleIds.get(keys.get(0))));
        config.second = keys;
        config.third = kotlin.collections.CollectionsKt.listOf(new Integer[]{(Integer) keys.get(0)});
        return config;
    }
}
