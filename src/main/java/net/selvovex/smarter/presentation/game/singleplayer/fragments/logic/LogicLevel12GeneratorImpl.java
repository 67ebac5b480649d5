/*
 * Builds a true/false round about yellow smiley and sad face pictures. generate1 holds four plain
 * statements asking whether the face is smiley or sad. generate2 holds four negated statements
 * asking whether it is not smiley or not sad. Each pool is half true and half false. generate
 * draws a fixed mix of batches from the two pools through RRandom, concatenates them and shuffles
 * the result.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.selvovex.entities.levels.logic.TrueFalseItem;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator;
import net.selvovex.smarter.R;
import net.selvovex.smarter.utils.RRandom;
import net.selvovex.smarter.utils.RStringUtils;

public class LogicLevel12GeneratorImpl implements BaseTrueFalseLevelGenerator {

    @Override
    public List<TrueFalseItem> generate() {
        List<TrueFalseItem> finalItems = new ArrayList<>();

        List<TrueFalseItem> items1 = generate1();
        List<TrueFalseItem> items2 = generate2();

        // Batches are requested in this order: 5 negated, 3 plain, 3 from both pools, then 4
        // negated, for 15 requested items. This weights the negated pool more heavily, with 9
        // versus 3 plus the 3 mixed.
        finalItems.addAll(RRandom.getRandomValues(5, items2));
        finalItems.addAll(RRandom.getRandomValues(3, items1));
        // This call passes both lists, and how it combines them is decided by
        // RRandom.getRandomValues.
        finalItems.addAll(RRandom.getRandomValues(3, items1, items2));
        finalItems.addAll(RRandom.getRandomValues(4, items2));

        // Without this shuffle the items would appear grouped in the order they were added, with
        // the negated batch first.
        Collections.shuffle(finalItems);

        return finalItems;
    }

    private List<TrueFalseItem> generate1() {
        List<TrueFalseItem> items = new ArrayList<>();
        // Each face gets a true statement for its own name and a false statement for the other
        // face's name.
        items.add(new TrueFalseItem(RStringUtils.getString(R.string.logic5_is_smiley_face), R.drawable.ic_smily_face_yellow, true));
        items.add(new TrueFalseItem(RStringUtils.getString(R.string.logic5_is_sad_face), R.drawable.ic_sad_face_yellow, true));
        items.add(new TrueFalseItem(RStringUtils.getString(R.string.logic5_is_smiley_face), R.drawable.ic_sad_face_yellow, false));
        items.add(new TrueFalseItem(RStringUtils.getString(R.string.logic5_is_sad_face), R.drawable.ic_smily_face_yellow, false));
        return items;
    }

    private List<TrueFalseItem> generate2() {
        List<TrueFalseItem> items = new ArrayList<>();
        // In the negated forms, "not smiley" is true for the sad face and false for the smiley
        // face, and "not sad" is the reverse.
        items.add(new TrueFalseItem(RStringUtils.getString(R.string.logic5_is_not_smiley_face), R.drawable.ic_sad_face_yellow, true));
        items.add(new TrueFalseItem(RStringUtils.getString(R.string.logic5_is_not_sad_face), R.drawable.ic_smily_face_yellow, true));
        items.add(new TrueFalseItem(RStringUtils.getString(R.string.logic5_is_not_smiley_face), R.drawable.ic_smily_face_yellow, false));
        items.add(new TrueFalseItem(RStringUtils.getString(R.string.logic5_is_not_sad_face), R.drawable.ic_sad_face_yellow, false));
        return items;
    }

    @Override
    public int getTotal() {
        return 12;
    }

    @Override
    public boolean isForceLtr() {
        return false;
    }
}
