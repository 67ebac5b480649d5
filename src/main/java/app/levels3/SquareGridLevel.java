/*
 * Builds counting questions that pair two int ids with an answer given as text and the same six
 * choices, "4" to "9", that DigitGridLevel uses. Levels 1 and 2 choose among hard-coded variants
 * at random, and level 3 and every other value fall back to createSquareGrid. Nothing is stored
 * between calls, so reset is empty and isLocalized returns false.
 */
package app.levels3;

import core.model.StringKeyEntry;
import app.game.levels.QuestionSource;
import app.ui.util.RandomUtils;
import app.ui.util.StringResources;

public final class SquareGridLevel implements QuestionSource {
    @Override
    public final StringKeyEntry getQuestion(int level) {
        StringKeyEntry entry;
        switch (level) {
            case 1: {
                // Answers here run from 5 to 8, and a value outside 0 to 3 takes the final pair,
                // with answer 8.
                int variant = RandomUtils.randomInt(4);
                int firstImage;
                int secondImage;
                int answer;
                if (variant == 0) {
                    firstImage = 2131165869;
                    secondImage = 2131165870;
                    answer = 5;
                } else if (variant == 1) {
                    firstImage = 2131165871;
                    secondImage = 2131165873;
                    answer = 6;
                } else if (variant == 2) {
                    firstImage = 2131165872;
                    secondImage = 2131165874;
                    answer = 6;
                } else if (variant == 3) {
                    firstImage = 2131165875;
                    secondImage = 2131165876;
                    answer = 7;
                } else {
                    firstImage = 2131165877;
                    secondImage = 2131165878;
                    answer = 8;
                }
                // The answer string always matches one of the listed choices, since every answer
                // above falls within 4 to 9.
                entry = new StringKeyEntry(StringResources.getString(2131820701), firstImage, secondImage, String.valueOf(answer), new String[]{"4", "5", "6", "7", "8", "9"});
                break;
            }
            case 2: {
                // Starts at 8 so that the last two branches, which set no answer, keep it. For
                // example, variant 5 yields ids 2131165900 and 2131165902 with answer "8".
                int answer = 8;
                int firstImage;
                int secondImage;
                // Level 2 has six variants against four in level 1: variants 0 and 1 give 6, 2 to
                // 4 give 7, and 5 or any other value gives 8.
                int variant = RandomUtils.randomInt(6);
                if (variant == 0) {
                    firstImage = 2131165889;
                    secondImage = 2131165891;
                    answer = 6;
                } else if (variant == 1) {
                    firstImage = 2131165890;
                    secondImage = 2131165892;
                    answer = 6;
                } else if (variant == 2) {
                    firstImage = 2131165893;
                    secondImage = 2131165896;
                    answer = 7;
                } else if (variant == 3) {
                    firstImage = 2131165894;
                    secondImage = 2131165897;
                    answer = 7;
                } else if (variant == 4) {
                    firstImage = 2131165895;
                    secondImage = 2131165898;
                    answer = 7;
                } else if (variant == 5) {
                    firstImage = 2131165900;
                    secondImage = 2131165902;
                } else {
                    firstImage = 2131165899;
                    secondImage = 2131165901;
                }
                entry = new StringKeyEntry(StringResources.getString(2131820701), firstImage, secondImage, String.valueOf(answer), new String[]{"4", "5", "6", "7", "8", "9"});
                break;
            }
            case 3: {
                entry = createSquareGrid();
                break;
            }
            // Level 0, negative levels and levels above 3 reuse the level 3 generator.
            default: {
                entry = createSquareGrid();
            }
        }
        return entry;
    }

    @Override
    public final boolean isLocalized() {
        return false;
    }

    @Override
    public final void reset() {}

    /**
     * answer starts at 6 and only variant 0 keeps it. Variants 1 and 2 set 7, and variant 3 or any
     * other value sets 8.
     */
    public static StringKeyEntry createSquareGrid() {
        StringKeyEntry entry;
        int variant = RandomUtils.randomInt(4);
        int firstImage;
        int secondImage;
        int answer = 6;
        if (variant == 0) {
            firstImage = 2131165915;
            secondImage = 2131165917;
        } else if (variant == 1) {
            firstImage = 2131165919;
            secondImage = 2131165921;
            answer = 7;
        } else if (variant == 2) {
            firstImage = 2131165920;
            secondImage = 2131165922;
            answer = 7;
        } else if (variant == 3) {
            firstImage = 2131165923;
            secondImage = 2131165925;
            answer = 8;
        } else {
            firstImage = 2131165924;
            secondImage = 2131165926;
            answer = 8;
        }
        // Each call returns a fresh entry with its own choice array.
        entry = new StringKeyEntry(StringResources.getString(2131820701), firstImage, secondImage, String.valueOf(answer), new String[]{"4", "5", "6", "7", "8", "9"});
        return entry;
    }
}
