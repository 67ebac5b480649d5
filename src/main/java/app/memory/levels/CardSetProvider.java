/*
 * Supplies a memory grid of sixteen playing-card images for levels 1 to 3. generate returns the
 * card list, getColumnsAndRows sizes the grid to fit it, and one correct pick wins each round.
 */
package app.memory.levels;
import net.selvovex.smarter.R;

import java.util.ArrayList;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.entities.levels.RPairDouble;

public final class CardSetProvider implements BaseGridLayoutLevelGenerator {

    /**
     * Builds a new list on every call, so a caller may shuffle or trim it without touching other
     * rounds; each pair holds 0 first and a card drawable second.
     */
    public static ArrayList<RPairDouble> buildCardSet() {
        ArrayList<RPairDouble> result = new ArrayList<>();

        result.add(new RPairDouble(0, R.drawable.ic_card_black_joker));
        result.add(new RPairDouble(0, R.drawable.ic_card_clubs_ace));
        result.add(new RPairDouble(0, R.drawable.ic_card_clubs_eight));
        result.add(new RPairDouble(0, R.drawable.ic_card_clubs_five));
        result.add(new RPairDouble(0, R.drawable.ic_card_clubs_four));
        result.add(new RPairDouble(0, R.drawable.ic_card_clubs_nine));
        result.add(new RPairDouble(0, R.drawable.ic_card_clubs_seven));
        result.add(new RPairDouble(0, R.drawable.ic_card_clubs_six));
        result.add(new RPairDouble(0, R.drawable.ic_card_clubs_ten));
        result.add(new RPairDouble(0, R.drawable.ic_card_clubs_three));
        result.add(new RPairDouble(0, R.drawable.ic_card_clubs_two));
        result.add(new RPairDouble(0, R.drawable.ic_card_diamonds_ace));
        result.add(new RPairDouble(0, R.drawable.ic_card_diamonds_eight));
        result.add(new RPairDouble(0, R.drawable.ic_card_diamonds_five));
        result.add(new RPairDouble(0, R.drawable.ic_card_diamonds_four));
        result.add(new RPairDouble(0, R.drawable.ic_card_diamonds_nine));

        return result;
    }

    @Override
    public ArrayList generate(int level) {
        // Levels 1, 2 and 3 all get the same sixteen cards; any other level falls through to null.
        switch (level) {
            case 1:
                return buildCardSet();

            case 2:
                return buildCardSet();
            case 3:
                return buildCardSet();
        }
        return null;
    }

    @Override
    public int getCorrectCountToWinRound(int level) {
        return 1;
    }

    @Override
    public RPairDouble getColumnsAndRows(int level) {
        // Every level, known or not, gets 4 columns by 4 rows, which is 16 cells, one per card
        // from buildCardSet.
        switch (level) {
            case 1:
            case 2:
            case 3:
                return new RPairDouble(4, 4);
        }
        return new RPairDouble(4, 4);
    }

}
