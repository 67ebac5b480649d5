/*
 * Same shape as ColorSetProvider, with five other four-id sets. The level selects a set, its last
 * id goes in twice and the full set is the choice list. No state changes, so reset is empty.
 */
package app.levels3;

import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem;
import app.game.levels.ChallengeSource;
import app.ui.util.StringResources;

public final class ThemeColorProvider implements ChallengeSource {
    public final int[] themeSet1 = new int[]{
            2131165819, 2131165820, 2131165821, 2131165822
    };
    public final int[] themeSet2 = new int[]{
            2131165823, 2131165824, 2131165825, 2131165826
    };
    public final int[] themeSet3 = new int[]{
            2131165827, 2131165828, 2131165829, 2131165830
    };
    public final int[] themeSet4 = new int[]{
            2131165831, 2131165832, 2131165833, 2131165834
    };
    public final int[] themeSet5 = new int[]{
            2131165835, 2131165836, 2131165837, 2131165838
    };

    /**
     * Uses the same string id as ColorSetProvider and is fetched once per provider instance.
     */
    public final String label = StringResources.getString(2131820704);

    @Override
    public final QuizzImageItem generate(int levelIndex) {
        QuizzImageItem item;
        // Levels 1 to 4 choose sets 1 to 4, and 5 or any other value, zero and negative included,
        // uses set 5. For level 2 the item gets 2131165826 twice, with themeSet2 as the choices.
        switch (levelIndex) {
            case 1: {
                item = new QuizzImageItem(label, themeSet1[3], themeSet1[3], themeSet1);
                break;
            }
            case 2: {
                item = new QuizzImageItem(label, themeSet2[3], themeSet2[3], themeSet2);
                break;
            }
            case 3: {
                item = new QuizzImageItem(label, themeSet3[3], themeSet3[3], themeSet3);
                break;
            }
            case 4: {
                item = new QuizzImageItem(label, themeSet4[3], themeSet4[3], themeSet4);
                break;
            }
            default: {
                item = new QuizzImageItem(label, themeSet5[3], themeSet5[3], themeSet5);
                break;
            }
        }
        return item;
    }

    @Override
    public final void reset() {
    }
}
