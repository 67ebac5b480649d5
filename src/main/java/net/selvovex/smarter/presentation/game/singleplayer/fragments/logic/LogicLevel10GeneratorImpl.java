/*
 * Produces a true/false round about door pictures. A fixed pool of eight statements pairs a
 * question about whether a door is outside or inside with one of four inside-door drawables, and
 * each statement carries its expected answer. generate asks RRandom for 15 values from that pool
 * and copies them into a new list. getTotal reports 10 and isForceLtr reports false.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic;

import java.util.ArrayList;
import java.util.List;

import net.selvovex.entities.levels.logic.TrueFalseItem;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator;
import net.selvovex.smarter.R;
import net.selvovex.smarter.utils.RRandom;
import net.selvovex.smarter.utils.RStringUtils;

public class LogicLevel10GeneratorImpl implements BaseTrueFalseLevelGenerator {

    @Override
    public List<TrueFalseItem> generate() {
        // Requests 15 items from the eight-item pool through RRandom.getRandomValues, so whether
        // items repeat depends on that helper. The ArrayList copy gives the caller a list of its
        // own.
        return new ArrayList<>(RRandom.getRandomValues(15, generate1()));
    }

    private List<TrueFalseItem> generate1() {
        List<TrueFalseItem> items = new ArrayList<>();

        // These first four are false: the interior drawables are asked about as outside doors, and
        // the exterior drawables as inside doors.
        items.add(new TrueFalseItem(RStringUtils.getString(R.string.logic3_is_door_outside), R.drawable.ic_inside_door_interior, false));
        items.add(new TrueFalseItem(RStringUtils.getString(R.string.logic3_is_door_outside), R.drawable.ic_inside_door_interior_double, false));
        items.add(new TrueFalseItem(RStringUtils.getString(R.string.logic3_is_door_inside), R.drawable.ic_inside_door_exterior, false));
        items.add(new TrueFalseItem(RStringUtils.getString(R.string.logic3_is_door_inside), R.drawable.ic_inside_door_exterior_double, false));

        // These last four are true: the exterior drawables are asked about as outside doors and
        // the interior drawables as inside doors, each in single and double form.
        items.add(new TrueFalseItem(RStringUtils.getString(R.string.logic3_is_door_outside), R.drawable.ic_inside_door_exterior, true));
        items.add(new TrueFalseItem(RStringUtils.getString(R.string.logic3_is_door_outside), R.drawable.ic_inside_door_exterior_double, true));
        items.add(new TrueFalseItem(RStringUtils.getString(R.string.logic3_is_door_inside), R.drawable.ic_inside_door_interior, true));
        items.add(new TrueFalseItem(RStringUtils.getString(R.string.logic3_is_door_inside), R.drawable.ic_inside_door_interior_double, true));

        return items;
    }

    @Override
    public int getTotal() {
        return 10;
    }

    @Override
    public boolean isForceLtr() {
        return false;
    }

}
