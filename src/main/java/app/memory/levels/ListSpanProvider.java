/*
 * Supplies integer ids and a span for levels 1 and 2. Each level builds eight distinct ids and
 * then appends a copy of those eight, giving sixteen entries in which each id appears twice. Any
 * other level gets null items and span 0.
 */
package app.memory.levels;

import java.util.ArrayList;

import app.game.levels2.IntListProvider;
import app.ui.grid.ValueUtils;

public final class ListSpanProvider implements IntListProvider {
    @Override
    public final ArrayList itemsFor(int level) {
        if (level != 1) {
            if (level != 2) {
                return null;
            }
            ArrayList arrayList = new ArrayList();
            ValueUtils.addFourInts(2131166349, 2131166350, 2131166353, 2131166354, arrayList);
            arrayList.add(Integer.valueOf(2131166357));
            arrayList.add(Integer.valueOf(2131166358));
            arrayList.add(Integer.valueOf(2131166360));
            arrayList.add(Integer.valueOf(2131166498));
            // Caching the size limits the copy to the first eight entries: 8 in, 16 out. A live
            // size() check would never end, because each add grows the list.
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                arrayList.add((Integer) arrayList.get(i));
            }
            return arrayList;
        }
        ArrayList arrayList2 = new ArrayList();
        ValueUtils.addFourInts(2131166498, 2131166502, 2131166353, 2131166367, arrayList2);
        arrayList2.add(Integer.valueOf(2131166381));
        arrayList2.add(Integer.valueOf(2131166465));
        arrayList2.add(Integer.valueOf(2131166471));
        arrayList2.add(Integer.valueOf(2131166488));
        int size2 = arrayList2.size();
        for (int i2 = 0; i2 < size2; i2++) {
            arrayList2.add((Integer) arrayList2.get(i2));
        }
        return arrayList2;
    }

	@Override
	public final int spanFor(int level) {
        // Span 0 goes with the null list that other levels receive.
        if (level != 1 && level != 2) {
            return 0;
        }
        return 4;
    }
}
