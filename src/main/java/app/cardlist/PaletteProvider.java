/*
 * Returns one of five fixed lists of integer resource ids, chosen by variant. Variants 1 to 4 each
 * get four ids, and any other value, including 0 or a negative, gets a fallback list of five. A
 * new list is built on every call.
 */
package app.cardlist;

import app.ui.grid.ValueUtils;

import app.kotlin.collections.CollectionUtils2;

import java.util.ArrayList;
import java.util.List;

import app.game.levels2.IndexSubsetSource;

public final class PaletteProvider implements IndexSubsetSource {
    @Override
    public final List getResourceIds(int variant) {
        List colors;
        // The checks run from 1 up to 4, each inner branch handling the next value, so the
        // innermost branch is the fallback for every unmatched variant.
        if (variant != 1) {
            if (variant != 2) {
                if (variant != 3) {
                    if (variant != 4) {
                        // Fallback list: the four ids added by addFourInts, then a fifth appended
                        // at the end.
                        ArrayList list = new ArrayList<>();
                        ValueUtils.addFourInts(2131165377, 2131165365, 2131165366, 2131165371, list);
                        list.add(Integer.valueOf(2131165373));
                        colors = CollectionUtils2.toList(list);
                    } else {
                        ArrayList list = new ArrayList<>();
                        ValueUtils.addFourInts(2131165373, 2131165361, 2131165376, 2131165364, list);
                        colors = CollectionUtils2.toList(list);
                    }
                } else {
                    ArrayList list = new ArrayList<>();
                    ValueUtils.addFourInts(2131165366, 2131165367, 2131165368, 2131165371, list);
                    colors = CollectionUtils2.toList(list);
                }
            } else {
                ArrayList list = new ArrayList<>();
                ValueUtils.addFourInts(2131165379, 2131165380, 2131165362, 2131165363, list);
                colors = CollectionUtils2.toList(list);
            }
        } else {
            ArrayList list = new ArrayList<>();
            // Variant 1; the branches below it in the code handle variants 2, 3 and 4.
            ValueUtils.addFourInts(2131165361, 2131165378, 2131165374, 2131165375, list);
            colors = CollectionUtils2.toList(list);
        }

        return colors;
    }
}
