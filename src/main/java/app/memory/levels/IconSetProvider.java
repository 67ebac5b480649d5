/*
 * Supplies card-image lists and grid sizes for five memory levels. generate picks a list by level,
 * getColumnsAndRows gives a grid whose cell count matches that list, and a single correct pick
 * wins each round. Each call builds a new list, so callers own what they receive.
 */
package app.memory.levels;

import java.util.ArrayList;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.smarter.R;

public final class IconSetProvider implements BaseGridLayoutLevelGenerator {
    /**
     * Returns null for any level outside 1 to 5, so callers should only pass those.
     */
    @Override
    public ArrayList generate(int level) {
        switch (level) {
            case 1:
                // Level 1 gets twelve cards, filling the 3 by 4 grid that getColumnsAndRows gives
                // it.
                ArrayList<RPairDouble> ic_card_values = new ArrayList<>();
                ic_card_values.add(new RPairDouble(0, R.drawable.ic_card_black_joker));
                ic_card_values.add(new RPairDouble(0, R.drawable.ic_card_clubs_ace));
                ic_card_values.add(new RPairDouble(0, R.drawable.ic_card_clubs_eight));
                ic_card_values.add(new RPairDouble(0, R.drawable.ic_card_clubs_five));
                ic_card_values.add(new RPairDouble(0, R.drawable.ic_card_clubs_four));
                ic_card_values.add(new RPairDouble(0, R.drawable.ic_card_clubs_nine));
                ic_card_values.add(new RPairDouble(0, R.drawable.ic_card_clubs_seven));
                ic_card_values.add(new RPairDouble(0, R.drawable.ic_card_clubs_six));
                ic_card_values.add(new RPairDouble(0, R.drawable.ic_card_clubs_ten));
                ic_card_values.add(new RPairDouble(0, R.drawable.ic_card_clubs_three));
                ic_card_values.add(new RPairDouble(0, R.drawable.ic_card_clubs_two));
                ic_card_values.add(new RPairDouble(0, R.drawable.ic_card_diamonds_ace));

                return ic_card_values;
            case 2:
            case 3:
            case 5:
                // Levels 2, 3 and 5 share one list of sixteen cards: the twelve from level 1
                // followed by four diamonds, for a 4 by 4 grid.
                ArrayList<RPairDouble> ic_card_full_values = new ArrayList<>();
                ic_card_full_values.add(new RPairDouble(0, R.drawable.ic_card_black_joker));
                ic_card_full_values.add(new RPairDouble(0, R.drawable.ic_card_clubs_ace));
                ic_card_full_values.add(new RPairDouble(0, R.drawable.ic_card_clubs_eight));
                ic_card_full_values.add(new RPairDouble(0, R.drawable.ic_card_clubs_five));
                ic_card_full_values.add(new RPairDouble(0, R.drawable.ic_card_clubs_four));
                ic_card_full_values.add(new RPairDouble(0, R.drawable.ic_card_clubs_nine));
                ic_card_full_values.add(new RPairDouble(0, R.drawable.ic_card_clubs_seven));
                ic_card_full_values.add(new RPairDouble(0, R.drawable.ic_card_clubs_six));
                ic_card_full_values.add(new RPairDouble(0, R.drawable.ic_card_clubs_ten));
                ic_card_full_values.add(new RPairDouble(0, R.drawable.ic_card_clubs_three));
                ic_card_full_values.add(new RPairDouble(0, R.drawable.ic_card_clubs_two));
                ic_card_full_values.add(new RPairDouble(0, R.drawable.ic_card_diamonds_ace));
                ic_card_full_values.add(new RPairDouble(0, R.drawable.ic_card_diamonds_eight));
                ic_card_full_values.add(new RPairDouble(0, R.drawable.ic_card_diamonds_five));
                ic_card_full_values.add(new RPairDouble(0, R.drawable.ic_card_diamonds_four));
                ic_card_full_values.add(new RPairDouble(0, R.drawable.ic_card_diamonds_nine));

                return ic_card_full_values;
            case 4:
                // Level 4 uses sixteen raw resource ids instead of named drawables; each is
                // wrapped with 0 first like the others, and sixteen again fits 4 by 4.
                ArrayList<RPairDouble> ic_ppt_values = new ArrayList<>();
                ic_ppt_values.add(new RPairDouble(0, 2131166352));
                ic_ppt_values.add(new RPairDouble(0, 2131166368));
                ic_ppt_values.add(new RPairDouble(0, 2131166376));
                ic_ppt_values.add(new RPairDouble(0, 2131166466));
                ic_ppt_values.add(new RPairDouble(0, 2131166468));
                ic_ppt_values.add(new RPairDouble(0, 2131166470));
                ic_ppt_values.add(new RPairDouble(0, 2131166472));
                ic_ppt_values.add(new RPairDouble(0, 2131166475));
                ic_ppt_values.add(new RPairDouble(0, 2131166477));
                ic_ppt_values.add(new RPairDouble(0, 2131166481));
                ic_ppt_values.add(new RPairDouble(0, 2131166483));
                ic_ppt_values.add(new RPairDouble(0, 2131166487));
                ic_ppt_values.add(new RPairDouble(0, 2131166489));
                ic_ppt_values.add(new RPairDouble(0, 2131166491));
                ic_ppt_values.add(new RPairDouble(0, 2131166499));
                ic_ppt_values.add(new RPairDouble(0, 2131166503));

                return ic_ppt_values;
        }
        // Any level other than 1 to 5 gets null rather than an empty list, so a caller iterating
        // the result must check for it first.
        return null;
    }

    /**
     * One correct selection ends a round at every level.
     */
    @Override
    public int getCorrectCountToWinRound(int level) {
        return 1;
    }

    /**
     * Only level 1 has 3 columns by 4 rows; levels 2 to 5 and any unknown level get 4 by 4.
     */
    @Override
    public RPairDouble getColumnsAndRows(int level) {
        switch (level) {
            case 1:
                // 3 times 4 is 12 cells, one per card in the level 1 list.
                return new RPairDouble(3, 4);
            case 2:
            case 3:
            case 4:
            case 5:
                return new RPairDouble(4, 4);
        }
        return new RPairDouble(4, 4);
    }
}
