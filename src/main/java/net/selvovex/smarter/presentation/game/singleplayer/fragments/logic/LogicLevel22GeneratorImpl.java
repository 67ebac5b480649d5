/*
 * Builds a true/false quiz about outside and inside doors. generate1 puts together a fixed pool of
 * question, picture and answer items. generate then asks RRandom for a round of 15 drawn from that
 * pool. getTotal returns the same 15 that generate requests, so the two numbers match only while
 * both are edited together.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic;

import java.util.ArrayList;
import java.util.List;

import net.selvovex.entities.levels.logic.TrueFalseItem;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator;
import net.selvovex.smarter.R;
import net.selvovex.smarter.utils.RRandom;
import net.selvovex.smarter.utils.RStringUtils;

public class LogicLevel22GeneratorImpl implements BaseTrueFalseLevelGenerator {


    private List<TrueFalseItem> generate1() {


        List<TrueFalseItem> items = new ArrayList<>();


        // These first four items pair each question with a matching door picture and are marked
        // true.
        items.add(new TrueFalseItem(RStringUtils.getString(R.string.logic3_is_door_outside), R.drawable.ic_outside_door_exterior, true));
        items.add(new TrueFalseItem(RStringUtils.getString(R.string.logic3_is_door_outside), R.drawable.ic_outside_door_exterior_double, true));
        items.add(new TrueFalseItem(RStringUtils.getString(R.string.logic3_is_door_inside), R.drawable.ic_outside_door_interior, true));
        items.add(new TrueFalseItem(RStringUtils.getString(R.string.logic3_is_door_inside), R.drawable.ic_outside_door_interior_double, true));

        // These four put the opposite question on the same four pictures and are marked false, so
        // the pool holds eight items, half of them true.
        items.add(new TrueFalseItem(RStringUtils.getString(R.string.logic3_is_door_outside), R.drawable.ic_outside_door_interior, false));
        items.add(new TrueFalseItem(RStringUtils.getString(R.string.logic3_is_door_outside), R.drawable.ic_outside_door_interior_double, false));
        items.add(new TrueFalseItem(RStringUtils.getString(R.string.logic3_is_door_inside), R.drawable.ic_outside_door_exterior, false));
        items.add(new TrueFalseItem(RStringUtils.getString(R.string.logic3_is_door_inside), R.drawable.ic_outside_door_exterior_double, false));

        return items;

    }

    @Override
    public List<TrueFalseItem> generate() {

        List<TrueFalseItem> gen = generate1();

        // Asks for 15 values from the eight-item pool, then copies the result into a new ArrayList
        // before returning it.
        return new ArrayList<>(RRandom.getRandomValues(15, gen));
    }



    @Override
    public int getTotal() {
        return 15;
    }

    @Override
    public boolean isForceLtr() {
        // Returning false means this level does not ask for a forced left-to-right layout.
        return false;
    }
}
