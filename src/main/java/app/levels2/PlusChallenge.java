/*
 * Builds one addition-style question: a random base from 35 to 65 plus eight shuffled candidates.
 * The candidates are the base and seven larger values, all distinct. The result pairs the base
 * with the option list.
 */
package app.levels2;

import java.util.ArrayList;
import java.util.Collections;

import app.accuracy.ItemHolder;
import net.selvovex.entities.levels.RPairDouble;
import app.ui.util.RandomUtils;

public final class PlusChallenge implements ItemHolder {
    @Override
    public RPairDouble getItem() {
        int base = RandomUtils.randomInRange(35, 65);

        ArrayList<Integer> options = new ArrayList<>();
        options.add(base);          // +0
        options.add(base + 3);      // +3
        options.add(base + 5);      // +5

        // Adds five options, for eight in total; the largest is base + 14.
        for (int i = 3; i < 8; i++) {
            options.add(base + i*2); // +6, +8, +10, +12, +14
        }

        // Randomizes the position of the correct answer among the options.
        Collections.shuffle(options);

        return new RPairDouble(
                base,
                options
        );
    }

    /**
     * Always reports true.
     */
    @Override
    public boolean isReady() {
        return true;
    }
}
