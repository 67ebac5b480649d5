/*
 * Deals sets of sixteen ConnecterEntity templates one at a time, like dealing cards from a deck.
 * Seven builder methods each create a new list of templates. The sets field starts with all seven,
 * in builder order. getItem removes the head of that list and returns it paired with the fixed
 * value 4. When every set has been removed, getItem calls all seven builders again and shuffles
 * the result, so within a round each set appears exactly once. Each template's 0-or-1 flag is
 * drawn when its builder runs, so every refill brings fresh flags.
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
 * The only state is the sets list, which getItem both consumes and refills, so each result depends
 * on the earlier calls made on this instance.
 */
public final class PresetDeck implements IndexedProvider {
    /**
     * The initial deck holds the seven sets in fixed order, first through seventh, and is not
     * shuffled, so the first seven getItem calls on a new instance return them in that order.
     * Every builder runs during field initialization, so these seven sets get their flags when the
     * instance is created. The list is public and mutable, so anything added to or removed from it
     * elsewhere changes what getItem deals next.
     */
    public final ArrayList sets = ListUtils.mutableListOf(
            buildFirstSet(),
            buildSecondSet(),
            buildThirdSet(),
            buildFourthSet(),
            buildFifthSet(),
            buildSixthSet(),
            buildSeventhSet()
    );

    /**
     * Returns the next set in the deck. Example: on a new instance, calls one to seven return the
     * first to seventh sets. The eighth call finds sets empty, rebuilds all seven, shuffles them
     * and returns whichever landed at position zero. Calls eight to fourteen drain that shuffled
     * round, and the fifteenth call starts another.
     */
    @Override
    public final RPairDouble getItem(int index) {
        // Once every set has been handed out, rebuild them all in shuffled order.
        if (this.sets.isEmpty()) {
            // The refill adds the sets in the same order as the field initializer, so only the
            // shuffle below makes later rounds differ from the first.
            this.sets.add(buildFirstSet());
            this.sets.add(buildSecondSet());
            this.sets.add(buildThirdSet());
            this.sets.add(buildFourthSet());
            this.sets.add(buildFifthSet());
            this.sets.add(buildSixthSet());
            this.sets.add(buildSeventhSet());
            // Collections.shuffle without a Random argument uses its own default source, not
            // RandomUtils.random, so controlling RandomUtils.random does not fix the order of
            // refilled rounds.
            Collections.shuffle(this.sets);
        }
        // The refill above runs whenever the list is empty, so at least one set is present when
        // this line is reached. The cast is needed because sets is a raw list whose elements are
        // Object. Removing the head also means a set object handed out here is dropped from the
        // deck, and later rounds build new lists.
        List templates = (List) this.sets.remove(0);
        // Every result pairs the removed template list with the constant 4, whichever set it is
        // and whatever round it comes from.
        return new RPairDouble(templates, Integer.valueOf(4));
    }

    /**
     * Builds the first set of sixteen templates. Each template is made from a group of values, one
     * chosen member, that member plus one, and a random flag. This set draws only on the
     * four-member and two-member groups. Several entries repeat the same first three arguments and
     * differ only in their flags.
     */
    public final ArrayList buildFirstSet() {
        ArrayList templates = new ArrayList();
        // This template shape is used throughout. The first argument is a group of values spaced
        // two apart, and the second is one of its members. The third is the second plus one, so
        // 2131166074 gives 2131166075. The last argument is 0 when
        // RandomUtils.random.nextBoolean() returns true and 1 otherwise.
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166074, 2131166075, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166082, 2131166084, 2131166086, 2131166088), 2131166086, 2131166087, RandomUtils.random.nextBoolean() ? 0 : 1));
        // A two-value group: here the chosen value is its second member, while other entries in
        // this set choose its first member.
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166068, 2131166070), 2131166070, 2131166071, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166076, 2131166077, RandomUtils.random.nextBoolean() ? 0 : 1));
        // Same group and shape as above, but the chosen value is the first member of the group.
        // Its partner is 2131166073, again the chosen value plus one.
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166072, 2131166073, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166082, 2131166084, 2131166086, 2131166088), 2131166088, 2131166089, RandomUtils.random.nextBoolean() ? 0 : 1));
        // This entry repeats the first entry's first three arguments exactly. The repeat is kept
        // so the set holds sixteen entries and this value comes up more often.
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166074, 2131166075, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166082, 2131166084, 2131166086, 2131166088), 2131166088, 2131166089, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166074, 2131166075, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166078, 2131166079, RandomUtils.random.nextBoolean() ? 0 : 1));
        // This and the next entry share their first three arguments, so within this set the pair's
        // first member is chosen twice as often as it would be from a single entry.
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166068, 2131166070), 2131166068, 2131166069, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166068, 2131166070), 2131166068, 2131166069, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166072, 2131166073, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166068, 2131166070), 2131166070, 2131166071, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166082, 2131166084, 2131166086, 2131166088), 2131166082, 2131166083, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166078, 2131166079, RandomUtils.random.nextBoolean() ? 0 : 1));
        // Each call returns a new ArrayList, so sets from different rounds never share a list
        // object.
        return templates;
    }

    /**
     * Builds the second set, the only builder declared to return List rather than ArrayList. Both
     * the raw sets list and the cast in getItem accept it. It adds the group starting at
     * 2131166090 and ends with a zero entry where a sixteenth regular template would be.
     */
    public final List buildSecondSet() {
        ArrayList templates = new ArrayList();
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166090, 2131166092, 2131166094, 2131166096), 2131166090, 2131166091, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166082, 2131166084, 2131166086, 2131166088), 2131166086, 2131166087, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166068, 2131166070), 2131166070, 2131166071, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166076, 2131166077, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166074, 2131166075, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166082, 2131166084, 2131166086, 2131166088), 2131166082, 2131166083, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166068, 2131166070), 2131166070, 2131166071, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166078, 2131166079, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166082, 2131166084, 2131166086, 2131166088), 2131166084, 2131166085, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166076, 2131166077, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166074, 2131166075, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166090, 2131166092, 2131166094, 2131166096), 2131166094, 2131166095, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166072, 2131166073, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166082, 2131166084, 2131166086, 2131166088), 2131166082, 2131166083, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166078, 2131166079, RandomUtils.random.nextBoolean() ? 0 : 1));
        // A zero entry: a one-element list holding 0, with 0 as both the chosen value and its
        // partner. Unlike the regular templates, its third argument is not the second plus one.
        // Its flag is still drawn, so this builder also makes sixteen nextBoolean draws.
        templates.add(new ConnecterEntity(CollectionUtils2.singletonList2(0), 0, 0, RandomUtils.random.nextBoolean() ? 0 : 1));
        return templates;
    }

    /**
     * Builds the third set, the one heaviest in two-value groups: seven of its sixteen entries use
     * the pair. Only one entry uses the group starting at 2131166090.
     */
    public final ArrayList buildThirdSet() {
        ArrayList templates = new ArrayList();
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166074, 2131166075, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166068, 2131166070), 2131166070, 2131166071, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166076, 2131166077, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166090, 2131166092, 2131166094, 2131166096), 2131166092, 2131166093, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166068, 2131166070), 2131166068, 2131166069, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166074, 2131166075, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166082, 2131166084, 2131166086, 2131166088), 2131166088, 2131166089, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166068, 2131166070), 2131166068, 2131166069, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166068, 2131166070), 2131166068, 2131166069, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166072, 2131166073, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166078, 2131166079, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166068, 2131166070), 2131166068, 2131166069, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166072, 2131166073, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166068, 2131166070), 2131166070, 2131166071, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166068, 2131166070), 2131166070, 2131166071, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166078, 2131166079, RandomUtils.random.nextBoolean() ? 0 : 1));
        return templates;
    }

    /**
     * Builds the fourth set, the only one that uses a one-member group. Its two entries of that
     * kind sit side by side and differ only in their flags.
     */
    public final ArrayList buildFourthSet() {
        ArrayList templates = new ArrayList();
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166074, 2131166075, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166076, 2131166077, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166074, 2131166075, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166090, 2131166092, 2131166094, 2131166096), 2131166094, 2131166095, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166082, 2131166084, 2131166086, 2131166088), 2131166084, 2131166085, RandomUtils.random.nextBoolean() ? 0 : 1));
        // A one-member group: the chosen value is the group's only member, and the third argument
        // is still that value plus one, so 2131166080 gives 2131166081.
        templates.add(new ConnecterEntity(CollectionUtils2.singletonList2(2131166080), 2131166080, 2131166081, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(CollectionUtils2.singletonList2(2131166080), 2131166080, 2131166081, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166090, 2131166092, 2131166094, 2131166096), 2131166094, 2131166095, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166082, 2131166084, 2131166086, 2131166088), 2131166084, 2131166085, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166078, 2131166079, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166082, 2131166084, 2131166086, 2131166088), 2131166084, 2131166085, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166076, 2131166077, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166072, 2131166073, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166068, 2131166070), 2131166070, 2131166071, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166082, 2131166084, 2131166086, 2131166088), 2131166082, 2131166083, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166078, 2131166079, RandomUtils.random.nextBoolean() ? 0 : 1));
        return templates;
    }

    /**
     * Builds the fifth set. It uses the two-value group just once and leans on the four-member
     * groups. Near its end are two identical entries choosing 2131166082.
     */
    public final ArrayList buildFifthSet() {
        ArrayList templates = new ArrayList();
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166074, 2131166075, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166068, 2131166070), 2131166070, 2131166071, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166076, 2131166077, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166090, 2131166092, 2131166094, 2131166096), 2131166092, 2131166093, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166072, 2131166073, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166090, 2131166092, 2131166094, 2131166096), 2131166094, 2131166095, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166082, 2131166084, 2131166086, 2131166088), 2131166084, 2131166085, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166078, 2131166079, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166074, 2131166075, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166082, 2131166084, 2131166086, 2131166088), 2131166086, 2131166087, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166082, 2131166084, 2131166086, 2131166088), 2131166088, 2131166089, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166090, 2131166092, 2131166094, 2131166096), 2131166092, 2131166093, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166072, 2131166073, RandomUtils.random.nextBoolean() ? 0 : 1));
        // This entry and the next have the same first three arguments, so only their flags can
        // tell them apart.
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166082, 2131166084, 2131166086, 2131166088), 2131166082, 2131166083, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166082, 2131166084, 2131166086, 2131166088), 2131166082, 2131166083, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166078, 2131166079, RandomUtils.random.nextBoolean() ? 0 : 1));
        return templates;
    }

    /**
     * Builds the sixth set. The group starting at 2131166090 appears four times here, more often
     * than in any other set, and the two-value pair appears only once.
     */
    public final ArrayList buildSixthSet() {
        ArrayList templates = new ArrayList();
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166090, 2131166092, 2131166094, 2131166096), 2131166090, 2131166091, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166076, 2131166077, RandomUtils.random.nextBoolean() ? 0 : 1));
        // This entry and the next are identical apart from their flags, which doubles this chosen
        // value's weight in the set.
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166090, 2131166092, 2131166094, 2131166096), 2131166092, 2131166093, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166090, 2131166092, 2131166094, 2131166096), 2131166092, 2131166093, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166074, 2131166075, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166078, 2131166079, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166082, 2131166084, 2131166086, 2131166088), 2131166084, 2131166085, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166078, 2131166079, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166072, 2131166073, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166076, 2131166077, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166072, 2131166073, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166076, 2131166077, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166090, 2131166092, 2131166094, 2131166096), 2131166090, 2131166091, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166082, 2131166084, 2131166086, 2131166088), 2131166082, 2131166083, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166068, 2131166070), 2131166070, 2131166071, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166078, 2131166079, RandomUtils.random.nextBoolean() ? 0 : 1));
        return templates;
    }

    /**
     * Builds the seventh set. Like the second, it closes with a zero entry, so fifteen of its
     * sixteen entries are regular templates. It is the only set that chooses 2131166096 from its
     * group.
     */
    public final ArrayList buildSeventhSet() {
        ArrayList templates = new ArrayList();
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166074, 2131166075, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166082, 2131166084, 2131166086, 2131166088), 2131166086, 2131166087, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166068, 2131166070), 2131166070, 2131166071, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166076, 2131166077, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166068, 2131166070), 2131166068, 2131166069, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166082, 2131166084, 2131166086, 2131166088), 2131166084, 2131166085, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166068, 2131166070), 2131166070, 2131166071, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166082, 2131166084, 2131166086, 2131166088), 2131166088, 2131166089, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166082, 2131166084, 2131166086, 2131166088), 2131166084, 2131166085, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166078, 2131166079, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166074, 2131166075, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166078, 2131166079, RandomUtils.random.nextBoolean() ? 0 : 1));
        // The chosen value is the last member of its four-value group, and its partner 2131166097
        // follows the same plus-one rule as every regular entry.
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166090, 2131166092, 2131166094, 2131166096), 2131166096, 2131166097, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166090, 2131166092, 2131166094, 2131166096), 2131166090, 2131166091, RandomUtils.random.nextBoolean() ? 0 : 1));
        templates.add(new ConnecterEntity(ListUtils.listOf(2131166072, 2131166074, 2131166076, 2131166078), 2131166078, 2131166079, RandomUtils.random.nextBoolean() ? 0 : 1));
        // The same zero entry as at the end of the second set. Because its flag is still drawn,
        // every builder makes exactly sixteen draws from RandomUtils.random per call.
        templates.add(new ConnecterEntity(CollectionUtils2.singletonList2(0), 0, 0, RandomUtils.random.nextBoolean() ? 0 : 1));
        return templates;
    }
}
