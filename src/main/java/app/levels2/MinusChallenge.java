/*
 * Builds one subtraction-style question: a random base from 35 to 65 and ten shuffled candidate
 * answers. The candidates are the base itself and nine values below it, with no duplicates. The
 * pair returns the base as the correct value and the list as the choices.
 */
package app.levels2;

import java.util.ArrayList;
import java.util.Collections;

import app.accuracy.ItemHolder;
import net.selvovex.entities.levels.RPairDouble;
import app.ui.util.RandomUtils;

public final class MinusChallenge implements ItemHolder {

    public MinusChallenge() {
    }

    @Override
    public RPairDouble getItem() {

        // The base comes from RandomUtils.randomInRange; its bounds decide whether the smallest
        // option, base − 13, can be as low as 22.
        int base = RandomUtils.randomInRange(35, 65);

        ArrayList<Integer> options = new ArrayList<>();

        options.add(base);      // +0
        options.add(base - 2);  // -2
        options.add(base - 3);  // -3

        for (int i=3; i<10; i++) {
            // The cast truncates toward zero: i = 3 gives 4.35, which becomes 4, and i = 9 gives
            // 13.05, which becomes 13.
            int error = base - (int) (i * 1.45); // -4, -5, -7, -8, -10, -11, -13
            options.add(error);
        }

        // Shuffling keeps the correct answer from always being first.
        Collections.shuffle(options);

        return new RPairDouble(
                base,
                options
        );
    }

    /**
     * Always reports false.
     */
    @Override
    public boolean isReady() {
        return false;
    }
}
