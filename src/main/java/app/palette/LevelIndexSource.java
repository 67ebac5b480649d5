/*
 * Provides the theme color values a level uses: the constructor fixes eight ThemeResources values
 * in order, and getResourceIds passes CollectionUtils2.shuffledCopy the first four for levels 1
 * and 2, the first five for levels 3 and 4, and the first six otherwise.
 */
package app.palette;

import app.kotlin.collections.CollectionUtils2;
import app.game.levels2.IndexSubsetSource;
import app.ui.util.ThemeResources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class LevelIndexSource implements IndexSubsetSource {

    public final List indices;

    public LevelIndexSource() {
        // Order matters because getSubset reads from the front; with at most six taken, the
        // entries at positions 6 and 7 are never returned by this class.
        this.indices = Arrays.asList(
                ThemeResources.colorButton,                 // 0
                ThemeResources.colorButtonText,             // 1
                ThemeResources.colorShadow,                 // 2
                ThemeResources.colorTextPrimary,            // 3
                ThemeResources.colorDivider,                // 4
                ThemeResources.colorBackground,             // 5
                ThemeResources.colorCardBack,               // 6
                ThemeResources.colorOverlay                 // 7
        );
    }

    @Override
    public List getResourceIds(int level) {
        switch (level) {
            case 1:
                return CollectionUtils2.shuffledCopy(getSubset(4));
            case 2:
                return CollectionUtils2.shuffledCopy(getSubset(4));
            case 3:
                return CollectionUtils2.shuffledCopy(getSubset(5));
            case 4:
                return CollectionUtils2.shuffledCopy(getSubset(5));
            default:
                return CollectionUtils2.shuffledCopy(getSubset(6));
        }
    }

    /**
     * Get a subset of the source list.
     *
     * @param count amount to get
     * @return a new list of the subset
     */
    private List getSubset(int count) {
        // count must not exceed the list size of eight, or indices.get throws
        // IndexOutOfBoundsException.
        List result = new ArrayList<>();

        for (int i = 0; i < count; i++) { // At beginning
            result.add(indices.get(i));
        }

        return result;
    }
}
