/*
 * Builds a five-card quiz deck from two pools of six entries each. reset, which the constructor
 * also runs, picks a random variant for most entries, shuffles each pool, keeps three entries from
 * the first and two from the second, then shuffles those five together into cards. getQuestion
 * reads that list by 1-based position, and isLocalized reports false. Each entry takes a first
 * string, an integer resource id, a string, and an options array whose first element is that same
 * string.
 */
package app.levels3;

import app.game.levels.QuestionSource;
import app.kotlin.collections.CollectionUtils2;
import app.ui.util.RandomUtils;
import app.ui.util.StringResources;
import core.model.StringKeyEntry;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public final class ShuffledCardDeck implements QuestionSource {
    /**
     * Holds the current five cards; reset clears and refills this same list, so anyone holding a
     * reference to it sees the new deck.
     */
    public final ArrayList cards = new ArrayList();

    public ShuffledCardDeck() {
        // Filling the deck here lets getQuestion work right after construction, with no separate
        // reset call.
        reset();
    }

    @Override
    public final boolean isLocalized() {
        return false;
    }

    @Override
    public final StringKeyEntry getQuestion(int i) {
        // Positions are 1-based: getQuestion(1) returns cards.get(0) and getQuestion(5) the last
        // card, while 0 or 6 make ArrayList.get throw IndexOutOfBoundsException.
        return (StringKeyEntry) cards.get(i - 1);
    }

    @Override
    public final void reset() {
        ArrayList arrayList = this.cards;
        // Clearing first keeps the deck at exactly five cards across repeated resets instead of
        // appending to the previous deck.
        arrayList.clear();

        ArrayList arrayList2 = new ArrayList();
        // The nextBoolean calls use this shared Random directly, while later entries go through
        // RandomUtils.nextInt; each call decides the variant of a single entry.
        Random random = RandomUtils.random;

        // Each pair of variants keeps the same first string but swaps the resource id and the
        // third argument, and that argument always heads its options array; here both variants use
        // keys 2131821846 and 2131821471, in opposite order.
        arrayList2.add(random.nextBoolean() ? new StringKeyEntry(StringResources.getString(2131820638), 2131165454, StringResources.getString(2131821846), new String[]{StringResources.getString(2131821846), StringResources.getString(2131821471)}) : new StringKeyEntry(StringResources.getString(2131820638), 2131165455, StringResources.getString(2131821471), new String[]{StringResources.getString(2131821471), StringResources.getString(2131821846)}));
        arrayList2.add(random.nextBoolean() ? new StringKeyEntry(StringResources.getString(2131820639), 2131165458, StringResources.getString(2131821846), new String[]{StringResources.getString(2131821846), StringResources.getString(2131821471)}) : new StringKeyEntry(StringResources.getString(2131820639), 2131165456, StringResources.getString(2131821471), new String[]{StringResources.getString(2131821471), StringResources.getString(2131821846)}));
        arrayList2.add(random.nextBoolean() ? new StringKeyEntry(StringResources.getString(2131820640), 2131165458, StringResources.getString(2131820641), new String[]{StringResources.getString(2131820641), StringResources.getString(2131820642), StringResources.getString(2131820643), StringResources.getString(2131820644)}) : new StringKeyEntry(StringResources.getString(2131820640), 2131165457, StringResources.getString(2131820643), new String[]{StringResources.getString(2131820643), StringResources.getString(2131820642), StringResources.getString(2131820641), StringResources.getString(2131820644)}));
        arrayList2.add(RandomUtils.nextInt(2) == 0 ? new StringKeyEntry(StringResources.getString(2131820645), 2131165455, StringResources.getString(2131820646), new String[]{StringResources.getString(2131820646), StringResources.getString(2131820647), StringResources.getString(2131820648), StringResources.getString(2131820649)}) : new StringKeyEntry(StringResources.getString(2131820645), 2131165454, StringResources.getString(2131820648), new String[]{StringResources.getString(2131820648), StringResources.getString(2131820647), StringResources.getString(2131820646), StringResources.getString(2131820649)}));
        arrayList2.add(RandomUtils.nextInt(2) == 0 ? new StringKeyEntry(StringResources.getString(2131820650), 2131165455, StringResources.getString(2131820651), new String[]{StringResources.getString(2131820651), StringResources.getString(2131820652), StringResources.getString(2131820653), StringResources.getString(2131820654)}) : new StringKeyEntry(StringResources.getString(2131820650), 2131165456, StringResources.getString(2131820654), new String[]{StringResources.getString(2131820654), StringResources.getString(2131820652), StringResources.getString(2131820653), StringResources.getString(2131820651)}));
        // Three-way pick: 0 selects the last variant written on the next line, 1 the middle one,
        // and any other value the first.
        int nextInt = RandomUtils.nextInt(3);
        arrayList2.add(nextInt != 0 ? nextInt != 1 ? new StringKeyEntry(StringResources.getString(2131820655), 2131165455, StringResources.getString(2131820658), new String[]{StringResources.getString(2131820658), StringResources.getString(2131820657), StringResources.getString(2131820656), StringResources.getString(2131820659)}) : new StringKeyEntry(StringResources.getString(2131820655), 2131165457, StringResources.getString(2131820659), new String[]{StringResources.getString(2131820659), StringResources.getString(2131820657), StringResources.getString(2131820658), StringResources.getString(2131820656)}) : new StringKeyEntry(StringResources.getString(2131820655), 2131165454, StringResources.getString(2131820656), new String[]{StringResources.getString(2131820656), StringResources.getString(2131820657), StringResources.getString(2131820658), StringResources.getString(2131820659)}));

        // Shuffling before taking the first three entries chooses three of the six at random.
        List<StringKeyEntry> shuffled = CollectionUtils2.shuffledCopy(arrayList2);

        // Second pool: two entries are fixed, and the other four have random variants.
        ArrayList arrayList3 = new ArrayList();
        // There is no random choice here or in the third entry, so these two always enter the pool
        // with the same id and options.
        arrayList3.add(new StringKeyEntry(StringResources.getString(2131820660), 2131165459, StringResources.getString(2131820661), new String[]{StringResources.getString(2131820661), StringResources.getString(2131820662), StringResources.getString(2131820663), StringResources.getString(2131820664)}));
        arrayList3.add(RandomUtils.nextInt(2) == 0 ? new StringKeyEntry(StringResources.getString(2131820665), 2131165459, StringResources.getString(2131820666), new String[]{StringResources.getString(2131820666), StringResources.getString(2131820667), StringResources.getString(2131820668), StringResources.getString(2131820669)}) : new StringKeyEntry(StringResources.getString(2131820665), 2131165460, StringResources.getString(2131820668), new String[]{StringResources.getString(2131820668), StringResources.getString(2131820666), StringResources.getString(2131820667), StringResources.getString(2131820669)}));
        arrayList3.add(new StringKeyEntry(StringResources.getString(2131820670), 2131165459, StringResources.getString(2131820671), new String[]{StringResources.getString(2131820671), StringResources.getString(2131820672), StringResources.getString(2131820673), StringResources.getString(2131820674)}));
        arrayList3.add(RandomUtils.nextInt(2) == 0 ? new StringKeyEntry(StringResources.getString(2131820675), 2131165461, StringResources.getString(2131821846), new String[]{StringResources.getString(2131821846), StringResources.getString(2131821471)}) : new StringKeyEntry(StringResources.getString(2131820675), 2131165459, StringResources.getString(2131821471), new String[]{StringResources.getString(2131821471), StringResources.getString(2131821846)}));
        int nextInt2 = RandomUtils.nextInt(3);
        arrayList3.add(nextInt2 != 0 ? nextInt2 != 1 ? new StringKeyEntry(StringResources.getString(2131820676), 2131165460, StringResources.getString(2131820680), new String[]{StringResources.getString(2131820680), StringResources.getString(2131820677), StringResources.getString(2131820679), StringResources.getString(2131820678)}) : new StringKeyEntry(StringResources.getString(2131820676), 2131165461, StringResources.getString(2131820678), new String[]{StringResources.getString(2131820678), StringResources.getString(2131820677), StringResources.getString(2131820679), StringResources.getString(2131820680)}) : new StringKeyEntry(StringResources.getString(2131820676), 2131165459, StringResources.getString(2131820677), new String[]{StringResources.getString(2131820677), StringResources.getString(2131820678), StringResources.getString(2131820679), StringResources.getString(2131820680)}));
        int nextInt3 = RandomUtils.nextInt(3);
        // This entry uses the same first string as the fourth entry of the first pool, so one deck
        // can contain both, each with its own resource id.
        arrayList3.add(nextInt3 != 0 ? nextInt3 != 1 ? new StringKeyEntry(StringResources.getString(2131820645), 2131165461, StringResources.getString(2131820647), new String[]{StringResources.getString(2131820647), StringResources.getString(2131820648), StringResources.getString(2131820646), StringResources.getString(2131820649)}) : new StringKeyEntry(StringResources.getString(2131820645), 2131165459, StringResources.getString(2131820648), new String[]{StringResources.getString(2131820648), StringResources.getString(2131820647), StringResources.getString(2131820646), StringResources.getString(2131820649)}) : new StringKeyEntry(StringResources.getString(2131820645), 2131165460, StringResources.getString(2131820646), new String[]{StringResources.getString(2131820646), StringResources.getString(2131820647), StringResources.getString(2131820648), StringResources.getString(2131820649)}));

        List<StringKeyEntry> shuffled2 = CollectionUtils2.shuffledCopy(arrayList3);

        // Only indexes 0 to 2 and 0 to 1 are taken, so the deck holds five cards and the rest of
        // each pool is dropped; this needs at least three and two entries in the pools.
        arrayList.add(shuffled.get(0));
        arrayList.add(shuffled.get(1));
        arrayList.add(shuffled.get(2));
        arrayList.add(shuffled2.get(0));
        arrayList.add(shuffled2.get(1));

        // Mixes the two groups so first-pool cards are not always at positions 1 to 3;
        // Collections.shuffle uses its own default randomness, not RandomUtils.random.
        Collections.shuffle(arrayList);
    }
}
