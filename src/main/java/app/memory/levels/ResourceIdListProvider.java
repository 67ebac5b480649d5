/*
 * Returns a fixed group of resource ids for each level in a fresh random order, built with two
 * small list helpers.
 */
package app.memory.levels;

import java.util.List;

import app.game.levels2.IndexSubsetSource;
import app.kotlin.collections.CollectionUtils2;
import app.ui.grid.ValueUtils;

public final class ResourceIdListProvider implements IndexSubsetSource {

    @Override
    public List<Integer> getResourceIds(int level) {
        // Levels 1 to 4 give four ids each; any other number, including 0 and 5, gives five. Some
        // ids repeat across groups; for example, the first id of level 1 comes back in level 4.
        switch (level) {
            case 1:
                return CollectionUtils2.shuffledCopy(listOf(
                        2131165361, 2131165378,
                        2131165374, 2131165375));
            case 2:
                return CollectionUtils2.shuffledCopy(listOf(
                        2131165379, 2131165380,
                        2131165362, 2131165363));
            case 3:
                return CollectionUtils2.shuffledCopy(listOf(
                        2131165366, 2131165367,
                        2131165368, 2131165371));
            case 4:
                return CollectionUtils2.shuffledCopy(listOf(
                        2131165373, 2131165361,
                        2131165376, 2131165364));
            default:
                return CollectionUtils2.shuffledCopy(listOf(
                        2131165377, 2131165365,
                        2131165366, 2131165371,
                        2131165373));
        }
    }

    private static List<Integer> listOf(int a, int b, int c, int d) {
        java.util.ArrayList<Integer> list = new java.util.ArrayList<>();
        // A new ArrayList is built on every call, so no group list is shared between calls.
        ValueUtils.addFourInts(a, b, c, d, list);
        return list;
    }

    private static List<Integer> listOf(int a, int b, int c, int d, int e) {
        java.util.ArrayList<Integer> list = new java.util.ArrayList<>();
        ValueUtils.addFourInts(a, b, c, d, list);
        // Only the default group needs this five-id form.
        list.add(e);
        return list;
    }
}
