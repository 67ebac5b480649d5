/*
 * Supplies integer ids and a span for levels 1 and 2. Each level builds twelve distinct ids and
 * then appends a copy of those twelve, so every id appears exactly twice in a list of 24. Any
 * other level gets null items and span 0.
 */
package app.memory.levels;

import java.util.ArrayList;

import app.game.levels2.IntListProvider;
import app.ui.grid.ValueUtils;

public final class ItemSpanProvider implements IntListProvider {
    @Override
    public final ArrayList itemsFor(int level) {
        if (level != 1) {
            if (level != 2) {
                // Levels other than 1 and 2 get null instead of an empty list, so callers must
                // check for null before using the result.
                return null;
            }
            ArrayList arrayList = new ArrayList();
            ValueUtils.addFourInts(2131166400, 2131166398, 2131166399, 2131166501, arrayList);
            ValueUtils.addFourInts(2131166500, 2131166471, 2131166476, 2131166480, arrayList);
            arrayList.add(Integer.valueOf(2131166488));
            arrayList.add(Integer.valueOf(2131166386));
            arrayList.add(Integer.valueOf(2131166387));
            arrayList.add(Integer.valueOf(2131166377));
            // Size is read once before the loop, so only the original entries are copied: 12 in,
            // 24 out. Reading size() in the loop condition would never stop, because each add
            // grows the list.
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                arrayList.add((Integer) arrayList.get(i));
            }
            return arrayList;
        }
        ArrayList arrayList2 = new ArrayList();
        ValueUtils.addFourInts(2131166502, 2131166353, 2131166367, 2131166381, arrayList2);
        ValueUtils.addFourInts(2131166465, 2131166471, 2131166476, 2131166480, arrayList2);
        arrayList2.add(Integer.valueOf(2131166488));
        arrayList2.add(Integer.valueOf(2131166386));
        arrayList2.add(Integer.valueOf(2131166387));
        arrayList2.add(Integer.valueOf(2131166377));
        int size2 = arrayList2.size();
        for (int i2 = 0; i2 < size2; i2++) {
            arrayList2.add((Integer) arrayList2.get(i2));
        }
        return arrayList2;
    }

	@Override
	public final int spanFor(int level) {
        // Levels 1 and 2 share span 4. Every other level returns 0, to go with the null item list.
        if (level != 1 && level != 2) {
            return 0;
        }
        return 4;
    }
}
