package net.selvovex.smarter.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Random values for level generation. Two-bound ranges include both ends, so randInt(0, 2) gives
 * 0, 1 or 2; a single bound n gives 0 up to n - 1, like an index.
 */
public class RRandom {
    public static final Random random = new Random();

    public static int randInt(int bound) {
        return bound <= 0 ? 0 : random.nextInt(bound);
    }

    public static int randInt(int min, int max) {
        if (max <= min)
            return min;
        return min + random.nextInt(max - min + 1);
    }

    /**
     * A value in min..max that is none of excluded. When every value of the range is excluded
     * the exclusions are dropped, so a value of the range still comes back.
     */
    public static int randInt(int min, int max, int... excluded) {
        List<Integer> candidates = new ArrayList<>();
        for (int v = min; v <= max; v++) {
            if (!contains(excluded, v))
                candidates.add(v);
        }
        if (candidates.isEmpty())
            return randInt(min, max);
        return candidates.get(random.nextInt(candidates.size()));
    }

    public static boolean randBool() {
        return random.nextBoolean();
    }

    /**
     * A value in min..max whose last digit (value % 10) equals lastDigit and that is none of
     * excluded, so a wrong answer looks like the right one. Without such a value, any value of
     * the range that is not excluded is taken.
     */
    public static int randomIntLastDigit(int min, int max, int lastDigit, int... excluded) {
        List<Integer> candidates = new ArrayList<>();
        for (int v = min; v <= max; v++) {
            if (v % 10 == lastDigit && !contains(excluded, v))
                candidates.add(v);
        }
        if (candidates.isEmpty())
            return randInt(min, max, excluded);
        return candidates.get(random.nextInt(candidates.size()));
    }

    /**
     * count items drawn at random from values. Each item is drawn once until all were drawn;
     * only then can one come again, so asking for more than the list holds still gives count.
     */
    public static <T> ArrayList<T> getRandomValues(int count, List<? extends T> values) {
        ArrayList<T> result = new ArrayList<>();
        if (values == null || values.isEmpty())
            return result;
        List<T> pool = new ArrayList<>();
        while (result.size() < count) {
            if (pool.isEmpty())
                pool.addAll(values);
            result.add(pool.remove(random.nextInt(pool.size())));
        }
        return result;
    }

    /** count items drawn at random from both lists together. */
    public static <T> ArrayList<T> getRandomValues(int count, List<? extends T> first, List<? extends T> second) {
        List<T> both = new ArrayList<>();
        if (first != null)
            both.addAll(first);
        if (second != null)
            both.addAll(second);
        return getRandomValues(count, both);
    }

    private static boolean contains(int[] values, int value) {
        if (values == null)
            return false;
        for (int v : values) {
            if (v == value)
                return true;
        }
        return false;
    }
}
