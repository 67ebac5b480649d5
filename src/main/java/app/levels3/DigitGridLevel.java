/*
 * Builds counting questions that pair two int ids with a numeric answer as text and a fixed list
 * of six choices, "4" to "9". Levels 1 and 2 each pick one of several hard-coded variants at
 * random. Level 3 and any other value that is not 1 or 2 reuse createDigitGrid. Each question is
 * built fresh and nothing is stored, so reset has nothing to clear and isLocalized reports false.
 */
package app.levels3;

import core.model.StringKeyEntry;
import app.game.levels.QuestionSource;
import app.ui.util.RandomUtils;
import app.ui.util.StringResources;

public final class DigitGridLevel implements QuestionSource {
    @Override
    public final StringKeyEntry getQuestion(int level) {
        StringKeyEntry entry;
        switch (level) {
            case 1: {
                // Each variant ties two ids to its answer, and any value other than 0 to 3 takes
                // the last pair, with answer 7.
                int variant = RandomUtils.randomInt(4);
                int firstImage;
                int secondImage;
                int answer;
                if (variant == 0) {
                    firstImage = 2131165859;
                    secondImage = 2131165860;
                    answer = 4;
                } else if (variant == 1) {
                    firstImage = 2131165861;
                    secondImage = 2131165863;
                    answer = 5;
                } else if (variant == 2) {
                    firstImage = 2131165862;
                    secondImage = 2131165864;
                    answer = 5;
                } else if (variant == 3) {
                    firstImage = 2131165865;
                    secondImage = 2131165866;
                    answer = 6;
                } else {
                    firstImage = 2131165867;
                    secondImage = 2131165868;
                    answer = 7;
                }
                // Every answer chosen above lies between 4 and 7, so it is always one of the six
                // listed choices.
                entry = new StringKeyEntry(StringResources.getString(2131820701), firstImage, secondImage, String.valueOf(answer), new String[]{"4", "5", "6", "7", "8", "9"});
                break;
            }
            case 2: {
                int variant = RandomUtils.randomInt(4);
                int firstImage;
                int secondImage;
                int answer;
                if (variant == 0) {
                    firstImage = 2131165879;
                    secondImage = 2131165880;
                    answer = 4;
                } else if (variant == 1) {
                    firstImage = 2131165881;
                    secondImage = 2131165882;
                    answer = 5;
                } else if (variant == 2) {
                    firstImage = 2131165883;
                    secondImage = 2131165885;
                    answer = 6;
                } else if (variant != 3) {
                    firstImage = 2131165887;
                    secondImage = 2131165888;
                    answer = 7;
                } else {
                    firstImage = 2131165884;
                    secondImage = 2131165886;
                    answer = 6;
                }
                entry = new StringKeyEntry(StringResources.getString(2131820701), firstImage, secondImage, String.valueOf(answer), new String[]{"4", "5", "6", "7", "8", "9"});
                break;
            }
            case 3: {
                entry = createDigitGrid();
                break;
            }
            // Level 0, negative levels and levels above 3 all land here and share the level 3
            // generator.
            default: {
                entry = createDigitGrid();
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
     * Picks one of three pairs. answer starts at 6 and only the last branch raises it to 7. For
     * example, variant 1 yields ids 2131165904 and 2131165906 with answer "6".
     */
    public static StringKeyEntry createDigitGrid() {
        StringKeyEntry entry;
        int variant = RandomUtils.randomInt(3);
        int firstImage;
        int secondImage;
        int answer = 6;
        if (variant == 0) {
            firstImage = 2131165903;
            secondImage = 2131165905;
        } else if (variant == 1) {
            firstImage = 2131165904;
            secondImage = 2131165906;
        } else {
            firstImage = 2131165907;
            secondImage = 2131165908;
            answer = 7;
        }
        entry = new StringKeyEntry(StringResources.getString(2131820701), firstImage, secondImage, String.valueOf(answer), new String[]{"4", "5", "6", "7", "8", "9"});
        return entry;
    }
}
