/*
 * Builds sixteen-entry colour lists for a grid level, each entry an RPairDouble of a colour int
 * and a zero. generate picks a list by level number: 1, 2 and 4 each build their own fixed list,
 * reading ThemeResources.INSTANCE.isDarkTheme() to choose a dark or light variant, while 3 and 5
 * delegate to createDefaultItems, whose first colour depends on RandomUtils.nextInt and which
 * ignores the theme. Numbers outside 1 to 5 make generate return null, while getColumnsAndRows
 * still returns a pair for them. Nothing is stored in fields; each call that returns a list builds
 * it anew.
 */
package app.palette;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.entities.levels.RPairDouble;
import app.ui.util.RandomUtils;
import app.ui.util.ThemeResources;
import java.util.ArrayList;

/**
 * Has no fields, so instances are interchangeable and each method's result depends only on its
 * argument, the current theme and, for levels 3 and 5, the random draw.
 */
public final class MenuItemProvider implements BaseGridLayoutLevelGenerator {
    // The first colour is picked at random, the rest of the list is fixed.
    public static ArrayList createDefaultItems() {
        ArrayList arrayList = new ArrayList();
        Integer num = 0;
        // Only results 0, 1, 2 and 3 are tested; any other value returned by
        // RandomUtils.nextInt(5) takes the innermost else. For example a draw of 3 leads with the
        // 2131034314 colour, and a draw of 4 with 2131034173.
        int nextInt = RandomUtils.nextInt(5);
        // The tests nest outside-in, so the code for draw 0 sits at the bottom of the method and
        // draw 1 just above it; reading top to bottom shows the cases in reverse order.
        if (nextInt != 0) {
            if (nextInt != 1) {
                if (nextInt != 2) {
                    if (nextInt != 3) {
                        ThemeResources.INSTANCE.getClass();
                        arrayList.add(new RPairDouble(ThemeResources.getColor2(2131034173), num));
                    } else {
                        ThemeResources.INSTANCE.getClass();
                        arrayList.add(new RPairDouble(ThemeResources.getColor2(2131034314), num));
                    }
                    // Draw 3 and every value not matched above meet here, so this single copy of
                    // the tail serves two possible first colours.
                    ThemeResources.INSTANCE.getClass();
                    arrayList.add(new RPairDouble(ThemeResources.getColor2(2131035073), num));
                    arrayList.add(new RPairDouble(ThemeResources.getColor2(2131035043), num));
                    arrayList.add(new RPairDouble(ThemeResources.getColor2(2131035062), num));
                    arrayList.add(new RPairDouble(ThemeResources.getColor2(2131034241), num));
                    arrayList.add(new RPairDouble(ThemeResources.getColor2(2131034324), num));
                    arrayList.add(new RPairDouble(ThemeResources.getColor2(2131034157), num));
                    arrayList.add(new RPairDouble(ThemeResources.getColor2(2131034338), num));
                    arrayList.add(new RPairDouble(ThemeResources.getColor2(2131034221), num));
                    arrayList.add(new RPairDouble(ThemeResources.getColor2(2131035096), num));
                    arrayList.add(new RPairDouble(ThemeResources.getColor2(2131034297), num));
                    arrayList.add(new RPairDouble(ThemeResources.getColor2(2131034348), num));
                    arrayList.add(new RPairDouble(ThemeResources.getColor2(2131034309), num));
                    arrayList.add(new RPairDouble(ThemeResources.getColor2(2131034168), num));
                    arrayList.add(new RPairDouble(ThemeResources.getColor2(2131034141), num));
                    arrayList.add(new RPairDouble(ThemeResources.getColor2(2131035032), num));
                    // Each path returns on its own, so no list grows past sixteen entries.
                    return arrayList;
                }
                // Reached only for draw 2, after the innermost test has returned for draws 3 and
                // up.
                ThemeResources.INSTANCE.getClass();
                arrayList.add(new RPairDouble(ThemeResources.getColor2(2131034246), num));
                arrayList.add(new RPairDouble(ThemeResources.getColor2(2131035073), num));
                arrayList.add(new RPairDouble(ThemeResources.getColor2(2131035043), num));
                arrayList.add(new RPairDouble(ThemeResources.getColor2(2131035062), num));
                arrayList.add(new RPairDouble(ThemeResources.getColor2(2131034241), num));
                arrayList.add(new RPairDouble(ThemeResources.getColor2(2131034324), num));
                arrayList.add(new RPairDouble(ThemeResources.getColor2(2131034157), num));
                arrayList.add(new RPairDouble(ThemeResources.getColor2(2131034338), num));
                arrayList.add(new RPairDouble(ThemeResources.getColor2(2131034221), num));
                arrayList.add(new RPairDouble(ThemeResources.getColor2(2131035096), num));
                arrayList.add(new RPairDouble(ThemeResources.getColor2(2131034297), num));
                arrayList.add(new RPairDouble(ThemeResources.getColor2(2131034348), num));
                arrayList.add(new RPairDouble(ThemeResources.getColor2(2131034309), num));
                arrayList.add(new RPairDouble(ThemeResources.getColor2(2131034168), num));
                arrayList.add(new RPairDouble(ThemeResources.getColor2(2131034141), num));
                arrayList.add(new RPairDouble(ThemeResources.getColor2(2131035032), num));
                return arrayList;
            }
            // Reached only for draw 1.
            ThemeResources.INSTANCE.getClass();
            arrayList.add(new RPairDouble(ThemeResources.getColor2(2131034162), num));
            ThemeResources.INSTANCE.getClass();
            arrayList.add(new RPairDouble(ThemeResources.getColor2(2131035073), num));
            arrayList.add(new RPairDouble(ThemeResources.getColor2(2131035043), num));
            arrayList.add(new RPairDouble(ThemeResources.getColor2(2131035062), num));
            arrayList.add(new RPairDouble(ThemeResources.getColor2(2131034241), num));
            arrayList.add(new RPairDouble(ThemeResources.getColor2(2131034324), num));
            arrayList.add(new RPairDouble(ThemeResources.getColor2(2131034157), num));
            arrayList.add(new RPairDouble(ThemeResources.getColor2(2131034338), num));
            arrayList.add(new RPairDouble(ThemeResources.getColor2(2131034221), num));
            arrayList.add(new RPairDouble(ThemeResources.getColor2(2131035096), num));
            arrayList.add(new RPairDouble(ThemeResources.getColor2(2131034297), num));
            arrayList.add(new RPairDouble(ThemeResources.getColor2(2131034348), num));
            arrayList.add(new RPairDouble(ThemeResources.getColor2(2131034309), num));
            arrayList.add(new RPairDouble(ThemeResources.getColor2(2131034168), num));
            arrayList.add(new RPairDouble(ThemeResources.getColor2(2131034141), num));
            arrayList.add(new RPairDouble(ThemeResources.getColor2(2131035032), num));
            return arrayList;
        }
        // Reached only for draw 0; because the outermost test failed, none of the nested returns
        // ran.
        ThemeResources.INSTANCE.getClass();
        arrayList.add(new RPairDouble(ThemeResources.getColor2(2131034329), num));
        ThemeResources.INSTANCE.getClass();
        arrayList.add(new RPairDouble(ThemeResources.getColor2(2131035073), num));
        arrayList.add(new RPairDouble(ThemeResources.getColor2(2131035043), num));
        arrayList.add(new RPairDouble(ThemeResources.getColor2(2131035062), num));
        arrayList.add(new RPairDouble(ThemeResources.getColor2(2131034241), num));
        arrayList.add(new RPairDouble(ThemeResources.getColor2(2131034324), num));
        arrayList.add(new RPairDouble(ThemeResources.getColor2(2131034157), num));
        arrayList.add(new RPairDouble(ThemeResources.getColor2(2131034338), num));
        arrayList.add(new RPairDouble(ThemeResources.getColor2(2131034221), num));
        arrayList.add(new RPairDouble(ThemeResources.getColor2(2131035096), num));
        arrayList.add(new RPairDouble(ThemeResources.getColor2(2131034297), num));
        arrayList.add(new RPairDouble(ThemeResources.getColor2(2131034348), num));
        arrayList.add(new RPairDouble(ThemeResources.getColor2(2131034309), num));
        arrayList.add(new RPairDouble(ThemeResources.getColor2(2131034168), num));
        arrayList.add(new RPairDouble(ThemeResources.getColor2(2131034141), num));
        arrayList.add(new RPairDouble(ThemeResources.getColor2(2131035032), num));
        return arrayList;
    }

    @Override // app.game.levels.LevelDataSource
    public final ArrayList generate(int i) {
        // Levels 1, 2 and 4 each have hand-written lists; 3 and 5 share createDefaultItems, so
        // those two levels can change their first colour from one call to the next. Any other
        // number returns null, so callers passing 0, 6 or a negative number get no list at all.
        if (i == 1) {
            ArrayList arrayList = new ArrayList();
            // The theme is read once, so the whole list comes from one variant.
            boolean isDarkTheme = ThemeResources.INSTANCE.isDarkTheme();
            // One boxed zero is shared as the second value of every pair in the list.
            Integer num = 0;
            if (isDarkTheme) {
                // Dark variant for level 1. Entries repeat (slots 6 and 7 hold one colour, slots
                // 12 to 14 another), and the list keeps those repeats rather than removing them.
                // It differs from the light variant only in slots 1, 2, 8 and 9.
                arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034303)), num));
                arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034295)), num));
                arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034296)), num));
                arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034297)), num));
                arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034298)), num));
                arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034300)), num));
                arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034301)), num));
                arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034301)), num));
                arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034347)), num));
                arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034348)), num));
                arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034349)), num));
                arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034351)), num));
                arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034352)), num));
                arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034352)), num));
                arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034352)), num));
                arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034351)), num));
            } else {
                // Light variant for level 1; here slots 8 and 9 hold the same colour as slots 12
                // to 14, and slots 1 and 2 repeat slots 4 and 5.
                arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034303)), num));
                arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034298)), num));
                arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034300)), num));
                arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034297)), num));
                arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034298)), num));
                arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034300)), num));
                arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034301)), num));
                arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034301)), num));
                arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034352)), num));
                arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034352)), num));
                arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034349)), num));
                arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034351)), num));
                arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034352)), num));
                arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034352)), num));
                arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034352)), num));
                arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034351)), num));
            }
            return arrayList;
        } else if (i != 2) {
            if (i == 3) {
                // Each call draws again, so two calls for level 3 can return lists whose slot 0
                // differs.
                return createDefaultItems();
            }
            // Numbers other than 3 and 4 land here: 5 reuses the random default list, anything
            // else gets null.
            if (i != 4) {
                if (i != 5) {
                    // Null, not an empty list, for every number outside 1 to 5, for example 0, 6
                    // or -1.
                    return null;
                }
                // Level 5 gets the same random default list as level 3, drawn independently.
                return createDefaultItems();
            }
            // Level 4 list. Its dark and light variants differ only in slots 8 and 10; slots 0 to
            // 7, 9 and 11 to 15 are identical in both.
            ArrayList arrayList2 = new ArrayList();
            boolean isDarkTheme2 = ThemeResources.INSTANCE.isDarkTheme();
            Integer num2 = 0;
            if (isDarkTheme2) {
                arrayList2.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034303)), num2));
                arrayList2.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034302)), num2));
                arrayList2.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034301)), num2));
                arrayList2.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034300)), num2));
                arrayList2.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034298)), num2));
                arrayList2.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034300)), num2));
                arrayList2.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034301)), num2));
                arrayList2.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034301)), num2));
                arrayList2.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034353)), num2));
                arrayList2.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034352)), num2));
                arrayList2.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034351)), num2));
                arrayList2.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034351)), num2));
                arrayList2.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034352)), num2));
                arrayList2.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034352)), num2));
                arrayList2.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034352)), num2));
                arrayList2.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034351)), num2));
            } else {
                arrayList2.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034303)), num2));
                arrayList2.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034302)), num2));
                arrayList2.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034301)), num2));
                arrayList2.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034300)), num2));
                arrayList2.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034298)), num2));
                arrayList2.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034300)), num2));
                arrayList2.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034301)), num2));
                arrayList2.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034301)), num2));
                arrayList2.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034352)), num2));
                arrayList2.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034352)), num2));
                arrayList2.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034353)), num2));
                arrayList2.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034351)), num2));
                arrayList2.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034352)), num2));
                arrayList2.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034352)), num2));
                arrayList2.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034352)), num2));
                arrayList2.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034351)), num2));
            }
            // A new list on each call, so callers may change it without touching later results.
            return arrayList2;
        } else {
            // Level 2 list, reached as the else of the i != 2 test. The dark and light variants
            // differ only in slots 5 and 6; in both, slots 8, 12 and 13 hold one colour and slots
            // 9 and 10 another.
            ArrayList arrayList3 = new ArrayList();
            boolean isDarkTheme3 = ThemeResources.INSTANCE.isDarkTheme();
            Integer num3 = 0;
            if (isDarkTheme3) {
                arrayList3.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035079)), num3));
                arrayList3.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035077)), num3));
                arrayList3.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035076)), num3));
                arrayList3.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035074)), num3));
                arrayList3.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035073)), num3));
                arrayList3.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035072)), num3));
                arrayList3.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035071)), num3));
                arrayList3.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035033)), num3));
                arrayList3.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035035)), num3));
                arrayList3.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035043)), num3));
                arrayList3.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035043)), num3));
                arrayList3.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035033)), num3));
                arrayList3.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035035)), num3));
                arrayList3.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035035)), num3));
                arrayList3.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035036)), num3));
                arrayList3.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035044)), num3));
            } else {
                arrayList3.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035079)), num3));
                arrayList3.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035077)), num3));
                arrayList3.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035076)), num3));
                arrayList3.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035074)), num3));
                arrayList3.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035073)), num3));
                // In the light variant slot 5 repeats slot 4 and slot 6 repeats slot 3, where the
                // dark variant has two further colours.
                arrayList3.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035073)), num3));
                arrayList3.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035074)), num3));
                arrayList3.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035033)), num3));
                arrayList3.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035035)), num3));
                arrayList3.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035043)), num3));
                arrayList3.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035043)), num3));
                arrayList3.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035033)), num3));
                arrayList3.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035035)), num3));
                arrayList3.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035035)), num3));
                arrayList3.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035036)), num3));
                arrayList3.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035044)), num3));
            }
            return arrayList3;
        }
    }

    @Override // app.game.levels.LevelDataSource
    public final int getCorrectCountToWinRound(int i) {
        return 1;
    }

    @Override // app.game.levels.LevelDataSource
    public final RPairDouble getColumnsAndRows(int i) {
        // Each false side nests the next test, so the results read right to left: 1 gives (4, 4),
        // 2 gives (4, 4), 3 gives (4, 5), 4 gives (4, 4), 5 gives (4, 6), and any other number (5,
        // 10). A new pair is built on every call.
        return i != 1 ? i != 2 ? i != 3 ? i != 4 ? i != 5 ? new RPairDouble(5, 10) : new RPairDouble(4, 6) : new RPairDouble(4, 4) : new RPairDouble(4, 5) : new RPairDouble(4, 4) : new RPairDouble(4, 4);
    }
}
