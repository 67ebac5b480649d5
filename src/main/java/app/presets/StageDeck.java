/*
 * Serves prebuilt stage layouts one at a time from a deck of eight lists, and refills and
 * reshuffles the deck whenever it runs dry. Each of the eight builder methods returns a new list
 * of 36 ConnecterEntity entries. Every entry takes four values: an option list, a value selected
 * from that list, a second value, and a 0-or-1 flag drawn from the shared RandomUtils.random
 * generator. Constructing a StageDeck calls all eight builders to fill pool, and getItem removes
 * the front list and pairs it with the constant 6. Refills call the builders again, so the flags
 * change from one deck cycle to the next while the option lists and selected values stay the same.
 */
package app.presets;

import app.kotlin.collections.CollectionUtilsKt;
import app.kotlin.collections.ListUtils;
import net.selvovex.entities.levels.RPairDouble;
import app.ui.util.RandomUtils;
import connecter.ConnecterEntity;
import providers.IndexedProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Implements IndexedProvider so callers can ask for an item by index, but getItem ignores the
 * index and returns the next list in the deck. All deck state lives in the single pool field, so
 * two StageDeck instances deal independently of each other.
 */
public final class StageDeck implements IndexedProvider {
    /**
     * Holds the layouts not yet handed out, built at construction in the order A, D, E, F, G, H,
     * I, C. This first batch is not shuffled, so the first eight getItem calls on a new deck
     * return those lists in exactly that order; only later refills are shuffled. The field is
     * public and mutable, and getItem works on this same object, so any list added or removed
     * elsewhere changes what comes out next. The eight builder calls here draw 288 flags from
     * RandomUtils.random during construction.
     */
    public final ArrayList pool = ListUtils.arrayListOf(new List[]{buildLevelsA(), buildLevelsD(), buildLevelsE(), buildLevelsF(), buildLevelsG(), buildLevelsH(), buildLevelsI(), buildLevelsC()});

    // Refills and shuffles the deck once every layout has been handed out.
    @Override
    public final RPairDouble getItem(int index) {
        // This local refers to the same object as the field, not a copy, so the adds and the
        // remove below change the deck itself.
        List pool = this.pool;
        // The emptiness check runs before every deal. On a new deck the first eight calls skip it
        // and take buildLevelsA through buildLevelsC's lists in initializer order. The ninth call
        // finds the pool empty, rebuilds all eight and deals from the new batch. While the pool
        // still holds a list, no builder runs.
        if (pool.isEmpty()) {
            // The builders are called again instead of reusing dealt lists, so every entry gets
            // new 0-or-1 flags from 36 new draws per builder, while the option lists and selected
            // values come out identical. The add order matches the field initializer, but the
            // shuffle that follows decides what is dealt.
            pool.add(buildLevelsA());
            pool.add(buildLevelsD());
            pool.add(buildLevelsE());
            pool.add(buildLevelsF());
            pool.add(buildLevelsG());
            pool.add(buildLevelsH());
            pool.add(buildLevelsI());
            pool.add(buildLevelsC());
            // Collections.shuffle without a Random argument uses its own default source, not
            // RandomUtils.random. Reproducing that shared generator's sequence therefore
            // reproduces the flags but not the deal order. The shuffle must come after all eight
            // adds; otherwise the lists added last would keep a fixed place.
            Collections.shuffle(pool);
        }
        // Takes the list at the front. On an ArrayList this shifts the remaining elements down,
        // which costs little for the eight lists this class adds. The cast relies on every element
        // being a List, which is true of everything added here. The removed list is not kept in
        // the deck afterwards, so a later refill never hands out the same object again.
        List list = (List) pool.remove(0);
        // Every list handed out is paired with the same constant 6, whichever builder produced it,
        // and the index argument plays no part in the result.
        return new RPairDouble(list, Integer.valueOf(6));
    }

    /**
     * Builds a 36-entry layout from only three kinds of option list: the four values 2131166072 to
     * 2131166078 (12 entries), the pair 2131166068 and 2131166070 (16 entries), and a lone 0 (8
     * entries). No other builder limits itself to these three kinds. Entries are appended in
     * order, so an entry's position in the returned list, counted 1 to 36 below, is its position
     * in the code.
     */
    public final ArrayList buildLevelsA() {
        // A new list is made on every call, so the first batch and each refill hold separate list
        // objects, and handing one out never changes another.
        ArrayList levels = new ArrayList<>();
        // These four locals are reused by every four-value entry in this builder, while the
        // two-value and zero entries use inline literals. In each four-value entry the selected
        // second argument is one of id1 to id4 and the third argument is that value plus one, for
        // example 2131166074 with 2131166075.
        Integer id1 = 2131166072;
        Integer id2 = 2131166074;
        Integer id3 = 2131166076;
        Integer id4 = 2131166078;
        List options1 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        // The shared generator is read once per entry, right after that entry's option list is
        // built, so one call of this builder uses exactly 36 booleans in entry order.
        Random random = RandomUtils.random;
        // Negating the boolean only swaps which outcome maps to 1. Each flag is still 0 or 1, and
        // it does not depend on the entry's other values.
        int flip1 = !random.nextBoolean() ? 1 : 0;
        // Every entry in this class has the same shape: an option list, a value selected from it,
        // that value plus one (or 0, 0 for zero entries), and the flag. Here the selected value
        // 2131166074 is the second of the four options.
        levels.add(new ConnecterEntity(options1, 2131166074, 2131166075, flip1));
        // Two-value entries select between 2131166068 and 2131166070. Entries 2 to 5 all select
        // 2131166070, a run of four identical selections that differ only in their flags.
        List options2 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip2 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options2, 2131166070, 2131166071, flip2));
        List options3 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip3 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options3, 2131166070, 2131166071, flip3));
        List options4 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip4 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options4, 2131166070, 2131166071, flip4));
        List options5 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip5 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options5, 2131166070, 2131166071, flip5));
        List options6 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip6 = !random.nextBoolean() ? 1 : 0;
        // Entry 6 reuses the four-value set but selects its third option, 2131166076, paired with
        // 2131166077.
        levels.add(new ConnecterEntity(options6, 2131166076, 2131166077, flip6));
        List options7 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip7 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options7, 2131166068, 2131166069, flip7));
        // Entries 8 to 11 form the first block of four zero entries. Each uses a one-element list
        // holding 0, with 0 for both paired values, so here the third argument is not the second
        // plus one. The same block recurs at entries 26 to 29, which makes 8 zero entries out of
        // 36.
        List options8 = CollectionUtilsKt.listOf(0);
        int flip8 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options8, 0, 0, flip8));
        List options9 = CollectionUtilsKt.listOf(0);
        int flip9 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options9, 0, 0, flip9));
        List options10 = CollectionUtilsKt.listOf(0);
        int flip10 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options10, 0, 0, flip10));
        List options11 = CollectionUtilsKt.listOf(0);
        int flip11 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options11, 0, 0, flip11));
        // Entry 12 selects 2131166068, as entry 7 does just before the zero block. That selection
        // sits on both sides of each zero block: at entries 7 and 12, and again at 25 and 30.
        List options12 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip12 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options12, 2131166068, 2131166069, flip12));
        List options13 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip13 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options13, 2131166072, 2131166073, flip13));
        List options14 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip14 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options14, 2131166070, 2131166071, flip14));
        List options15 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip15 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options15, 2131166076, 2131166077, flip15));
        List options16 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip16 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options16, 2131166074, 2131166075, flip16));
        List options17 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip17 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options17, 2131166070, 2131166071, flip17));
        List options18 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip18 = !random.nextBoolean() ? 1 : 0;
        // Entry 18 selects 2131166078, the last of the four. By this point each of the four values
        // has been selected at least once: 2131166074 at entry 1, 2131166076 at 6, 2131166072 at
        // 13 and 2131166078 here.
        levels.add(new ConnecterEntity(options18, 2131166078, 2131166079, flip18));
        List options19 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip19 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options19, 2131166074, 2131166075, flip19));
        List options20 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip20 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options20, 2131166070, 2131166071, flip20));
        List options21 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip21 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options21, 2131166078, 2131166079, flip21));
        List options22 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip22 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options22, 2131166072, 2131166073, flip22));
        List options23 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip23 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options23, 2131166070, 2131166071, flip23));
        List options24 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip24 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options24, 2131166076, 2131166077, flip24));
        List options25 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip25 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options25, 2131166068, 2131166069, flip25));
        // Second zero block, entries 26 to 29. Together with entries 8 to 11, these are the only
        // zero entries in this layout.
        List options26 = CollectionUtilsKt.listOf(0);
        int flip26 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options26, 0, 0, flip26));
        List options27 = CollectionUtilsKt.listOf(0);
        int flip27 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options27, 0, 0, flip27));
        List options28 = CollectionUtilsKt.listOf(0);
        int flip28 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options28, 0, 0, flip28));
        List options29 = CollectionUtilsKt.listOf(0);
        int flip29 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options29, 0, 0, flip29));
        List options30 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip30 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options30, 2131166068, 2131166069, flip30));
        List options31 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip31 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options31, 2131166072, 2131166073, flip31));
        List options32 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip32 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options32, 2131166070, 2131166071, flip32));
        // Entries 32 to 35 repeat the run of four 2131166070 selections from entries 2 to 5,
        // before the list closes on 2131166078.
        List options33 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip33 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options33, 2131166070, 2131166071, flip33));
        List options34 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip34 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options34, 2131166070, 2131166071, flip34));
        List options35 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip35 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options35, 2131166070, 2131166071, flip35));
        List options36 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip36 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options36, 2131166078, 2131166079, flip36));
        // Returns the list as a raw ArrayList. Both the field initializer and the refill in
        // getItem put it straight into the pool.
        return levels;
    }

    /**
     * Builds a layout with no zero entries: 14 entries from 2131166072 to 2131166078, 14 from
     * 2131166082 to 2131166088, 5 from the pair 2131166068 and 2131166070, and 3 of the single
     * value 2131166080. It is declared second in this class but added last to the pool, so in the
     * first, unshuffled batch it is the eighth list handed out.
     */
    public final ArrayList buildLevelsC() {
        ArrayList levels = new ArrayList<>();
        // Only the entries drawn from 2131166072 to 2131166078 use these locals. The 2131166082 to
        // 2131166088 lists are written inline at each use, so changing these locals leaves them
        // untouched.
        Integer id1 = 2131166072;
        Integer id2 = 2131166074;
        Integer id3 = 2131166076;
        Integer id4 = 2131166078;
        List options1 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        // Draws 36 booleans from the shared generator in entry order, the same number as every
        // other builder.
        Random random = RandomUtils.random;
        int flip1 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options1, 2131166074, 2131166075, flip1));
        // Entries 2 to 4 all select 2131166086 from the second four-value set, each paired with
        // 2131166087.
        List options2 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip2 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options2, 2131166086, 2131166087, flip2));
        List options3 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip3 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options3, 2131166086, 2131166087, flip3));
        List options4 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip4 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options4, 2131166086, 2131166087, flip4));
        List options5 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip5 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options5, 2131166070, 2131166071, flip5));
        List options6 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip6 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options6, 2131166076, 2131166077, flip6));
        List options7 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip7 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options7, 2131166084, 2131166085, flip7));
        // Entries 8 to 10 use a one-element list of 2131166080 and select that same value, so with
        // a single option the selection is fixed. Their third value, 2131166081, follows the
        // plus-one rule that zero entries elsewhere do not.
        List options8 = CollectionUtilsKt.listOf(2131166080);
        int flip8 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options8, 2131166080, 2131166081, flip8));
        List options9 = CollectionUtilsKt.listOf(2131166080);
        int flip9 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options9, 2131166080, 2131166081, flip9));
        List options10 = CollectionUtilsKt.listOf(2131166080);
        int flip10 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options10, 2131166080, 2131166081, flip10));
        List options11 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip11 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options11, 2131166086, 2131166087, flip11));
        List options12 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip12 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options12, 2131166088, 2131166089, flip12));
        List options13 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip13 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options13, 2131166084, 2131166085, flip13));
        List options14 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip14 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options14, 2131166078, 2131166079, flip14));
        // Entries 15 and 16 both select 2131166068. The pair appears only five times in this
        // layout: at entries 5, 15, 16, 32 and 33.
        List options15 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip15 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options15, 2131166068, 2131166069, flip15));
        List options16 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip16 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options16, 2131166068, 2131166069, flip16));
        List options17 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip17 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options17, 2131166084, 2131166085, flip17));
        List options18 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip18 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options18, 2131166088, 2131166089, flip18));
        List options19 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip19 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options19, 2131166072, 2131166073, flip19));
        List options20 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip20 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options20, 2131166086, 2131166087, flip20));
        List options21 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip21 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options21, 2131166088, 2131166089, flip21));
        List options22 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip22 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options22, 2131166072, 2131166073, flip22));
        List options23 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip23 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options23, 2131166082, 2131166083, flip23));
        List options24 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip24 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options24, 2131166078, 2131166079, flip24));
        List options25 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip25 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options25, 2131166074, 2131166075, flip25));
        // Entries 23 and 26 are the only ones here that select 2131166082, the first value of the
        // second four-value set.
        List options26 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip26 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options26, 2131166082, 2131166083, flip26));
        List options27 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip27 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options27, 2131166078, 2131166079, flip27));
        List options28 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip28 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options28, 2131166074, 2131166075, flip28));
        List options29 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip29 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options29, 2131166086, 2131166087, flip29));
        List options30 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip30 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options30, 2131166076, 2131166077, flip30));
        List options31 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip31 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options31, 2131166072, 2131166073, flip31));
        List options32 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip32 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options32, 2131166070, 2131166071, flip32));
        List options33 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip33 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options33, 2131166070, 2131166071, flip33));
        List options34 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip34 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options34, 2131166078, 2131166079, flip34));
        List options35 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip35 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options35, 2131166072, 2131166073, flip35));
        List options36 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip36 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options36, 2131166078, 2131166079, flip36));
        // The last entry selects 2131166078, just as the last entries of buildLevelsA,
        // buildLevelsD, buildLevelsF and buildLevelsH do.
        return levels;
    }

    /**
     * Declared to return List rather than ArrayList; this fits both the List array in the field
     * initializer and the add call in getItem. Its 36 entries are 15 from 2131166072 to
     * 2131166078, 9 from 2131166082 to 2131166088, 9 from the pair, 2 of the single value
     * 2131166080 and 1 from 2131166090 to 2131166096, with no zero entries.
     */
    public final List buildLevelsD() {
        ArrayList levels = new ArrayList<>();
        // These locals serve the 15 entries built from 2131166072 to 2131166078; the other sets
        // are written inline.
        Integer id1 = 2131166072;
        Integer id2 = 2131166074;
        Integer id3 = 2131166076;
        Integer id4 = 2131166078;
        List options1 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        // Same single shared generator as the other builders; this call's 36 draws follow those of
        // buildLevelsA at construction.
        Random random = RandomUtils.random;
        int flip1 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options1, 2131166074, 2131166075, flip1));
        // Entries 1 to 3 alternate 2131166074, 2131166076, 2131166074 within the same option set,
        // the same opening that buildLevelsF uses.
        List options2 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip2 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options2, 2131166076, 2131166077, flip2));
        List options3 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip3 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options3, 2131166074, 2131166075, flip3));
        List options4 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip4 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options4, 2131166070, 2131166071, flip4));
        List options5 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip5 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options5, 2131166070, 2131166071, flip5));
        List options6 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip6 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options6, 2131166076, 2131166077, flip6));
        // Entry 7 is the first entry from the second four-value set and selects 2131166084.
        List options7 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip7 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options7, 2131166084, 2131166085, flip7));
        List options8 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip8 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options8, 2131166078, 2131166079, flip8));
        List options9 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip9 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options9, 2131166084, 2131166085, flip9));
        List options10 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip10 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options10, 2131166086, 2131166087, flip10));
        List options11 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip11 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options11, 2131166076, 2131166077, flip11));
        List options12 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip12 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options12, 2131166068, 2131166069, flip12));
        List options13 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip13 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options13, 2131166072, 2131166073, flip13));
        List options14 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip14 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options14, 2131166070, 2131166071, flip14));
        List options15 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip15 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options15, 2131166088, 2131166089, flip15));
        List options16 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip16 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options16, 2131166072, 2131166073, flip16));
        // Entries 17 and 23 are the two single-value 2131166080 entries in this layout.
        List options17 = CollectionUtilsKt.listOf(2131166080);
        int flip17 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options17, 2131166080, 2131166081, flip17));
        List options18 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip18 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options18, 2131166088, 2131166089, flip18));
        List options19 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip19 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options19, 2131166074, 2131166075, flip19));
        List options20 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip20 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options20, 2131166076, 2131166077, flip20));
        List options21 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip21 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options21, 2131166072, 2131166073, flip21));
        List options22 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip22 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options22, 2131166086, 2131166087, flip22));
        List options23 = CollectionUtilsKt.listOf(2131166080);
        int flip23 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options23, 2131166080, 2131166081, flip23));
        List options24 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip24 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options24, 2131166088, 2131166089, flip24));
        List options25 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip25 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options25, 2131166068, 2131166069, flip25));
        // Entry 26 is the only entry here built from 2131166090 to 2131166096. It selects the last
        // of those four, 2131166096, paired with 2131166097.
        List options26 = ListUtils.listOf(new Integer[]{2131166090, 2131166092, 2131166094, 2131166096});
        int flip26 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options26, 2131166096, 2131166097, flip26));
        List options27 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip27 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options27, 2131166074, 2131166075, flip27));
        List options28 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip28 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options28, 2131166078, 2131166079, flip28));
        List options29 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip29 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options29, 2131166068, 2131166069, flip29));
        List options30 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip30 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options30, 2131166068, 2131166069, flip30));
        List options31 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip31 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options31, 2131166072, 2131166073, flip31));
        List options32 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip32 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options32, 2131166070, 2131166071, flip32));
        // Entries 33 and 35 both select 2131166082, with a pair entry selecting 2131166070 between
        // them.
        List options33 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip33 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options33, 2131166082, 2131166083, flip33));
        List options34 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip34 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options34, 2131166070, 2131166071, flip34));
        List options35 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip35 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options35, 2131166082, 2131166083, flip35));
        List options36 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip36 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options36, 2131166078, 2131166079, flip36));
        // Returns the same ArrayList filled above; only the declared return type differs from the
        // other builders.
        return levels;
    }

    /**
     * Builds one of three layouts, with buildLevelsG and buildLevelsH, that use all six kinds of
     * option list. It has 10 entries from 2131166072 to 2131166078, 12 from 2131166082 to
     * 2131166088, 9 from the pair, 2 from 2131166090 to 2131166096, 1 of the single value
     * 2131166080 and 2 zero entries.
     */
    public final ArrayList buildLevelsE() {
        ArrayList levels = new ArrayList<>();
        // These locals are read only by the 10 entries from 2131166072 to 2131166078.
        Integer id1 = 2131166072;
        Integer id2 = 2131166074;
        Integer id3 = 2131166076;
        Integer id4 = 2131166078;
        List options1 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        Random random = RandomUtils.random;
        int flip1 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options1, 2131166074, 2131166075, flip1));
        // Entries 2 to 5 alternate between the 2131166082 to 2131166088 set, selecting 2131166086,
        // and the pair, selecting 2131166070.
        List options2 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip2 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options2, 2131166086, 2131166087, flip2));
        List options3 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip3 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options3, 2131166070, 2131166071, flip3));
        List options4 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip4 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options4, 2131166086, 2131166087, flip4));
        List options5 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip5 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options5, 2131166070, 2131166071, flip5));
        List options6 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip6 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options6, 2131166076, 2131166077, flip6));
        List options7 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip7 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options7, 2131166068, 2131166069, flip7));
        List options8 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip8 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options8, 2131166068, 2131166069, flip8));
        // Entries 9 and 16 are the only zero entries here, each a lone 0 paired with 0 and 0.
        List options9 = CollectionUtilsKt.listOf(0);
        int flip9 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options9, 0, 0, flip9));
        List options10 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip10 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options10, 2131166072, 2131166073, flip10));
        List options11 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip11 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options11, 2131166086, 2131166087, flip11));
        List options12 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip12 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options12, 2131166078, 2131166079, flip12));
        List options13 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip13 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options13, 2131166084, 2131166085, flip13));
        List options14 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip14 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options14, 2131166088, 2131166089, flip14));
        // Entry 15 selects 2131166092 from 2131166090 to 2131166096. The layout returns to that
        // set only at entry 36, which selects 2131166094.
        List options15 = ListUtils.listOf(new Integer[]{2131166090, 2131166092, 2131166094, 2131166096});
        int flip15 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options15, 2131166092, 2131166093, flip15));
        List options16 = CollectionUtilsKt.listOf(0);
        int flip16 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options16, 0, 0, flip16));
        List options17 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip17 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options17, 2131166084, 2131166085, flip17));
        List options18 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip18 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options18, 2131166076, 2131166077, flip18));
        List options19 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip19 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options19, 2131166068, 2131166069, flip19));
        // Entries 20 to 24 are five consecutive entries from 2131166082 to 2131166088, selecting
        // 2131166084, 2131166082, 2131166086, 2131166082 and 2131166088 in that order.
        List options20 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip20 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options20, 2131166084, 2131166085, flip20));
        List options21 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip21 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options21, 2131166082, 2131166083, flip21));
        List options22 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip22 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options22, 2131166086, 2131166087, flip22));
        List options23 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip23 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options23, 2131166082, 2131166083, flip23));
        List options24 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip24 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options24, 2131166088, 2131166089, flip24));
        List options25 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip25 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options25, 2131166068, 2131166069, flip25));
        List options26 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip26 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options26, 2131166072, 2131166073, flip26));
        List options27 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip27 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options27, 2131166070, 2131166071, flip27));
        // Entry 28 is the only single-value 2131166080 entry in this layout.
        List options28 = CollectionUtilsKt.listOf(2131166080);
        int flip28 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options28, 2131166080, 2131166081, flip28));
        List options29 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip29 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options29, 2131166086, 2131166087, flip29));
        List options30 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip30 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options30, 2131166078, 2131166079, flip30));
        List options31 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip31 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options31, 2131166072, 2131166073, flip31));
        List options32 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip32 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options32, 2131166070, 2131166071, flip32));
        List options33 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip33 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options33, 2131166070, 2131166071, flip33));
        List options34 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip34 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options34, 2131166078, 2131166079, flip34));
        List options35 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip35 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options35, 2131166072, 2131166073, flip35));
        // The final entry ends the layout on 2131166094, where most builders end on 2131166078.
        List options36 = ListUtils.listOf(new Integer[]{2131166090, 2131166092, 2131166094, 2131166096});
        int flip36 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options36, 2131166094, 2131166095, flip36));
        return levels;
    }

    /**
     * Builds the layout with the most entries from 2131166072 to 2131166078: 16 of its 36, more
     * than any other builder. The rest are 9 from the pair, 5 from 2131166082 to 2131166088, 3
     * from 2131166090 to 2131166096 and 3 zero entries, with no 2131166080 entry.
     */
    public final ArrayList buildLevelsF() {
        ArrayList levels = new ArrayList<>();
        Integer id1 = 2131166072;
        Integer id2 = 2131166074;
        Integer id3 = 2131166076;
        Integer id4 = 2131166078;
        List options1 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        // One more block of 36 draws from the shared generator, taken after buildLevelsE's during
        // construction.
        Random random = RandomUtils.random;
        int flip1 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options1, 2131166074, 2131166075, flip1));
        List options2 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip2 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options2, 2131166076, 2131166077, flip2));
        List options3 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip3 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options3, 2131166074, 2131166075, flip3));
        List options4 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip4 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options4, 2131166070, 2131166071, flip4));
        List options5 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip5 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options5, 2131166076, 2131166077, flip5));
        // The zero entries sit at positions 6, 15 and 27.
        List options6 = CollectionUtilsKt.listOf(0);
        int flip6 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options6, 0, 0, flip6));
        List options7 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip7 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options7, 2131166072, 2131166073, flip7));
        // Four of the five entries from 2131166082 to 2131166088 (positions 8, 11, 17 and 22)
        // select 2131166088; only entry 32 selects 2131166082.
        List options8 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip8 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options8, 2131166088, 2131166089, flip8));
        List options9 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip9 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options9, 2131166072, 2131166073, flip9));
        List options10 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip10 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options10, 2131166070, 2131166071, flip10));
        List options11 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip11 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options11, 2131166088, 2131166089, flip11));
        // Entry 12 selects 2131166092. The other two entries from this set come back to back at 34
        // and 35, selecting 2131166094 and then 2131166090.
        List options12 = ListUtils.listOf(new Integer[]{2131166090, 2131166092, 2131166094, 2131166096});
        int flip12 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options12, 2131166092, 2131166093, flip12));
        List options13 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip13 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options13, 2131166074, 2131166075, flip13));
        List options14 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip14 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options14, 2131166078, 2131166079, flip14));
        List options15 = CollectionUtilsKt.listOf(0);
        int flip15 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options15, 0, 0, flip15));
        List options16 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip16 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options16, 2131166074, 2131166075, flip16));
        List options17 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip17 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options17, 2131166088, 2131166089, flip17));
        // Pair entries 18 and 19, and again 25 and 26, form back-to-back couples that both select
        // 2131166068.
        List options18 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip18 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options18, 2131166068, 2131166069, flip18));
        List options19 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip19 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options19, 2131166068, 2131166069, flip19));
        List options20 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip20 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options20, 2131166074, 2131166075, flip20));
        List options21 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip21 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options21, 2131166070, 2131166071, flip21));
        List options22 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip22 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options22, 2131166088, 2131166089, flip22));
        List options23 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip23 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options23, 2131166072, 2131166073, flip23));
        List options24 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip24 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options24, 2131166078, 2131166079, flip24));
        List options25 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip25 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options25, 2131166068, 2131166069, flip25));
        List options26 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip26 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options26, 2131166068, 2131166069, flip26));
        List options27 = CollectionUtilsKt.listOf(0);
        int flip27 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options27, 0, 0, flip27));
        List options28 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip28 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options28, 2131166072, 2131166073, flip28));
        List options29 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip29 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options29, 2131166070, 2131166071, flip29));
        List options30 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip30 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options30, 2131166076, 2131166077, flip30));
        List options31 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip31 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options31, 2131166072, 2131166073, flip31));
        List options32 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip32 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options32, 2131166082, 2131166083, flip32));
        List options33 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip33 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options33, 2131166070, 2131166071, flip33));
        List options34 = ListUtils.listOf(new Integer[]{2131166090, 2131166092, 2131166094, 2131166096});
        int flip34 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options34, 2131166094, 2131166095, flip34));
        List options35 = ListUtils.listOf(new Integer[]{2131166090, 2131166092, 2131166094, 2131166096});
        int flip35 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options35, 2131166090, 2131166091, flip35));
        List options36 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip36 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options36, 2131166078, 2131166079, flip36));
        // Returns this layout's 36 entries to the initializer or refill that called it.
        return levels;
    }

    /**
     * The only builder whose locals id1 to id4 hold 2131166090 to 2131166096. As a result, its
     * first entry comes from that set, while every other builder starts with an entry from
     * 2131166072 to 2131166078. It has 12 entries from 2131166072 to 2131166078, 6 from 2131166082
     * to 2131166088, 5 from the pair, 4 from 2131166090 to 2131166096, 4 of the single value
     * 2131166080 and 5 zero entries.
     */
    public final ArrayList buildLevelsG() {
        ArrayList levels = new ArrayList<>();
        // Only entries 1, 6, 33 and 36 read these locals. The 2131166072 to 2131166078 lists in
        // this method are inline literals, so changing these four values would not affect them.
        Integer id1 = 2131166090;
        Integer id2 = 2131166092;
        Integer id3 = 2131166094;
        Integer id4 = 2131166096;
        List options1 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        Random random = RandomUtils.random;
        int flip1 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options1, 2131166090, 2131166091, flip1));
        // Entry 2 writes the 2131166072 to 2131166078 list out in full because the locals here
        // hold the other set.
        List options2 = ListUtils.listOf(new Integer[]{2131166072, 2131166074, 2131166076, 2131166078});
        int flip2 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options2, 2131166076, 2131166077, flip2));
        List options3 = ListUtils.listOf(new Integer[]{2131166072, 2131166074, 2131166076, 2131166078});
        int flip3 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options3, 2131166074, 2131166075, flip3));
        List options4 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip4 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options4, 2131166070, 2131166071, flip4));
        List options5 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip5 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options5, 2131166070, 2131166071, flip5));
        List options6 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip6 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options6, 2131166094, 2131166095, flip6));
        // This is the first zero entry. Zeros also appear at 12, at 27, and as a back-to-back pair
        // at 31 and 32, five in all, fewer only than buildLevelsA's eight.
        List options7 = CollectionUtilsKt.listOf(0);
        int flip7 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options7, 0, 0, flip7));
        List options8 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip8 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options8, 2131166068, 2131166069, flip8));
        List options9 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip9 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options9, 2131166084, 2131166085, flip9));
        List options10 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip10 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options10, 2131166086, 2131166087, flip10));
        List options11 = ListUtils.listOf(new Integer[]{2131166072, 2131166074, 2131166076, 2131166078});
        int flip11 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options11, 2131166076, 2131166077, flip11));
        List options12 = CollectionUtilsKt.listOf(0);
        int flip12 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options12, 0, 0, flip12));
        List options13 = ListUtils.listOf(new Integer[]{2131166072, 2131166074, 2131166076, 2131166078});
        int flip13 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options13, 2131166074, 2131166075, flip13));
        // Single-value 2131166080 entries appear at 14, 17, 23 and 29. That makes four, more than
        // any other builder has.
        List options14 = CollectionUtilsKt.listOf(2131166080);
        int flip14 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options14, 2131166080, 2131166081, flip14));
        List options15 = ListUtils.listOf(new Integer[]{2131166072, 2131166074, 2131166076, 2131166078});
        int flip15 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options15, 2131166078, 2131166079, flip15));
        List options16 = ListUtils.listOf(new Integer[]{2131166072, 2131166074, 2131166076, 2131166078});
        int flip16 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options16, 2131166072, 2131166073, flip16));
        List options17 = CollectionUtilsKt.listOf(2131166080);
        int flip17 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options17, 2131166080, 2131166081, flip17));
        List options18 = ListUtils.listOf(new Integer[]{2131166072, 2131166074, 2131166076, 2131166078});
        int flip18 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options18, 2131166076, 2131166077, flip18));
        List options19 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip19 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options19, 2131166068, 2131166069, flip19));
        List options20 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip20 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options20, 2131166084, 2131166085, flip20));
        List options21 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip21 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options21, 2131166070, 2131166071, flip21));
        List options22 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip22 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options22, 2131166086, 2131166087, flip22));
        List options23 = CollectionUtilsKt.listOf(2131166080);
        int flip23 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options23, 2131166080, 2131166081, flip23));
        List options24 = ListUtils.listOf(new Integer[]{2131166072, 2131166074, 2131166076, 2131166078});
        int flip24 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options24, 2131166078, 2131166079, flip24));
        List options25 = ListUtils.listOf(new Integer[]{2131166072, 2131166074, 2131166076, 2131166078});
        int flip25 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options25, 2131166072, 2131166073, flip25));
        List options26 = ListUtils.listOf(new Integer[]{2131166072, 2131166074, 2131166076, 2131166078});
        int flip26 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options26, 2131166078, 2131166079, flip26));
        List options27 = CollectionUtilsKt.listOf(0);
        int flip27 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options27, 0, 0, flip27));
        List options28 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip28 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options28, 2131166084, 2131166085, flip28));
        List options29 = CollectionUtilsKt.listOf(2131166080);
        int flip29 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options29, 2131166080, 2131166081, flip29));
        List options30 = ListUtils.listOf(new Integer[]{2131166072, 2131166074, 2131166076, 2131166078});
        int flip30 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options30, 2131166076, 2131166077, flip30));
        List options31 = CollectionUtilsKt.listOf(0);
        int flip31 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options31, 0, 0, flip31));
        List options32 = CollectionUtilsKt.listOf(0);
        int flip32 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options32, 0, 0, flip32));
        // Entry 33 goes back to the locals and selects 2131166090, the same value as entry 1; the
        // final entry selects 2131166096.
        List options33 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip33 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options33, 2131166090, 2131166091, flip33));
        List options34 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip34 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options34, 2131166082, 2131166083, flip34));
        List options35 = ListUtils.listOf(new Integer[]{2131166072, 2131166074, 2131166076, 2131166078});
        int flip35 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options35, 2131166078, 2131166079, flip35));
        List options36 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip36 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options36, 2131166096, 2131166097, flip36));
        // Returned to the caller like every builder's list, holding the same entry count of 36.
        return levels;
    }

    /**
     * Builds a layout with 13 entries from 2131166072 to 2131166078, 11 from 2131166082 to
     * 2131166088, 5 from 2131166090 to 2131166096, 3 from the pair, 3 zero entries and 1 of the
     * single value 2131166080. It uses the pair less often than any other builder, and each of its
     * three pair entries selects 2131166068. It also has the most entries from 2131166090 to
     * 2131166096.
     */
    public final ArrayList buildLevelsH() {
        ArrayList levels = new ArrayList<>();
        Integer id1 = 2131166072;
        Integer id2 = 2131166074;
        Integer id3 = 2131166076;
        Integer id4 = 2131166078;
        List options1 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        Random random = RandomUtils.random;
        int flip1 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options1, 2131166074, 2131166075, flip1));
        // Entries 2 to 4 repeat the opening of buildLevelsC: three selections of 2131166086 after
        // the same first entry.
        List options2 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip2 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options2, 2131166086, 2131166087, flip2));
        List options3 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip3 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options3, 2131166086, 2131166087, flip3));
        List options4 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip4 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options4, 2131166086, 2131166087, flip4));
        List options5 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip5 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options5, 2131166076, 2131166077, flip5));
        // Entry 6 is the first of five entries from 2131166090 to 2131166096, at 6, 15, 17, 31 and
        // 33. All of them select 2131166092 or 2131166090, never the other two values.
        List options6 = ListUtils.listOf(new Integer[]{2131166090, 2131166092, 2131166094, 2131166096});
        int flip6 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options6, 2131166092, 2131166093, flip6));
        List options7 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip7 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options7, 2131166084, 2131166085, flip7));
        List options8 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip8 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options8, 2131166088, 2131166089, flip8));
        List options9 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip9 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options9, 2131166072, 2131166073, flip9));
        List options10 = CollectionUtilsKt.listOf(2131166080);
        int flip10 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options10, 2131166080, 2131166081, flip10));
        List options11 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip11 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options11, 2131166082, 2131166083, flip11));
        List options12 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip12 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options12, 2131166088, 2131166089, flip12));
        List options13 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip13 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options13, 2131166072, 2131166073, flip13));
        List options14 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip14 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options14, 2131166078, 2131166079, flip14));
        List options15 = ListUtils.listOf(new Integer[]{2131166090, 2131166092, 2131166094, 2131166096});
        int flip15 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options15, 2131166090, 2131166091, flip15));
        List options16 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip16 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options16, 2131166078, 2131166079, flip16));
        List options17 = ListUtils.listOf(new Integer[]{2131166090, 2131166092, 2131166094, 2131166096});
        int flip17 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options17, 2131166092, 2131166093, flip17));
        List options18 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip18 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options18, 2131166068, 2131166069, flip18));
        // Entries 19 and 20 are consecutive zero entries; the third zero entry is at 25.
        List options19 = CollectionUtilsKt.listOf(0);
        int flip19 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options19, 0, 0, flip19));
        List options20 = CollectionUtilsKt.listOf(0);
        int flip20 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options20, 0, 0, flip20));
        List options21 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip21 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options21, 2131166074, 2131166075, flip21));
        List options22 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip22 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options22, 2131166086, 2131166087, flip22));
        List options23 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip23 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options23, 2131166078, 2131166079, flip23));
        List options24 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip24 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options24, 2131166068, 2131166069, flip24));
        List options25 = CollectionUtilsKt.listOf(0);
        int flip25 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options25, 0, 0, flip25));
        List options26 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip26 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options26, 2131166074, 2131166075, flip26));
        List options27 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip27 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options27, 2131166078, 2131166079, flip27));
        List options28 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip28 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options28, 2131166068, 2131166069, flip28));
        List options29 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip29 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options29, 2131166074, 2131166075, flip29));
        List options30 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip30 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options30, 2131166088, 2131166089, flip30));
        List options31 = ListUtils.listOf(new Integer[]{2131166090, 2131166092, 2131166094, 2131166096});
        int flip31 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options31, 2131166090, 2131166091, flip31));
        List options32 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip32 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options32, 2131166078, 2131166079, flip32));
        List options33 = ListUtils.listOf(new Integer[]{2131166090, 2131166092, 2131166094, 2131166096});
        int flip33 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options33, 2131166090, 2131166091, flip33));
        List options34 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip34 = !random.nextBoolean() ? 1 : 0;
        // Entries 34 and 35 both select 2131166082 before the closing 2131166078 entry.
        levels.add(new ConnecterEntity(options34, 2131166082, 2131166083, flip34));
        List options35 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip35 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options35, 2131166082, 2131166083, flip35));
        List options36 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip36 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options36, 2131166078, 2131166079, flip36));
        // Returns the finished list; the flags in it were fixed when this call ran.
        return levels;
    }

    /**
     * Builds a layout with 11 entries from 2131166072 to 2131166078, 12 from 2131166082 to
     * 2131166088, 8 from the pair, 4 from 2131166090 to 2131166096 and a single zero entry, with
     * no 2131166080 entry. Like buildLevelsG, it ends on 2131166096.
     */
    public final ArrayList buildLevelsI() {
        ArrayList levels = new ArrayList<>();
        Integer id1 = 2131166072;
        Integer id2 = 2131166074;
        Integer id3 = 2131166076;
        Integer id4 = 2131166078;
        // Entries 1 to 4 alternate between 2131166074 and 2131166076, one step longer than the
        // three-entry alternation that opens buildLevelsD and buildLevelsF.
        List options1 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        Random random = RandomUtils.random;
        int flip1 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options1, 2131166074, 2131166075, flip1));
        List options2 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip2 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options2, 2131166076, 2131166077, flip2));
        List options3 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip3 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options3, 2131166074, 2131166075, flip3));
        List options4 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip4 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options4, 2131166076, 2131166077, flip4));
        // Entry 5 is this layout's only zero entry.
        List options5 = CollectionUtilsKt.listOf(0);
        int flip5 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options5, 0, 0, flip5));
        // Every entry from 2131166090 to 2131166096 except the last (entries 6, 11 and 22) selects
        // 2131166092.
        List options6 = ListUtils.listOf(new Integer[]{2131166090, 2131166092, 2131166094, 2131166096});
        int flip6 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options6, 2131166092, 2131166093, flip6));
        List options7 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip7 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options7, 2131166068, 2131166069, flip7));
        // The six pair entries from 7 to 25 all select 2131166068; only the two at 33 and 34
        // select 2131166070.
        List options8 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip8 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options8, 2131166068, 2131166069, flip8));
        List options9 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip9 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options9, 2131166072, 2131166073, flip9));
        List options10 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip10 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options10, 2131166088, 2131166089, flip10));
        List options11 = ListUtils.listOf(new Integer[]{2131166090, 2131166092, 2131166094, 2131166096});
        int flip11 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options11, 2131166092, 2131166093, flip11));
        List options12 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip12 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options12, 2131166068, 2131166069, flip12));
        List options13 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip13 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options13, 2131166084, 2131166085, flip13));
        List options14 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip14 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options14, 2131166088, 2131166089, flip14));
        List options15 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip15 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options15, 2131166074, 2131166075, flip15));
        // Selections of 2131166082 appear at 16, 27 and 32. The other nine entries from that set
        // select 2131166084 or 2131166088, never 2131166086.
        List options16 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip16 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options16, 2131166082, 2131166083, flip16));
        List options17 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip17 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options17, 2131166088, 2131166089, flip17));
        List options18 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip18 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options18, 2131166068, 2131166069, flip18));
        List options19 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip19 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options19, 2131166084, 2131166085, flip19));
        List options20 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip20 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options20, 2131166078, 2131166079, flip20));
        List options21 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip21 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options21, 2131166068, 2131166069, flip21));
        List options22 = ListUtils.listOf(new Integer[]{2131166090, 2131166092, 2131166094, 2131166096});
        int flip22 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options22, 2131166092, 2131166093, flip22));
        List options23 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip23 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options23, 2131166084, 2131166085, flip23));
        List options24 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip24 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options24, 2131166088, 2131166089, flip24));
        List options25 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip25 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options25, 2131166068, 2131166069, flip25));
        List options26 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip26 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options26, 2131166074, 2131166075, flip26));
        List options27 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip27 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options27, 2131166082, 2131166083, flip27));
        List options28 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip28 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options28, 2131166078, 2131166079, flip28));
        List options29 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip29 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options29, 2131166084, 2131166085, flip29));
        List options30 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip30 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options30, 2131166088, 2131166089, flip30));
        List options31 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip31 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options31, 2131166072, 2131166073, flip31));
        List options32 = ListUtils.listOf(new Integer[]{2131166082, 2131166084, 2131166086, 2131166088});
        int flip32 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options32, 2131166082, 2131166083, flip32));
        List options33 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip33 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options33, 2131166070, 2131166071, flip33));
        List options34 = ListUtils.listOf(new Integer[]{2131166068, 2131166070});
        int flip34 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options34, 2131166070, 2131166071, flip34));
        List options35 = ListUtils.listOf(new Integer[]{id1, id2, id3, id4});
        int flip35 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options35, 2131166078, 2131166079, flip35));
        List options36 = ListUtils.listOf(new Integer[]{2131166090, 2131166092, 2131166094, 2131166096});
        int flip36 = !random.nextBoolean() ? 1 : 0;
        levels.add(new ConnecterEntity(options36, 2131166096, 2131166097, flip36));
        // Returned to the field initializer or the refill in getItem, the only callers of the
        // builders in this class.
        return levels;
    }
}
