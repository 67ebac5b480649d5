/*
 * Builds a shuffled list of true/false picture cards that pair the woman and man strings with the
 * two drawables, plus cards for two further strings. Cards are requested in four draws of 5, 3, 3
 * and 4, for 15 in total, and then shuffled together.
 */
package app.levels4;

import connecter.ConnecterHeader;
import app.game.levels.AnswerChecker;
import app.game.levels2.GridBuilder;
import net.selvovex.smarter.R;
import app.ui.util.RandomUtils;
import app.ui.util.StringResources;

import java.util.ArrayList;
import java.util.Collections;

public final class TrueFalseRoundProvider implements AnswerChecker {

    @Override
    public final int getLevelCount() {
        return 12;
    }

    @Override
    public final ArrayList generate() {
        ArrayList picks = new ArrayList();
        // sex holds three cards: two flagged true, and one flagged false that shows the woman
        // string over the man drawable.
        ArrayList sex = new ArrayList();
        sex.add(new ConnecterHeader(StringResources.getString(R.string.woman), R.drawable.ima_you_are_a_woman, true));
        sex.add(new ConnecterHeader(StringResources.getString(R.string.man), R.drawable.ima_you_are_a_man, true));
        sex.add(new ConnecterHeader(StringResources.getString(R.string.woman), R.drawable.ima_you_are_a_man, false));
        // opposite starts as whatever GridBuilder.buildGrid returns for sex and a false card
        // showing the man string over the woman drawable. Four more cards follow: two flagged
        // true, and two with their drawables swapped and flagged false.
        ArrayList opposite = GridBuilder.buildGrid(sex, new ConnecterHeader(StringResources.getString(R.string.man), R.drawable.ima_you_are_a_woman, false));
        opposite.add(new ConnecterHeader(StringResources.getString(2131821074), R.drawable.ima_you_are_a_man, true));
        opposite.add(new ConnecterHeader(StringResources.getString(2131821073), R.drawable.ima_you_are_a_woman, true));
        opposite.add(new ConnecterHeader(StringResources.getString(2131821074), R.drawable.ima_you_are_a_woman, false));
        opposite.add(new ConnecterHeader(StringResources.getString(2131821073), R.drawable.ima_you_are_a_man, false));
        picks.addAll(RandomUtils.pickRandom(5, opposite));
        picks.addAll(RandomUtils.pickRandom(3, sex));
        // pickRandomFromBoth draws these three requested cards from both sex and opposite.
        picks.addAll(RandomUtils.pickRandomFromBoth(3, sex, opposite));
        picks.addAll(RandomUtils.pickRandom(4, opposite));
        // Shuffling the combined list hides which draw each card came from.
        Collections.shuffle(picks);
        return picks;
    }

    @Override
    public final boolean hasNextLevel() {
        return false;
    }
}
