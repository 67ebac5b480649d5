/*
 * Turns Android string resources into display text for game modes, levels and quotes, and adds or
 * strips left-to-right marks in text with digits. Every resource lookup goes through the getString
 * overloads, which read from the application context held by RProperties and turn any failure into
 * an empty string. Integer mode codes choose the category: getTitleForLevel, getCategory and
 * getCategoryQuote each switch on the same codes, and the generate methods pick one quote and
 * author pair at random through RRandom. The mark helpers are inverses, so restoring a formatted
 * string gives back its input when that input held no U+200E marks.
 */
package net.selvovex.smarter.utils;

import net.selvovex.entities.levels.Levels;
import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.smarter.R;

public class RStringUtils {
    /**
     * Any Throwable, including a missing context or an unknown resource id, is logged and gives ""
     * instead of crashing, so callers cannot tell a failure from a resource that is truly empty.
     */
    public static String getString(int res) {
        try {
            return RProperties.getContextOfApplication().getString(res);
        }
        catch (Throwable t) {
            RLogger.printException(t, "getString() RStringUtils", true);
            return "";
        }
    }
    /**
     * A call with exactly one String argument binds to this fixed-arity overload rather than the
     * varargs one, so a format string with a single placeholder ends up here.
     */
    public static String getString(int res, String value) {
        try {
            return RProperties.getContextOfApplication().getString(res, value);
        }
        catch (Throwable t) {
            RLogger.printException(t, "getString() RStringUtils", true);
            return "";
        }
    }
    /**
     * The cast to Object[] passes each string as its own format argument, so getString(id, "Math",
     * "3") fills %1$s and %2$s rather than handing the whole array over as one value.
     */
    public static String getString(int res, String... values) {
        try {
            return RProperties.getContextOfApplication().getString(res, (Object[]) values);
        }
        catch (Throwable t) {
            RLogger.printException(t, "getString() RStringUtils", true);
            return "";
        }
    }

    /**
     * trim() drops every char up to U+0020, so "  \t" counts as empty while a string holding only
     * a non-breaking space does not.
     */
    public static boolean isEmpty(final CharSequence str) {
        if (str == null || str.length() == 0 || str.toString().trim().length() == 0)
            return true;
        else
            return false;
    }

    /**
     * Each case formats category_level with the mode's category name and a one-based level number:
     * mode 6 with a level whose position is 0 yields the math title with "1". Mode 8, and any code
     * not listed, gives "".
     */
    public static String getTitleForLevel(int mode, int level) {
        switch (mode) {
            case 7:
                return getString(R.string.category_level, getString(R.string.category_memory), String.valueOf(Levels.INSTANCE.getPositionOfLevel(level)+1));
            case 6:
                return getString(R.string.category_level, getString(R.string.category_math), String.valueOf(Levels.INSTANCE.getPositionOfLevel(level)+1));
            case 3:
                return getString(R.string.category_level, getString(R.string.category_multitasking), String.valueOf(Levels.INSTANCE.getPositionOfLevel(level)+1));
            case 4:
                return getString(R.string.category_level, getString(R.string.category_dexterity), String.valueOf(Levels.INSTANCE.getPositionOfLevel(level)+1));
            case 1:
                return getString(R.string.category_level, getString(R.string.category_accuracy), String.valueOf(Levels.INSTANCE.getPositionOfLevel(level)+1));
            case 9:
                return getString(R.string.category_level, getString(R.string.category_color_coordination), String.valueOf(Levels.INSTANCE.getPositionOfLevel(level)+1));
            case 2:
                return getString(R.string.category_level, getString(R.string.category_attention_to_details), String.valueOf(Levels.INSTANCE.getPositionOfLevel(level)+1));
            case 5:
                return getString(R.string.category_level, getString(R.string.category_logic), String.valueOf(Levels.INSTANCE.getPositionOfLevel(level)+1));
            // Case 10 has no return for other levels and falls through to case 11, so a mode-10
            // level other than 11111 gets a daily title built from its position.
            case 10:
                // 11111 is the multiplayer game level; other levels fall through to the daily title
                if(level==11111)
                    return getString(R.string.category_multiplayer);
            // Mode 11 comes here directly, and so does mode 10 when the level is not 11111.
            case 11:
                return getString(R.string.category_level, getString(R.string.category_daily), String.valueOf(Levels.INSTANCE.getPositionOfLevel(level)+1));
            default:
                return "";
        }
    }

    /**
     * Same mode codes as getTitleForLevel, but 11 has no case here and falls to the default, so
     * the daily mode gives "" while 10 gives the multiplayer name.
     */
    public static String getCategory(int mode) {
        switch (mode) {
            case 7:
                return getString(R.string.category_memory);
            case 6:
                return getString(R.string.category_math);
            case 3:
                return getString(R.string.category_multitasking);
            case 4:
                return getString(R.string.category_dexterity);
            case 1:
                return getString(R.string.category_accuracy);
            case 9:
                return getString(R.string.category_color_coordination);
            case 2:
                return getString(R.string.category_attention_to_details);
            case 5:
                return getString(R.string.category_logic);
            case 10:
                return getString(R.string.category_multiplayer);
            default:
                return "";
        }
    }

    /**
     * When the mode has no title, getTitleForLevel returns "" and that empty string is still
     * formatted into level_locked, so the caller gets the locked text with a blank title, not an
     * empty result.
     */
    public static String getLockedTitle(int mode, int level) {
        String title = getTitleForLevel(mode, level);
        return getString(R.string.level_locked, title);
    }

    /**
     * The default branch means mode 11, and any unknown code, shows an accuracy quote rather than
     * nothing. Each call can return a different pair, because the generators pick at random.
     */
    public static RPairDouble<String, String> getCategoryQuote(int mode) {
        switch (mode) {
            case 7:
                return generateMemory();
            case 6:
                return generateMath();
            case 3:
                return generateMultitasking();
            case 4:
                return generateDexterity();
            case 1:
                return generateAccuracy();
            case 9:
                return generateColorCoordination();
            case 2:
                return generateAttentionToDetails();
            case 5:
                return generateLogic();
            case 10:
                return generateMultiplayer();
            default:
                return generateAccuracy();
        }
    }

    /**
     * Four quotes: draws of 0, 1 and 2 pick the first three, and any other value RRandom returns
     * falls to the else branch and picks the fourth.
     */
    private static RPairDouble<String, String> generateAttentionToDetails() {
        int gen = RRandom.randInt(0, 3);
        if(gen==0)
            return new RPairDouble<String, String>(getString(R.string.quote_attention_to_details_1), getString(R.string.quote_attention_to_details_1_author));

        if(gen==1)
            return new RPairDouble<String, String>(getString(R.string.quote_attention_to_details_2), getString(R.string.quote_attention_to_details_2_author));

        if(gen==2)
            return new RPairDouble<String, String>(getString(R.string.quote_attention_to_details_3), getString(R.string.quote_attention_to_details_3_author));
        else
            return new RPairDouble<String, String>(getString(R.string.quote_attention_to_details_4), getString(R.string.quote_attention_to_details_4_author));
    }

    /**
     * The generators with three quotes share one pattern: 0 and 1 pick the first two pairs, and
     * every other draw picks the third, so the else branch also covers any value outside the
     * expected range.
     */
    private static RPairDouble<String, String> generateMultitasking() {
        int gen = RRandom.randInt(0, 2);
        if(gen==0)
            return new RPairDouble<String, String>(getString(R.string.quote_multitasking_1), getString(R.string.quote_multitasking_1_author));

        if(gen==1)
            return new RPairDouble<String, String>(getString(R.string.quote_multitasking_2), getString(R.string.quote_multitasking_2_author));
        else
            return new RPairDouble<String, String>(getString(R.string.quote_multitasking_3), getString(R.string.quote_multitasking_3_author));
    }

    private static RPairDouble<String, String> generateAccuracy() {
        int gen = RRandom.randInt(0, 2);
        if(gen==0)
            return new RPairDouble<String, String>(getString(R.string.quote_accuracy_1), getString(R.string.quote_accuracy_1_author));

        if(gen==1)
            return new RPairDouble<String, String>(getString(R.string.quote_accuracy_2), getString(R.string.quote_accuracy_2_author));
        else
            return new RPairDouble<String, String>(getString(R.string.quote_accuracy_3), getString(R.string.quote_accuracy_3_author));
    }

    private static RPairDouble<String, String> generateDexterity() {
        int gen = RRandom.randInt(0, 2);
        if(gen==0)
            return new RPairDouble<String, String>(getString(R.string.quote_dexterity_1), getString(R.string.quote_dexterity_1_author));

        if(gen==1)
            return new RPairDouble<String, String>(getString(R.string.quote_dexterity_2), getString(R.string.quote_dexterity_2_author));
        else
            return new RPairDouble<String, String>(getString(R.string.quote_dexterity_3), getString(R.string.quote_dexterity_3_author));
    }

    private static RPairDouble<String, String> generateLogic() {
        int gen = RRandom.randInt(0, 2);
        if(gen==0)
            return new RPairDouble<String, String>(getString(R.string.quote_logic_1), getString(R.string.quote_logic_1_author));

        if(gen==1)
            return new RPairDouble<String, String>(getString(R.string.quote_logic_2), getString(R.string.quote_logic_2_author));
        else
            return new RPairDouble<String, String>(getString(R.string.quote_logic_3), getString(R.string.quote_logic_3_author));
    }

    private static RPairDouble<String, String> generateMath() {
        int gen = RRandom.randInt(0, 2);
        if(gen==0)
            return new RPairDouble<String, String>(getString(R.string.quote_math_1), getString(R.string.quote_math_1_author));

        if(gen==1)
            return new RPairDouble<String, String>(getString(R.string.quote_math_2), getString(R.string.quote_math_2_author));
        else
            return new RPairDouble<String, String>(getString(R.string.quote_math_3), getString(R.string.quote_math_3_author));
    }

    private static RPairDouble<String, String> generateMemory() {
        int gen = RRandom.randInt(0, 2);
        if(gen==0)
            return new RPairDouble<String, String>(getString(R.string.quote_memory_1), getString(R.string.quote_memory_1_author));

        if(gen==1)
            return new RPairDouble<String, String>(getString(R.string.quote_memory_2), getString(R.string.quote_memory_2_author));
        else
            return new RPairDouble<String, String>(getString(R.string.quote_memory_3), getString(R.string.quote_memory_3_author));
    }

    private static RPairDouble<String, String> generateColorCoordination() {
        int gen = RRandom.randInt(0, 2);
        if(gen==0)
            return new RPairDouble<String, String>(getString(R.string.quote_color_coordination_1), getString(R.string.quote_color_coordination_1_author));

        if(gen==1)
            return new RPairDouble<String, String>(getString(R.string.quote_color_coordination_2), getString(R.string.quote_color_coordination_2_author));
        else
            return new RPairDouble<String, String>(getString(R.string.quote_color_coordination_3), getString(R.string.quote_color_coordination_3_author));
    }

    /**
     * Public, unlike the category generators, so screens outside the mode switch, such as pause,
     * can request a quote directly.
     */
    public static RPairDouble<String, String> generatePause() {
        int gen = RRandom.randInt(0, 2);
        if(gen==0)
            return new RPairDouble<String, String>(getString(R.string.quote_pause_1), getString(R.string.quote_pause_1_author));

        if(gen==1)
            return new RPairDouble<String, String>(getString(R.string.quote_pause_2), getString(R.string.quote_pause_2_author));
        else
            return new RPairDouble<String, String>(getString(R.string.quote_pause_3), getString(R.string.quote_pause_3_author));
    }

    /**
     * A single random boolean chooses between the two shop quotes.
     */
    public static RPairDouble<String, String> generateShop() {
        if(RRandom.randBool())
            return new RPairDouble<String, String>(getString(R.string.quote_shop_1), getString(R.string.quote_shop_1_author));
        else
            return new RPairDouble<String, String>(getString(R.string.quote_shop_2), getString(R.string.quote_shop_2_author));
    }

    /**
     * Only one settings quote exists, so there is no random draw here.
     */
    public static RPairDouble<String, String> generateSettings() {
        return new RPairDouble<String, String>(getString(R.string.quote_settings_1), getString(R.string.quote_settings_1_author));
    }

    /**
     * Reached from getCategoryQuote for mode 10 only.
     */
    private static RPairDouble<String, String> generateMultiplayer() {
        int gen = RRandom.randInt(0, 2);
        if(gen==0)
            return new RPairDouble<String, String>(getString(R.string.quote_multiplayer_1), getString(R.string.quote_multiplayer_1_author));

        if(gen==1)
            return new RPairDouble<String, String>(getString(R.string.quote_multiplayer_2), getString(R.string.quote_multiplayer_2_author));
        else
            return new RPairDouble<String, String>(getString(R.string.quote_multiplayer_3), getString(R.string.quote_multiplayer_3_author));
    }

    // Surrounds every character with left-to-right marks when the text contains a digit
    public static String formatForceMathRTLString(String input) {
        // Starts as the input so that text without digits, or a failure inside the try, comes back
        // unchanged. For null input, toCharArray throws, the catch swallows it, and null is
        // returned.
        String finalString = input;
        try {
            StringBuilder sb = new StringBuilder();
            boolean foundNumeric = false;
            // "12+3" becomes mark,1,mark,2,mark,+,mark,3,mark: nine chars, one mark before each of
            // the four chars and one after the last.
            for (char c : input.toCharArray()) {
                // The flag short-circuits isDigit once a digit is seen. Character.isDigit also
                // accepts non-ASCII digits such as Arabic-Indic ones, so those trigger the marking
                // too.
                if(foundNumeric==false && Character.isDigit(c))
                    foundNumeric = true;
                sb.append("\u200E");
                sb.append(c);
            }
            // The closing mark puts a mark on both sides of every char, including the last.
            sb.append("\u200E");
            // The built string is kept only when a digit was seen; text with letters alone is
            // returned as is.
            finalString = (foundNumeric) ? sb.toString() : finalString;
        }
        catch (Throwable t) {
            //ignore
        }
        return finalString;
    }

    public static String restoreForceMathRTLString(CharSequence input) {
        // String.valueOf on a CharSequence resolves to valueOf(Object), so a null CharSequence
        // arrives here as the four-char text "null" and never reaches the null check below.
        return restoreForceMathRTLString(String.valueOf(input));
    }

    /**
     * Reverses formatForceMathRTLString by deleting every U+200E, including any the caller's text
     * held before formatting.
     */
    public static String restoreForceMathRTLString(String input) {
        if (input==null)
            return null;

        String finalString = input;
        try {
            finalString = finalString.replace("\u200E", "");
        }
        catch (Throwable t) {
            //ignore
        }
        return finalString;
    }

    /**
     * Success titles are the same as level titles; this only delegates, so one change to
     * getTitleForLevel changes both.
     */
    public static String getTitleForSuccess(int mode, int levelID) {
        return getTitleForLevel(mode, levelID);
    }
}
