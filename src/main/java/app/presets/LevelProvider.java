/*
 * Serves level configurations, each a list of nine ConnecterEntity entries, wrapped in RPairDouble
 * with a second value of 3. The levels field holds five batches, built by the five create methods
 * and shuffled once in the constructor. getItem takes batches from the front of that list, and
 * once it runs out it refills and reshuffles it with freshly built batches, so each batch of a
 * round is served once in random order. Index 1 is handled apart: it always builds one fixed
 * configuration and leaves levels untouched.
 */
package app.presets;

import app.kotlin.collections.CollectionUtils2;
import app.kotlin.collections.ListUtils;
import net.selvovex.entities.levels.RPairDouble;
import app.ui.util.RandomUtils;

import connecter.ConnecterEntity;

import providers.IndexedProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The only state is levels, so each instance has its own pool of batches; because the list is
 * public, outside code that edits it changes what getItem serves next.
 */
public final class LevelProvider implements IndexedProvider {

    /**
     * Raw list whose elements are ArrayList<ConnecterEntity> batches, which getItem casts back.
     * Field initializers run before the constructor body, so the five batches exist when the
     * constructor shuffles them, each entry already carrying its own random flag.
     */
    public final ArrayList levels = ListUtils.mutableListOf(
            createBatchOne(),
            createBatchTwo(),
            createBatchThree(),
            createBatchFour(),
            createBatchFive()
    );

    public LevelProvider() {
        // Randomises which batch the first non-1 getItem call returns; without it, batches would
        // be served in order from one to five.
        Collections.shuffle(levels);
    }

    // --- level configs ------------------------------------------------------

    public final ArrayList<ConnecterEntity> createBatchOne() {
        // A fresh list is made on each call, so a refill never reuses entries already handed out.
        ArrayList<ConnecterEntity> configList = new ArrayList<>();
        // In every entry the last argument is 0 or 1, taken from RandomUtils.random.nextBoolean()
        // when the entry is built. Apart from the all-zero entries, the second argument is one
        // member of the first list and the third is that member plus one, as with 2131166074 and
        // 2131166075 here.
        configList.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166074, 2131166075, RandomUtils.random.nextBoolean() ? 0 : 1));
        configList.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166076, 2131166077, RandomUtils.random.nextBoolean() ? 0 : 1));
        // Entry whose list holds a single 0 and whose two ints are 0; this batch has two of them,
        // in third and seventh place.
        configList.add(new ConnecterEntity(CollectionUtils2.listOf(0), 0, 0, RandomUtils.random.nextBoolean() ? 0 : 1));
        configList.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166072, 2131166073, RandomUtils.random.nextBoolean() ? 0 : 1));
        // The only single-element list among the batches apart from the zero entries.
        configList.add(new ConnecterEntity(CollectionUtils2.listOf(2131166080), 2131166080, 2131166081, RandomUtils.random.nextBoolean() ? 0 : 1));
        configList.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166076, 2131166077, RandomUtils.random.nextBoolean() ? 0 : 1));
        configList.add(new ConnecterEntity(CollectionUtils2.listOf(0), 0, 0, RandomUtils.random.nextBoolean() ? 0 : 1));
        configList.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166072, 2131166073, RandomUtils.random.nextBoolean() ? 0 : 1));
        configList.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166078, 2131166079, RandomUtils.random.nextBoolean() ? 0 : 1));

        // Always nine entries, like every other batch and the index 1 list.
        return configList;
    }

    /**
     * Mixes lists of four values from three groups with one two-value list; the order of entries
     * is fixed and only the flags vary between calls.
     */
    public final ArrayList<ConnecterEntity> createBatchTwo() {
        ArrayList<ConnecterEntity> configList = new ArrayList<>();
        configList.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166074, 2131166075, RandomUtils.random.nextBoolean() ? 0 : 1));
        configList.add(new ConnecterEntity(ListUtils.listOf(2131166082, 2131166084, 2131166086, 2131166088), 2131166086, 2131166087, RandomUtils.random.nextBoolean() ? 0 : 1));
        configList.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166076, 2131166077, RandomUtils.random.nextBoolean() ? 0 : 1));
        configList.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166072, 2131166073, RandomUtils.random.nextBoolean() ? 0 : 1));
        configList.add(new ConnecterEntity(ListUtils.listOf(2131166082, 2131166084, 2131166086, 2131166088), 2131166082, 2131166083, RandomUtils.random.nextBoolean() ? 0 : 1));
        configList.add(new ConnecterEntity(ListUtils.listOf(2131166082, 2131166084, 2131166086, 2131166088), 2131166088, 2131166089, RandomUtils.random.nextBoolean() ? 0 : 1));
        configList.add(new ConnecterEntity(ListUtils.listOf(2131166090, 2131166092, 2131166094, 2131166096), 2131166090, 2131166091, RandomUtils.random.nextBoolean() ? 0 : 1));
        configList.add(new ConnecterEntity(ListUtils.listOf(2131166068, 2131166070), 2131166070, 2131166071, RandomUtils.random.nextBoolean() ? 0 : 1));
        configList.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166078, 2131166079, RandomUtils.random.nextBoolean() ? 0 : 1));

        return configList;
    }

    /**
     * Static, unlike batches one, two and five, so it can be called without an instance; its
     * output has the same shape, with three entries built on the two-value list.
     */
    public static ArrayList<ConnecterEntity> createBatchThree() {
        ArrayList<ConnecterEntity> configList = new ArrayList<>();
        configList.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166074, 2131166075, RandomUtils.random.nextBoolean() ? 0 : 1));
        configList.add(new ConnecterEntity(ListUtils.listOf(2131166068, 2131166070), 2131166070, 2131166071, RandomUtils.random.nextBoolean() ? 0 : 1));
        configList.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166076, 2131166077, RandomUtils.random.nextBoolean() ? 0 : 1));
        configList.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166072, 2131166073, RandomUtils.random.nextBoolean() ? 0 : 1));
        configList.add(new ConnecterEntity(ListUtils.listOf(2131166090, 2131166092, 2131166094, 2131166096), 2131166094, 2131166095, RandomUtils.random.nextBoolean() ? 0 : 1));
        configList.add(new ConnecterEntity(ListUtils.listOf(2131166068, 2131166070), 2131166068, 2131166069, RandomUtils.random.nextBoolean() ? 0 : 1));
        configList.add(new ConnecterEntity(ListUtils.listOf(2131166090, 2131166092, 2131166094, 2131166096), 2131166090, 2131166091, RandomUtils.random.nextBoolean() ? 0 : 1));
        configList.add(new ConnecterEntity(ListUtils.listOf(2131166068, 2131166070), 2131166070, 2131166071, RandomUtils.random.nextBoolean() ? 0 : 1));
        configList.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166078, 2131166079, RandomUtils.random.nextBoolean() ? 0 : 1));

        return configList;
    }

    /**
     * Also static; three of its entries draw on the 2131166082 list.
     */
    public static ArrayList<ConnecterEntity> createBatchFour() {
        ArrayList<ConnecterEntity> configList = new ArrayList<>();
        configList.add(new ConnecterEntity(ListUtils.listOf(2131166090, 2131166092, 2131166094, 2131166096), 2131166090, 2131166091, RandomUtils.random.nextBoolean() ? 0 : 1));
        configList.add(new ConnecterEntity(ListUtils.listOf(2131166068, 2131166070), 2131166070, 2131166071, RandomUtils.random.nextBoolean() ? 0 : 1));
        configList.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166076, 2131166077, RandomUtils.random.nextBoolean() ? 0 : 1));
        configList.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166074, 2131166075, RandomUtils.random.nextBoolean() ? 0 : 1));
        configList.add(new ConnecterEntity(ListUtils.listOf(2131166082, 2131166084, 2131166086, 2131166088), 2131166086, 2131166087, RandomUtils.random.nextBoolean() ? 0 : 1));
        configList.add(new ConnecterEntity(ListUtils.listOf(2131166082, 2131166084, 2131166086, 2131166088), 2131166088, 2131166089, RandomUtils.random.nextBoolean() ? 0 : 1));
        configList.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166072, 2131166073, RandomUtils.random.nextBoolean() ? 0 : 1));
        configList.add(new ConnecterEntity(ListUtils.listOf(2131166082, 2131166084, 2131166086, 2131166088), 2131166082, 2131166083, RandomUtils.random.nextBoolean() ? 0 : 1));
        configList.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166078, 2131166079, RandomUtils.random.nextBoolean() ? 0 : 1));

        return configList;
    }

    /**
     * Opens with an all-zero entry and uses the 2131166090 list for its first and last non-zero
     * entries.
     */
    public final ArrayList<ConnecterEntity> createBatchFive() {
        ArrayList<ConnecterEntity> configList = new ArrayList<>();
        configList.add(new ConnecterEntity(CollectionUtils2.listOf(0), 0, 0, RandomUtils.random.nextBoolean() ? 0 : 1));
        configList.add(new ConnecterEntity(ListUtils.listOf(2131166090, 2131166092, 2131166094, 2131166096), 2131166090, 2131166091, RandomUtils.random.nextBoolean() ? 0 : 1));
        configList.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166076, 2131166077, RandomUtils.random.nextBoolean() ? 0 : 1));
        configList.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166074, 2131166075, RandomUtils.random.nextBoolean() ? 0 : 1));
        configList.add(new ConnecterEntity(ListUtils.listOf(2131166082, 2131166084, 2131166086, 2131166088), 2131166086, 2131166087, RandomUtils.random.nextBoolean() ? 0 : 1));
        configList.add(new ConnecterEntity(ListUtils.listOf(2131166082, 2131166084, 2131166086, 2131166088), 2131166088, 2131166089, RandomUtils.random.nextBoolean() ? 0 : 1));
        configList.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166072, 2131166073, RandomUtils.random.nextBoolean() ? 0 : 1));
        configList.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166078, 2131166079, RandomUtils.random.nextBoolean() ? 0 : 1));
        configList.add(new ConnecterEntity(ListUtils.listOf(2131166090, 2131166092, 2131166094, 2131166096), 2131166096, 2131166097, RandomUtils.random.nextBoolean() ? 0 : 1));
        return configList;
    }

    // --- IndexedProvider implementation -------------------------------------

    @Override
    public final RPairDouble getItem(int index) {
        // Index 1 bypasses the pool: a new fixed list is built on every such call, so repeated
        // getItem(1) calls return the same entries with freshly drawn flags and never shrink
        // levels.
        if (index == 1) {
            ArrayList<ConnecterEntity> configList3 = new ArrayList<>();
            configList3.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166074, 2131166075, RandomUtils.random.nextBoolean() ? 0 : 1));
            configList3.add(new ConnecterEntity(ListUtils.listOf(2131166068, 2131166070), 2131166070, 2131166071, RandomUtils.random.nextBoolean() ? 0 : 1));
            configList3.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166076, 2131166077, RandomUtils.random.nextBoolean() ? 0 : 1));
            configList3.add(new ConnecterEntity(ListUtils.listOf(2131166068, 2131166070), 2131166068, 2131166069, RandomUtils.random.nextBoolean() ? 0 : 1));
            // The fifth of the nine entries is the all-zero one.
            configList3.add(new ConnecterEntity(CollectionUtils2.listOf(0), 0, 0, RandomUtils.random.nextBoolean() ? 0 : 1));
            configList3.add(new ConnecterEntity(ListUtils.listOf(2131166068, 2131166070), 2131166068, 2131166069, RandomUtils.random.nextBoolean() ? 0 : 1));
            configList3.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166072, 2131166073, RandomUtils.random.nextBoolean() ? 0 : 1));
            configList3.add(new ConnecterEntity(ListUtils.listOf(2131166068, 2131166070), 2131166070, 2131166071, RandomUtils.random.nextBoolean() ? 0 : 1));
            configList3.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166078, 2131166079, RandomUtils.random.nextBoolean() ? 0 : 1));
            // The second value 3 is the same as in the pool branch below.
            return new RPairDouble(configList3, 3);
        }

        // The refill happens lazily, on the call that finds the pool empty, not right after the
        // last batch is removed. Example: a new provider has five batches; five non-1 calls leave
        // zero; the sixth call rebuilds five, shuffles them and removes one, leaving four.
        if (levels.isEmpty()) {
            // Rebuilding calls the create methods again, so refilled batches get new random flags
            // instead of reusing earlier entries.
            levels.add(createBatchOne());
            levels.add(createBatchTwo());
            levels.add(createBatchThree());
            levels.add(createBatchFour());
            levels.add(createBatchFive());
            // Each round is shuffled anew, so the batch order can differ between rounds.
            Collections.shuffle(levels);
        }

        // index - index is 0 for every int, overflow included, so whatever index is passed the
        // first batch is removed; the index matters only through the check for 1 above. The cast
        // is unchecked because levels is a raw list, and an element that is not a List would throw
        // ClassCastException here.
        List<ConnecterEntity> configs = (List<ConnecterEntity>) levels.remove(index - index);
        // Removal hands the batch to the caller, so no batch object is served twice.
        return new RPairDouble(configs, 3);
    }
}
