/*
 * Builds a five-question true/false round in which every question shows the same shapes picture
 * and only the statement varies. generate3 supplies four true and five false statements as a pair
 * of lists. generate pulls out one of each as a guaranteed opening pair, then fills three more
 * slots from the rest.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.selvovex.entities.levels.logic.TrueFalseItem;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator;
import net.selvovex.smarter.R;
import net.selvovex.smarter.utils.RRandom;
import net.selvovex.smarter.utils.RStringUtils;

public class LogicLevel24GeneratorImpl implements BaseTrueFalseLevelGenerator {

    @Override
    public List<TrueFalseItem> generate() {
        List<TrueFalseItem> result1 = new ArrayList<>();
        List<TrueFalseItem> result2 = new ArrayList<>();

        Pair<List<TrueFalseItem>, List<TrueFalseItem>> pair3 = generate3();

        // generate3 builds its lists in a fixed order, so index 0 is always the true_2 statement
        // and the false_1 statement. Removing each one after copying keeps it out of the later
        // draw, so the opening pair is not drawn again for the last three.
        result1.add(pair3.first.get(0));
        pair3.first.remove(0);
        result1.add(pair3.second.get(0));
        pair3.second.remove(0);

        // After the removals, three true and four false statements remain, seven in all. Three are
        // asked for from these, so their mix of true and false is not fixed.
        List<TrueFalseItem> mergedPair3 = new ArrayList<>();
        mergedPair3.clear();
        mergedPair3.addAll(pair3.first);
        mergedPair3.addAll(pair3.second);

        Collections.shuffle(mergedPair3);
        result2.addAll(RRandom.getRandomValues(3, mergedPair3));
        Collections.shuffle(result2);

        // The guaranteed pair is shuffled on its own, not with the rest, so it stays in front in
        // either order.
        Collections.shuffle(result1);
        result1.addAll(result2);

        return result1;
    }

    private Pair<List<TrueFalseItem>, List<TrueFalseItem>> generate3() {
        List<TrueFalseItem> result = new ArrayList<>();

        result.add(new TrueFalseItem(RStringUtils.getString(R.string.logic24_ask3_true_2), R.drawable.ic_logic_shapes_dimension_3, true));
        result.add(new TrueFalseItem(RStringUtils.getString(R.string.logic24_ask3_true_3), R.drawable.ic_logic_shapes_dimension_3, true));
        result.add(new TrueFalseItem(RStringUtils.getString(R.string.logic24_ask3_true_4), R.drawable.ic_logic_shapes_dimension_3, true));
        result.add(new TrueFalseItem(RStringUtils.getString(R.string.logic24_ask3_true_5), R.drawable.ic_logic_shapes_dimension_3, true));

        List<TrueFalseItem> result2 = new ArrayList<>();

        result2.add(new TrueFalseItem(RStringUtils.getString(R.string.logic24_ask3_false_1), R.drawable.ic_logic_shapes_dimension_3, false));
        result2.add(new TrueFalseItem(RStringUtils.getString(R.string.logic24_ask3_false_2), R.drawable.ic_logic_shapes_dimension_3, false));
        result2.add(new TrueFalseItem(RStringUtils.getString(R.string.logic24_ask3_false_3), R.drawable.ic_logic_shapes_dimension_3, false));
        result2.add(new TrueFalseItem(RStringUtils.getString(R.string.logic24_ask3_false_4), R.drawable.ic_logic_shapes_dimension_3, false));
        result2.add(new TrueFalseItem(RStringUtils.getString(R.string.logic24_ask3_false_5), R.drawable.ic_logic_shapes_dimension_3, false));

        return new Pair<>(result, result2);
    }

    /**
     * The two guaranteed items plus the three drawn ones.
     */
    @Override
    public int getTotal() {
        return 5;
    }

    @Override
    public boolean isForceLtr() {
        return false;
    }
}
