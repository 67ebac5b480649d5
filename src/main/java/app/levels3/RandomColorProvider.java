/*
 * Returns an image-quiz item whose answer id is chosen by randomInRange(0, 5) as an index into a
 * nine-id array. That id is passed twice, with the whole array as the choices. No state is kept,
 * so reset is empty.
 */
package app.levels3;

import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem;
import app.game.levels.ChallengeSource;
import app.ui.util.RandomUtils;
import app.ui.util.StringResources;

public final class RandomColorProvider implements ChallengeSource {
    public final int[] colorIds = new int[]{
            2131166622, 2131166623, 2131166624, 2131166625,
            2131166626, 2131166627, 2131166628, 2131166629,
            2131166630
    };

    public final String label = StringResources.getString(2131820706);

    @Override
    public final QuizzImageItem generate(int levelIndex) {
        int selectedIndex = RandomUtils.randomInRange(0, 5);
        return new QuizzImageItem(label, colorIds[selectedIndex], colorIds[selectedIndex], colorIds);
    }

    @Override
    public final void reset() {
    }
}
