/*
 * Builds a level's pool of numbers as decimal strings. A range of integers chosen by level is
 * collected into a list, a shuffled copy is cut to a fixed size, and each remaining entry is
 * turned into text. Every level follows the same collect, shuffle, take and convert path; only the
 * range bounds and the size limit differ.
 */
package app.quiz;

import app.kotlin.collections.CollectionUtils;
import app.kotlin.collections.CollectionUtils2;
import app.ui.grid.ValueUtils;

public final class NumberListBuilder {

    /**
     * Builds a list of String numbers based on the given level.
     *
     * Level:
     * 1: numbers from 1 to 20  → 15 items
     * 2: numbers from 100 to 120 → 16 items
     * 3: numbers from 150 to 199 → 45 items
     * 4: numbers from 500 to 599 → 93 items
     * default: numbers from 500 to 900 → 393 items
     */
    public static java.util.ArrayList buildNumberList(int level) {
        // Declared as Number so the one conversion loop at the end can serve every branch; only
        // intValue is read from each entry.
        java.util.List<Number> numbers;
        int limit;

        // The nested checks send any level outside 1 to 4, including zero or negative values, to
        // the widest range.
        if (level != 1) {
            if (level != 2) {
                if (level != 3) {
                    if (level != 4) {
                        java.util.ArrayList<Integer> baseList = new java.util.ArrayList<>();
                        // The default range spans 500 to 900 in steps of 1, the widest of all the
                        // levels, so its pool is the largest.
                        java.util.Iterator it = ValueUtils.rangeIterator(500, 900, 1);
                        // addActionId advances the iterator on every pass, so the loop takes the
                        // whole range.
                        while (it.hasNext()) {
                            ValueUtils.addActionId((kotlin.collections.IntIterator) it, baseList);
                        }
                        limit = 393;
                        // Shuffling before taking limit entries makes the kept numbers a random
                        // pick from the range, in random order, rather than its lowest values.
                        numbers = CollectionUtils.toList(
                                CollectionUtils.take(CollectionUtils2.shuffledCopy(baseList), limit));
                    } else {
                        java.util.ArrayList<Integer> baseList = new java.util.ArrayList<>();
                        java.util.Iterator<Integer> it = ValueUtils.rangeIterator(500, 599, 1);
                        while (it.hasNext()) {
                            ValueUtils.addActionId((kotlin.collections.IntIterator) it, baseList);
                        }
                        limit = 93;
                        numbers = CollectionUtils.toList(
                                CollectionUtils.take(CollectionUtils2.shuffledCopy(baseList), limit));
                    }
                } else {
                    java.util.ArrayList<Integer> baseList = new java.util.ArrayList<>();
                    java.util.Iterator<Integer> it = ValueUtils.rangeIterator(150, 199, 1);
                    while (it.hasNext()) {
                        ValueUtils.addActionId((kotlin.collections.IntIterator) it, baseList);
                    }
                    limit = 45;
                    numbers = CollectionUtils.toList(
                            CollectionUtils.take(CollectionUtils2.shuffledCopy(baseList), limit));
                }
            } else {
                java.util.ArrayList<Integer> baseList = new java.util.ArrayList<>();
                java.util.Iterator<Integer> it = ValueUtils.rangeIterator(100, 120, 1);
                while (it.hasNext()) {
                    ValueUtils.addActionId((kotlin.collections.IntIterator) it, baseList);
                }
                limit = 16;
                numbers = CollectionUtils.toList(
                        CollectionUtils.take(CollectionUtils2.shuffledCopy(baseList), limit));
            }
        } else {
            java.util.ArrayList<Integer> baseList = new java.util.ArrayList<>();
            java.util.Iterator<Integer> it = ValueUtils.rangeIterator(1, 20, 1);
            while (it.hasNext()) {
                ValueUtils.addActionId((kotlin.collections.IntIterator) it, baseList);
            }
            limit = 15;
            numbers = CollectionUtils.toList(
                    CollectionUtils.take(CollectionUtils2.shuffledCopy(baseList), limit));
        }

        // Map each number to its string representation
        java.util.ArrayList<String> resultList = new java.util.ArrayList<>();
        // Each entry becomes its plain decimal text through intValue, e.g. 517 gives "517", so the
        // caller receives strings rather than numbers.
        java.util.Iterator<Number> it = numbers.iterator();
        while (it.hasNext()) {
            resultList.add(String.valueOf(it.next().intValue()));
        }
        // A new list is built on every call, so a caller can change it without affecting later
        // calls.
        return resultList;
    }
}
