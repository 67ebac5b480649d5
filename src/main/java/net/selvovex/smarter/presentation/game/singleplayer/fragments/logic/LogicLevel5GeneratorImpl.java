/*
 * Builds a fifteen-question true/false round from four fixed face statements: each face label is
 * shown on its own face (true) or on the other face (false). generate adds all four once, asks
 * RRandom for eleven more from the same list, and shuffles the whole result, so getTotal's 15
 * equals 4 + 11.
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

public class LogicLevel5GeneratorImpl implements BaseTrueFalseLevelGenerator {

    @Override
    public List<TrueFalseItem> generate() {
        List<TrueFalseItem> trueFalseItems = new ArrayList<>();

        List<TrueFalseItem> faces = generateFaces();

        // Adding the whole list first guarantees that each of the four label-and-face combinations
        // appears at least once.
        trueFalseItems.addAll(faces);

        trueFalseItems.addAll(RRandom.getRandomValues(11, faces));

        // The shuffle spreads the guaranteed four across the round instead of leaving them at the
        // front.
        Collections.shuffle(trueFalseItems);

        return trueFalseItems;
    }

    private List<TrueFalseItem> generateFaces() {
        List<TrueFalseItem> trueFalseslist = new ArrayList<>();

        trueFalseslist.add(new TrueFalseItem(RStringUtils.getString(R.string.logic5_is_smiley_face), R.drawable.ic_smily_face_yellow, true));
        trueFalseslist.add(new TrueFalseItem(RStringUtils.getString(R.string.logic5_is_sad_face), R.drawable.ic_sad_face_yellow, true));

        trueFalseslist.add(new TrueFalseItem(RStringUtils.getString(R.string.logic5_is_smiley_face), R.drawable.ic_sad_face_yellow, false));
        trueFalseslist.add(new TrueFalseItem(RStringUtils.getString(R.string.logic5_is_sad_face), R.drawable.ic_smily_face_yellow, false));

        return trueFalseslist;
    }

    @Override
    public boolean isForceLtr() {
        return false;
    }

    @Override
    public int getTotal() {
        return 15;
    }
}
