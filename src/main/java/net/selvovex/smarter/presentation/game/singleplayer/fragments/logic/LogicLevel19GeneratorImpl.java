/*
 * Builds the shuffled list of true/false door questions for one play of this level. generate1
 * pairs the plain inside and outside statements with four door pictures. generate2 pairs the
 * negated statements with the same pictures. In both, a statement is true only when it matches the
 * side the door belongs to. generate draws from both pools and mixes them, and getTotal reports
 * the count those draws add up to.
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

class LogicLevel19GeneratorImpl implements BaseTrueFalseLevelGenerator {

    public LogicLevel19GeneratorImpl() {}

    @Override
    public List<TrueFalseItem> generate() {
        List<TrueFalseItem> items = new ArrayList<>();

        // Seven items are asked for from the eight plain statements and eight from the eight
        // negated ones. Since 7 + 8 = 15, which getTotal returns, changing either count means
        // changing getTotal too.
        items.addAll(RRandom.getRandomValues(7, generate1()));
        items.addAll(RRandom.getRandomValues(8, generate2()));

        // Shuffling after both draws interleaves plain and negated statements; without it every
        // plain one would come before every negated one.
        Collections.shuffle(items);
        return items;
    }

    /**
     * Each statement is paired with every door picture. The first four entries call an interior
     * door outside or an exterior door inside and are false, and the last four are their matching
     * true forms, so the list holds four true and four false.
     */
    private List<TrueFalseItem> generate1() {
        List<TrueFalseItem> result = new ArrayList<>();

        result.add(new TrueFalseItem(RStringUtils.getString(R.string.logic3_is_door_outside), R.drawable.ic_inside_door_interior, false));
        result.add(new TrueFalseItem(RStringUtils.getString(R.string.logic3_is_door_outside), R.drawable.ic_inside_door_interior_double, false));
        result.add(new TrueFalseItem(RStringUtils.getString(R.string.logic3_is_door_inside), R.drawable.ic_inside_door_exterior, false));
        result.add(new TrueFalseItem(RStringUtils.getString(R.string.logic3_is_door_inside), R.drawable.ic_inside_door_exterior_double, false));

        result.add(new TrueFalseItem(RStringUtils.getString(R.string.logic3_is_door_outside), R.drawable.ic_inside_door_exterior, true));
        result.add(new TrueFalseItem(RStringUtils.getString(R.string.logic3_is_door_outside), R.drawable.ic_inside_door_exterior_double, true));
        result.add(new TrueFalseItem(RStringUtils.getString(R.string.logic3_is_door_inside), R.drawable.ic_inside_door_interior, true));
        result.add(new TrueFalseItem(RStringUtils.getString(R.string.logic3_is_door_inside), R.drawable.ic_inside_door_interior_double, true));

        return result;
    }

    /**
     * Mirrors generate1 with negated statements, so the truth values flip: saying an interior door
     * is not inside is false, and saying an exterior one is not inside is true.
     */
    private List<TrueFalseItem> generate2() {
        List<TrueFalseItem> result = new ArrayList<>();

        result.add(new TrueFalseItem(RStringUtils.getString(R.string.logic3_is_door_not_inside), R.drawable.ic_inside_door_interior, false));
        result.add(new TrueFalseItem(RStringUtils.getString(R.string.logic3_is_door_not_inside), R.drawable.ic_inside_door_interior_double, false));
        result.add(new TrueFalseItem(RStringUtils.getString(R.string.logic3_is_door_not_outside), R.drawable.ic_inside_door_exterior, false));
        result.add(new TrueFalseItem(RStringUtils.getString(R.string.logic3_is_door_not_outside), R.drawable.ic_inside_door_exterior_double, false));

        result.add(new TrueFalseItem(RStringUtils.getString(R.string.logic3_is_door_not_inside), R.drawable.ic_inside_door_exterior, true));
        result.add(new TrueFalseItem(RStringUtils.getString(R.string.logic3_is_door_not_inside), R.drawable.ic_inside_door_exterior_double, true));
        result.add(new TrueFalseItem(RStringUtils.getString(R.string.logic3_is_door_not_outside), R.drawable.ic_inside_door_interior, true));
        result.add(new TrueFalseItem(RStringUtils.getString(R.string.logic3_is_door_not_outside), R.drawable.ic_inside_door_interior_double, true));

        return result;
    }

    @Override
    public int getTotal() {
        return 15;
    }

    @Override
    public boolean isForceLtr() {
        return false;
    }
}
