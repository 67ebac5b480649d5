/*
 * Builds a five-question true/false round about two shape pictures. The first two items are one
 * true and one false statement from generateShapesDimension1, all drawn with the dimension_1
 * image. The last three come from a merged, shuffled pool of the four dimension_2 statements.
 * getTotal's 5 equals these 2 + 3 items.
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

public class LogicLevel8GeneratorImpl implements BaseTrueFalseLevelGenerator {

    /**
     * Each call rebuilds both statement sets, so the in-place shuffles below touch only lists
     * created for this round.
     */
    @Override
    public List<TrueFalseItem> generate() {
        List<TrueFalseItem> trueFalseItems = new ArrayList<>();

        List<TrueFalseItem> temp = new ArrayList<>();

        Pair<List<TrueFalseItem>, List<TrueFalseItem>> dimension1Pair = generateShapesDimension1();

        // Shuffling both lists in place and then taking index 0 picks one random true statement
        // and one random false statement, each out of four.
        Collections.shuffle(dimension1Pair.first);
        Collections.shuffle(dimension1Pair.second);

        // The true item and the false item take the first two slots in random order. The later
        // three are shuffled separately.
        trueFalseItems.add(dimension1Pair.first.get(0));
        trueFalseItems.add(dimension1Pair.second.get(0));
        Collections.shuffle(trueFalseItems);

        Pair<List<TrueFalseItem>, List<TrueFalseItem>> dimension2Pair = generateShapesDimension2();

        List<TrueFalseItem> shapes2List = new ArrayList<>();
        shapes2List.clear();
        // True and false second-dimension statements go into one list, so the three picked can be
        // any mix of flags, e.g. two true and one false.
        shapes2List.addAll(dimension2Pair.first);
        shapes2List.addAll(dimension2Pair.second);
        Collections.shuffle(shapes2List);

        // Three are requested from the four merged statements.
        temp.addAll(RRandom.getRandomValues(3, shapes2List));
        // Shuffling temp randomises the order of the three, whatever order RRandom returns them
        // in.
        Collections.shuffle(temp);

        trueFalseItems.addAll(temp);

        return trueFalseItems;
    }

    /**
     * Four true and four false statements share the one dimension_1 drawable, so only the text
     * decides the answer.
     */
    private Pair<List<TrueFalseItem>, List<TrueFalseItem>> generateShapesDimension1() {
        List<TrueFalseItem> trueFalseslist = new ArrayList<>();

        trueFalseslist.add(new TrueFalseItem(RStringUtils.getString(R.string.logic24_ask1_true_1), R.drawable.ic_logic_shapes_dimension_1, true));
        trueFalseslist.add(new TrueFalseItem(RStringUtils.getString(R.string.logic24_ask1_true_2), R.drawable.ic_logic_shapes_dimension_1, true));
        trueFalseslist.add(new TrueFalseItem(RStringUtils.getString(R.string.logic24_ask1_true_3), R.drawable.ic_logic_shapes_dimension_1, true));
        trueFalseslist.add(new TrueFalseItem(RStringUtils.getString(R.string.logic24_ask1_true_4), R.drawable.ic_logic_shapes_dimension_1, true));

        List<TrueFalseItem> falseItems = new ArrayList<>();

        falseItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic24_ask1_false_1), R.drawable.ic_logic_shapes_dimension_1, false));
        falseItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic24_ask1_false_2), R.drawable.ic_logic_shapes_dimension_1, false));
        falseItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic24_ask1_false_3), R.drawable.ic_logic_shapes_dimension_1, false));
        falseItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic24_ask1_false_4), R.drawable.ic_logic_shapes_dimension_1, false));

        return new Pair<>(trueFalseslist, falseItems);
    }

    /**
     * Two true and two false statements share the dimension_2 drawable.
     */
    private Pair<List<TrueFalseItem>, List<TrueFalseItem>> generateShapesDimension2() {
        List<TrueFalseItem> trueItems = new ArrayList<>();

        trueItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic24_ask2_true_1), R.drawable.ic_logic_shapes_dimension_2, true));
        trueItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic24_ask2_true_2), R.drawable.ic_logic_shapes_dimension_2, true));

        List<TrueFalseItem> falseItems = new ArrayList<>();

        falseItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic24_ask2_false_1), R.drawable.ic_logic_shapes_dimension_2, false));
        falseItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic24_ask2_false_2), R.drawable.ic_logic_shapes_dimension_2, false));

        return new Pair<>(trueItems, falseItems);
    }

    @Override
    public boolean isForceLtr() {
        return false;
    }

    /**
     * Matches the two first-dimension items plus the three requested from the second dimension.
     */
    @Override
    public int getTotal() {
        return 5;
    }

}
