/*
 * Supplies one image-quiz item per level from five fixed four-id sets. The level picks a set, that
 * set's last id is passed twice, and the whole set follows as the choices. No state changes
 * between calls, so reset does nothing.
 */
package app.levels3;

import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem;
import app.game.levels.ChallengeSource;
import app.ui.util.StringResources;

public final class ColorSetProvider implements ChallengeSource {
    public final int[] colorSet1 = new int[]{
            2131165927, 2131165928, 2131165929, 2131165930
    };
    public final int[] colorSet2 = new int[]{
            2131165931, 2131165932, 2131165933, 2131165934
    };
    public final int[] colorSet3 = new int[]{
            2131165935, 2131165936, 2131165937, 2131165938
    };
    public final int[] colorSet4 = new int[]{
            2131165939, 2131165940, 2131165941, 2131165942
    };
    public final int[] colorSet5 = new int[]{
            2131165943, 2131165944, 2131165945, 2131165946
    };

    /**
     * Looked up once when the provider is built, then shared by every item it returns.
     */
    public final String label = StringResources.getString(2131820704);

    @Override
    public final QuizzImageItem generate(int levelIndex) {
        QuizzImageItem item;
        // Levels 1 to 4 map to sets 1 to 4, and every other value, including 5, 0 or a negative
        // level, falls to set 5. Index 3 is always the last of the four ids.
        switch (levelIndex) {
            case 1: {
                item = new QuizzImageItem(label, colorSet1[3], colorSet1[3], colorSet1);
                break;
            }
            case 2: {
                item = new QuizzImageItem(label, colorSet2[3], colorSet2[3], colorSet2);
                break;
            }
            case 3: {
                item = new QuizzImageItem(label, colorSet3[3], colorSet3[3], colorSet3);
                break;
            }
            case 4: {
                item = new QuizzImageItem(label, colorSet4[3], colorSet4[3], colorSet4);
                break;
            }
            default: {
                item = new QuizzImageItem(label, colorSet5[3], colorSet5[3], colorSet5);
                break;
            }
        }
        return item;
    }

    @Override
    public final void reset() {
    }
}
