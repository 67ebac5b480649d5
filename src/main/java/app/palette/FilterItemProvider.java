/*
 * Builds nine-entry colour lists for a grid level, pairing each colour int from
 * ThemeResources.getColor2 with a zero. generate maps its level number to one of two lists:
 * numbers 2 and 4 get one inline list, while every other number, including 0 and negatives, falls
 * back to createDefaultItems. Both lists read ThemeResources.INSTANCE.isDarkTheme() at call time
 * and pick a dark or light set, so the same level number can yield different colours once the
 * theme changes. No fields are kept, and the round settings from getCorrectCountToWinRound and
 * getColumnsAndRows ignore the level number.
 */
package app.palette;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.entities.levels.RPairDouble;
import app.ui.util.ThemeResources;
import java.util.ArrayList;

/**
 * Supplies the filter colours as RPairDouble entries. Every list holds nine entries whose second value
 * is 0, and each call builds a new list.
 */
public final class FilterItemProvider implements BaseGridLayoutLevelGenerator {
    /**
     * Static, so generate can reuse it for levels 1, 3, 5 and every unknown number without an
     * instance. The dark and light sets are both nine long and hold the same value only in slot 7
     * (zero-based), so editing one theme's set leaves the other theme's colours unchanged.
     */
    public static ArrayList createDefaultItems() {
        ArrayList arrayList = new ArrayList();
        // The theme is read once per call, so all nine entries come from the same set even if the
        // theme flips while the list is being filled.
        boolean isDarkTheme = ThemeResources.INSTANCE.isDarkTheme();
        // One boxed zero is shared by every pair; an Integer cannot change, so each pair still
        // holds 0.
        Integer num = 0;
        if (isDarkTheme) {
            arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034167)), num));
            arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034169)), num));
            arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034173)), num));
            arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034307)), num));
            arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034310)), num));
            arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034314)), num));
            arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034183)), num));
            arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034187)), num));
            arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034189)), num));
        } else {
            arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034169)), num));
            arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034172)), num));
            arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034175)), num));
            arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034312)), num));
            arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034314)), num));
            arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034316)), num));
            arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034184)), num));
            arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034187)), num));
            arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034190)), num));
        }
        return arrayList;
    }

    @Override // app.game.levels.LevelDataSource
    public final ArrayList generate(int i) {
        // Dispatch by level number, nested so that only 2 and 4 reach the inline lists. For
        // example generate(7) and generate(3) both return createDefaultItems(), each as a separate
        // new list, and generate(1) and generate(5) take separate returns that make the same call.
        if (i != 1) {
            if (i == 2) {
                // The i == 4 branch below adds exactly these values in this order, so editing this
                // block alone makes levels 2 and 4 diverge.
                ArrayList arrayList = new ArrayList();
                boolean isDarkTheme = ThemeResources.INSTANCE.isDarkTheme();
                Integer num = 0;
                if (isDarkTheme) {
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035072)), num));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035074)), num));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035078)), num));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034357)), num));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034360)), num));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034364)), num));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034140)), num));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034144)), num));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034146)), num));
                } else {
                    // Light set for levels 2 and 4; like the default lists, it shares only slot 7
                    // with its dark counterpart.
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035074)), num));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035077)), num));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035080)), num));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034362)), num));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034364)), num));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034366)), num));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034141)), num));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034144)), num));
                    arrayList.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034147)), num));
                }
                return arrayList;
            } else if (i == 3) {
                return createDefaultItems();
            } else {
                if (i == 4) {
                    // Repeats the level 2 branch value for value in both themes, so levels 2 and 4
                    // return equal but distinct list objects.
                    ArrayList arrayList2 = new ArrayList();
                    boolean isDarkTheme2 = ThemeResources.INSTANCE.isDarkTheme();
                    Integer num2 = 0;
                    if (isDarkTheme2) {
                        arrayList2.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035072)), num2));
                        arrayList2.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035074)), num2));
                        arrayList2.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035078)), num2));
                        arrayList2.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034357)), num2));
                        arrayList2.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034360)), num2));
                        arrayList2.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034364)), num2));
                        arrayList2.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034140)), num2));
                        arrayList2.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034144)), num2));
                        arrayList2.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034146)), num2));
                    } else {
                        arrayList2.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035074)), num2));
                        arrayList2.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035077)), num2));
                        arrayList2.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131035080)), num2));
                        arrayList2.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034362)), num2));
                        arrayList2.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034364)), num2));
                        arrayList2.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034366)), num2));
                        arrayList2.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034141)), num2));
                        arrayList2.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034144)), num2));
                        arrayList2.add(new RPairDouble(Integer.valueOf(ThemeResources.getColor2(2131034147)), num2));
                    }
                    return arrayList2;
                } else if (i != 5) {
                    return createDefaultItems();
                } else {
                    return createDefaultItems();
                }
            }
        } else {
            // Level 1 shares the default list too, built fresh on each call.
            return createDefaultItems();
        }
    }

    @Override // app.game.levels.LevelDataSource
    public final int getCorrectCountToWinRound(int i) {
        return 1;
    }

    @Override // app.game.levels.LevelDataSource
    public final RPairDouble getColumnsAndRows(int i) {
        return new RPairDouble(2, 4);
    }
}
