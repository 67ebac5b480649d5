package app.palette;

import app.game.levels.LevelDataSource;
import app.levels6.IntPair;
import app.ui.util.ThemeResources;

import java.util.ArrayList;

/**
 * Fixed four-colour lists returned in written order. Unlike ShuffledResourceProvider, nothing is
 * shuffled or doubled, so every call for the same level and theme yields the same sequence.
 */
public final class ResourceListProvider implements LevelDataSource {

    @Override
    public final ArrayList getItems(int level) {
        ArrayList result = null;
        switch (level) {
            case 1:
            case 3: {
                ArrayList<IntPair<Integer, Integer>> items = new ArrayList<>();
                if (ThemeResources.isDarkTheme()) {
                    IntPair intPair = new IntPair(ThemeResources.getColor2R(2131034297), 0);
                    items.add(intPair);
                    intPair = new IntPair(ThemeResources.getColor2R(2131034302), 0);
                    items.add(intPair);
                    intPair = new IntPair(ThemeResources.getColor2R(2131034363), 0);
                    items.add(intPair);
                    intPair = new IntPair(ThemeResources.getColor2R(2131034366), 0);
                    items.add(intPair);
                } else {
                    IntPair intPair = new IntPair(ThemeResources.getColor2R(2131034300), 0);
                    items.add(intPair);
                    intPair = new IntPair(ThemeResources.getColor2R(2131034304), 0);
                    items.add(intPair);
                    // For levels 1 and 3 the last two resources are the same in both themes; only
                    // the first two depend on the theme.
                    intPair = new IntPair(ThemeResources.getColor2R(2131034363), 0);
                    items.add(intPair);
                    intPair = new IntPair(ThemeResources.getColor2R(2131034366), 0);
                    items.add(intPair);
                }
                result = items;
                break;
            }
            case 2:
            case 4: {
                ArrayList<IntPair<Integer, Integer>> items = new ArrayList<>();
                if (ThemeResources.isDarkTheme()) {
                    IntPair intPair = new IntPair(ThemeResources.getColor2R(2131034168), 0);
                    items.add(intPair);
                    intPair = new IntPair(ThemeResources.getColor2R(2131034174), 0);
                    items.add(intPair);
                    intPair = new IntPair(ThemeResources.getColor2R(2131034312), 0);
                    items.add(intPair);
                    intPair = new IntPair(ThemeResources.getColor2R(2131034315), 0);
                    items.add(intPair);
                } else {
                    IntPair intPair = new IntPair(ThemeResources.getColor2R(2131034169), 0);
                    items.add(intPair);
                    intPair = new IntPair(ThemeResources.getColor2R(2131034174), 0);
                    items.add(intPair);
                    intPair = new IntPair(ThemeResources.getColor2R(2131034314), 0);
                    items.add(intPair);
                    intPair = new IntPair(ThemeResources.getColor2R(2131034316), 0);
                    items.add(intPair);
                }
                result = items;
                break;
            }
            case 5: {
                ArrayList<IntPair<Integer, Integer>> items = new ArrayList<>();
                if (ThemeResources.isDarkTheme()) {
                    IntPair intPair = new IntPair(ThemeResources.getColor2R(2131034363), 0);
                    items.add(intPair);
                    intPair = new IntPair(ThemeResources.getColor2R(2131034366), 0);
                    items.add(intPair);
                    intPair = new IntPair(ThemeResources.getColor2R(2131034168), 0);
                    items.add(intPair);
                    intPair = new IntPair(ThemeResources.getColor2R(2131034312), 0);
                    items.add(intPair);
                } else {
                    IntPair intPair = new IntPair(ThemeResources.getColor2R(2131034304), 0);
                    items.add(intPair);
                    intPair = new IntPair(ThemeResources.getColor2R(2131034174), 0);
                    items.add(intPair);
                    intPair = new IntPair(ThemeResources.getColor2R(2131034316), 0);
                    items.add(intPair);
                    intPair = new IntPair(ThemeResources.getColor2R(2131034304), 0);
                    items.add(intPair);
                }
                result = items;
                break;
            }
            default:
                break;
        }
        return result;
    }

    @Override
    public final IntPair getRange(int level) {
        switch (level) {
            case 1:
                return new IntPair<>(2, 2);
            case 2:
                return new IntPair<>(2, 2);
            case 3:
                return new IntPair<>(2, 2);
            case 4:
                return new IntPair<>(2, 2);
            case 5:
                return new IntPair<>(2, 2);
            default:
                return new IntPair<>(2, 2);
        }
    }

    @Override
    public final int getSpanCount(int level) {
        return 1;
    }
}
