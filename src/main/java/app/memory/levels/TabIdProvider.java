/*
 * Returns a prefix of a fixed list of nineteen integer ids. Levels 1 to 3 get the first four, and
 * every other level, including 0 or negative values, gets the first five. The prefix is copied by
 * firstItems and then passed through toList.
 */
package app.memory.levels;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.game.levels2.IndexSubsetSource;
import app.kotlin.collections.CollectionUtils2;

public final class TabIdProvider implements IndexSubsetSource {
    public final List tabIds;

    public TabIdProvider() {
        // Arrays.asList returns a fixed-size list backed by this array, so entries can be replaced
        // but not added or removed.
        this.tabIds = Arrays.asList(new Integer[]{2131166401, 2131166402, 2131166403, 2131166404, 2131166405, 2131166406, 2131166407, 2131166408, 2131166409, 2131166411, 2131166412, 2131166413, 2131166414, 2131166415, 2131166416, 2131165673, 2131166420, 2131166422, 2131166421});
    }

    @Override
    public final List getResourceIds(int level) {
        List list = this.tabIds;
        List idList = level != 1 ? level != 2 ? level != 3 ? level != 4 ? CollectionUtils2.toList(firstItems(list, 5)) : CollectionUtils2.toList(firstItems(list, 5)) : CollectionUtils2.toList(firstItems(list, 4)) : CollectionUtils2.toList(firstItems(list, 4)) : CollectionUtils2.toList(firstItems(list, 4));
        return idList;
    }

    // Copies the first count entries of the list into a new list.
    private static ArrayList firstItems(List list, int count) {
        ArrayList result = new ArrayList();
        // count must not exceed the list size, or get throws IndexOutOfBoundsException. The
        // callers here ask for at most 5 of the 19 entries.
        for (int i = 0; i < count; i++) {
            result.add(list.get(i));
        }
        return result;
    }
}
