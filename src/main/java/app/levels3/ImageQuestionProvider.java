/*
 * Supplies image quiz items. Each generate call ignores its argument and uses
 * RandomUtils.nextInRange(0, 5) to pick an index into six image ids. It builds an item that passes
 * that one id for both id arguments, along with all six ids and a title read once at construction.
 */
package app.levels3;

import app.game.levels.ChallengeSource;
import app.ui.util.RandomUtils;
import app.ui.util.StringResources;
import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem;

public final class ImageQuestionProvider implements ChallengeSource {
    public final int[] imageIds = {2131166616, 2131166617, 2131166618, 2131166619, 2131166620, 2131166621};
    public final String title = StringResources.getString(2131820706);

    /**
     * No state carries over between generate calls, so there is nothing to clear.
     */
    @Override
    public final void reset() {
    }

    @Override
    public final QuizzImageItem generate(int i) {
        int nextInRange = RandomUtils.nextInRange(0, 5);
        int i2 = imageIds[nextInRange];
        return new QuizzImageItem(title, i2, i2, imageIds);
    }
}
