/*
 * Produces name-puzzle cards by taking a template text and replacing its four placeholder names
 * with four names drawn from a pool of five. Each call shuffles the shared names list in place,
 * chooses a template from RandomUtils.roll(2), and packs the text, the first shuffled name and a
 * four-name option array into a StringKeyEntry. Argument 1 uses one family of templates; every
 * other argument goes through createNamesRound, which uses another.
 */
package app.levels4;

import java.util.ArrayList;
import java.util.Collections;

import app.game.levels.QuestionSource;

import app.ui.util.RandomUtils;
import app.ui.util.StringResources;

import core.model.StringKeyEntry;

/**
 * It uses string placeholders to be dynamically replaced with shuffled names.
 */

public final class NameReplaceQuestions implements QuestionSource {
    /**
     * Filled with five names by the constructor and reordered by every shuffle; only indices 0 to
     * 3 are read, so the fifth name is left out of that round.
     */
    public final ArrayList names = new ArrayList(7);


    public NameReplaceQuestions() {
        this.names.add(StringResources.get(2131821455));
        this.names.add(StringResources.get(2131821456));
        this.names.add(StringResources.get(2131821457));
        this.names.add(StringResources.get(2131821458));
        this.names.add(StringResources.get(2131821459));
    }


    @Override
    public final StringKeyEntry getQuestion(int i) {
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    return createNamesRound();
                }
                return createNamesRound();
            }
            return createNamesRound();
        }
        ArrayList arrayList = this.names;
        Collections.shuffle(arrayList);
        int d = RandomUtils.roll(2);
        String replaceAll;
        // The placeholder replaced first receives arrayList.get(0), the same name passed as the
        // third StringKeyEntry argument. Which placeholder that is differs between templates.
        if (d == 0) {
            replaceAll = StringResources.get(2131821077).replaceAll("Charlie", (String) arrayList.get(0)).replaceAll("Daniel", (String) arrayList.get(1)).replaceAll("Andrew", (String) arrayList.get(2)).replaceAll("John", (String) arrayList.get(3));
        } else if (d == 1) {
            replaceAll = StringResources.get(2131821080).replaceAll("John", (String) arrayList.get(0)).replaceAll("Daniel", (String) arrayList.get(1)).replaceAll("Andrew", (String) arrayList.get(2)).replaceAll("Charlie", (String) arrayList.get(3));
        } else
            replaceAll = StringResources.get(2131821081).replaceAll("Charlie", (String) arrayList.get(0)).replaceAll("Daniel", (String) arrayList.get(1)).replaceAll("Andrew", (String) arrayList.get(2)).replaceAll("John", (String) arrayList.get(3));
        // The options follow the shuffled order, so the name at index 0 is always the first option
        // too.
        return new StringKeyEntry(replaceAll, 0, (String) arrayList.get(0), new String[]{(String) arrayList.get(0), (String) arrayList.get(1), (String) arrayList.get(2), (String) arrayList.get(3)});
    }


    @Override
    public final boolean isLocalized() {
        return false;
    }


    @Override
    public final void reset() {
    }


    /**
     * Works like the argument-1 branch of getQuestion but with three other templates, and it
     * reshuffles the same shared names list.
     */
    public final StringKeyEntry createNamesRound() {
        ArrayList arrayList = this.names;
        Collections.shuffle(arrayList);
        int d = RandomUtils.roll(2);
        String replaceAll;
        if (d == 0) {
            replaceAll = StringResources.get(2131821078).replaceAll("John", (String) arrayList.get(0)).replaceAll("Daniel", (String) arrayList.get(1)).replaceAll("Andrew", (String) arrayList.get(2)).replaceAll("Charlie", (String) arrayList.get(3));
        } else if (d == 1) {
            replaceAll = StringResources.get(2131821079).replaceAll("Charlie", (String) arrayList.get(0)).replaceAll("Daniel", (String) arrayList.get(1)).replaceAll("Andrew", (String) arrayList.get(2)).replaceAll("John", (String) arrayList.get(3));
        } else
            replaceAll = StringResources.get(2131821082).replaceAll("John", (String) arrayList.get(0)).replaceAll("Daniel", (String) arrayList.get(1)).replaceAll("Andrew", (String) arrayList.get(2)).replaceAll("Charlie", (String) arrayList.get(3));
        return new StringKeyEntry(replaceAll, 0, (String) arrayList.get(0), new String[]{(String) arrayList.get(0), (String) arrayList.get(1), (String) arrayList.get(2), (String) arrayList.get(3)});
    }
}
