/*
 * Supplies the card deck for two levels of a pair-matching board. Each deck lists ten distinct
 * drawables and then repeats them, so every picture appears exactly twice, and both levels lay the
 * deck out in four columns.
 */
package app.memory.levels;

import java.util.ArrayList;

import net.selvovex.smarter.R;

import app.game.levels2.CardProvider;
import app.ui.grid.ValueUtils;

public final class ResourceSequenceProvider implements CardProvider {

	public int getColumnCount(int level) {
        switch (level) {
            case 1:
                return 4;
            case 2:
                return 4;
            default:
                // Any level other than 1 and 2 gets 0 columns.
                return 0;
        }
    }

	public ArrayList<Integer> getCardIds(int level) {
        switch (level) {
            case 1:
                return type1();
            case 2:
                return type2();
            default:
                // Returns null, not an empty list, for any level other than 1 and 2, so callers
                // must check.
                return null;
        }
    }

    private static ArrayList<Integer> type1() {
        ArrayList<Integer> list = new ArrayList<>();
        ValueUtils.addFourInts(R.drawable.card170, R.drawable.card174, R.drawable.card25, R.drawable.card39, list);
        ValueUtils.addFourInts(R.drawable.card53, R.drawable.card137, R.drawable.card143, R.drawable.card148, list);
        list.add(R.drawable.card152);
        list.add(R.drawable.card160);
        // count is taken before the loop so the copying stops at the original size; testing
        // list.size() instead would chase the growing list forever. Ten ids become 20, for example
        // card170 at index 0 and again at index 10, which gives five rows of four.
        int count = list.size();
        int i = 0;
        while (i < count) {
            list.add(list.get(i));
            i++;
        }
        return list;
    }

    private static ArrayList<Integer> type2() {
        ArrayList<Integer> list = new ArrayList<>();
        ValueUtils.addFourInts(R.drawable.card21, R.drawable.card22, R.drawable.card25, R.drawable.card26, list);
        ValueUtils.addFourInts(R.drawable.card29, R.drawable.card30, R.drawable.card32, R.drawable.card35, list);
        list.add(R.drawable.card36);
        // card25 and card170 also appear in the level 1 deck.
        list.add(R.drawable.card170);
        int count = list.size();
        int i = 0;
        while (i < count) {
            list.add(list.get(i));
            i++;
        }
        return list;
    }
}
