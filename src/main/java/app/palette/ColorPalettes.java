/*
 * Builds the list of tile colors for a palette level: levels 1 to 4 each get a fixed set, and any
 * other level gets a six-entry set. Each set has a dark and a light version, chosen by
 * ThemeResources.isDarkTheme() at the time of the call. Every color is read through
 * ThemeResources.getColor and boxed as an Integer. The finished list is passed to
 * CollectionUtils2.shuffledCopy and that result is returned, so nothing is kept between calls.
 */
package app.palette;

import app.kotlin.collections.CollectionUtils2;

import app.ui.util.ThemeResources;

import java.util.ArrayList;
import java.util.List;

public final class ColorPalettes {
    /**
     * The nested tests run from the outside in. A test that fails for 1, 2, 3 or 4 drops out of
     * its block into that level's code, which sits after the closing brace, and only a value other
     * than 1 to 4 reaches the innermost block. For example, 3 passes the first two tests, fails
     * the third and runs the five-entry block for level 3. A value of 0, 5 or below zero gets the
     * six-entry list.
     */
    public static List paletteForLevel(int i) {
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        // Default palette: three colors, each added twice, giving six entries in
                        // either theme.
                        ArrayList arrayList = new ArrayList();
                        ThemeResources.INSTANCE.getClass();
                        // The theme is read once per call, so a theme switch only shows up in the
                        // next list built.
                        if (ThemeResources.isDarkTheme()) {
                            arrayList.add(Integer.valueOf(ThemeResources.getColor(2131035074)));
                            arrayList.add(Integer.valueOf(ThemeResources.getColor(2131034158)));
                            arrayList.add(Integer.valueOf(ThemeResources.getColor(2131034298)));
                            arrayList.add(Integer.valueOf(ThemeResources.getColor(2131035074)));
                            arrayList.add(Integer.valueOf(ThemeResources.getColor(2131034158)));
                            arrayList.add(Integer.valueOf(ThemeResources.getColor(2131034298)));
                        } else {
                            arrayList.add(Integer.valueOf(ThemeResources.getColor(2131034161)));
                            arrayList.add(Integer.valueOf(ThemeResources.getColor(2131035077)));
                            arrayList.add(Integer.valueOf(ThemeResources.getColor(2131034301)));
                            arrayList.add(Integer.valueOf(ThemeResources.getColor(2131034161)));
                            arrayList.add(Integer.valueOf(ThemeResources.getColor(2131035077)));
                            arrayList.add(Integer.valueOf(ThemeResources.getColor(2131034301)));
                        }
                        // As in every branch, the list built here is not returned itself; the
                        // caller gets only what shuffledCopy makes from it.
                        return CollectionUtils2.shuffledCopy(arrayList);
                    }
                    // Level 4 gets five entries, and in the dark version 2131035033 is both the
                    // first and the last.
                    ArrayList arrayList = new ArrayList();
                    ThemeResources.INSTANCE.getClass();
                    if (ThemeResources.isDarkTheme()) {
                        arrayList.add(Integer.valueOf(ThemeResources.getColor(2131035033)));
                        arrayList.add(Integer.valueOf(ThemeResources.getColor(2131034158)));
                        arrayList.add(Integer.valueOf(ThemeResources.getColor(2131034298)));
                        arrayList.add(Integer.valueOf(ThemeResources.getColor(2131035074)));
                        arrayList.add(Integer.valueOf(ThemeResources.getColor(2131035033)));
                    } else {
                        arrayList.add(Integer.valueOf(ThemeResources.getColor(2131035036)));
                        arrayList.add(Integer.valueOf(ThemeResources.getColor(2131035077)));
                        arrayList.add(Integer.valueOf(ThemeResources.getColor(2131034301)));
                        arrayList.add(Integer.valueOf(ThemeResources.getColor(2131035077)));
                        arrayList.add(Integer.valueOf(ThemeResources.getColor(2131035036)));
                    }
                    return CollectionUtils2.shuffledCopy(arrayList);
                }
                // Level 3 gets five entries with one color repeated: the dark version adds
                // 2131035074 twice and the light version adds 2131035077 twice.
                ArrayList arrayList = new ArrayList();
                ThemeResources.INSTANCE.getClass();
                if (ThemeResources.isDarkTheme()) {
                    arrayList.add(Integer.valueOf(ThemeResources.getColor(2131035074)));
                    arrayList.add(Integer.valueOf(ThemeResources.getColor(2131034158)));
                    arrayList.add(Integer.valueOf(ThemeResources.getColor(2131034298)));
                    arrayList.add(Integer.valueOf(ThemeResources.getColor(2131035074)));
                    arrayList.add(Integer.valueOf(ThemeResources.getColor(2131035033)));
                } else {
                    arrayList.add(Integer.valueOf(ThemeResources.getColor(2131034161)));
                    arrayList.add(Integer.valueOf(ThemeResources.getColor(2131035077)));
                    arrayList.add(Integer.valueOf(ThemeResources.getColor(2131034301)));
                    arrayList.add(Integer.valueOf(ThemeResources.getColor(2131035077)));
                    arrayList.add(Integer.valueOf(ThemeResources.getColor(2131035036)));
                }
                return CollectionUtils2.shuffledCopy(arrayList);
            }
            // Level 2 gets four entries whose first two are the same color. For example, the dark
            // version gives two of 2131034158, then 2131034298 and 2131035074.
            ArrayList arrayList = new ArrayList();
            ThemeResources.INSTANCE.getClass();
            if (ThemeResources.isDarkTheme()) {
                arrayList.add(Integer.valueOf(ThemeResources.getColor(2131034158)));
                arrayList.add(Integer.valueOf(ThemeResources.getColor(2131034158)));
                arrayList.add(Integer.valueOf(ThemeResources.getColor(2131034298)));
                arrayList.add(Integer.valueOf(ThemeResources.getColor(2131035074)));
            } else {
                arrayList.add(Integer.valueOf(ThemeResources.getColor(2131034161)));
                arrayList.add(Integer.valueOf(ThemeResources.getColor(2131034161)));
                arrayList.add(Integer.valueOf(ThemeResources.getColor(2131034301)));
                arrayList.add(Integer.valueOf(ThemeResources.getColor(2131035077)));
            }
            return CollectionUtils2.shuffledCopy(arrayList);
        }
        // Level 1 gets four entries, with one color placed first and last before shuffledCopy is
        // applied.
        ArrayList arrayList = new ArrayList();
        ThemeResources.INSTANCE.getClass();
        if (ThemeResources.isDarkTheme()) {
            arrayList.add(Integer.valueOf(ThemeResources.getColor(2131035074)));
            arrayList.add(Integer.valueOf(ThemeResources.getColor(2131034158)));
            arrayList.add(Integer.valueOf(ThemeResources.getColor(2131034298)));
            arrayList.add(Integer.valueOf(ThemeResources.getColor(2131035074)));
        } else {
            arrayList.add(Integer.valueOf(ThemeResources.getColor(2131035077)));
            arrayList.add(Integer.valueOf(ThemeResources.getColor(2131034161)));
            arrayList.add(Integer.valueOf(ThemeResources.getColor(2131034301)));
            arrayList.add(Integer.valueOf(ThemeResources.getColor(2131035077)));
        }
        return CollectionUtils2.shuffledCopy(arrayList);
    }
}
