/*
 * Supplies image quiz challenges from one fixed six-image set, with no change per level and no
 * state kept between calls.
 */
package app.levels3;

import app.game.levels.ChallengeSource;
import app.ui.util.RandomUtils;
import app.ui.util.StringResources;
import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem;

public final class RandomImageSetPicker implements ChallengeSource {

    public final int[] imageIds = {2131166541, 2131166542, 2131166543, 2131166544, 2131166545, 2131166546};
    public final String title = StringResources.getString(2131820706);

    @Override
    public final void reset() {
    }

    @Override
    public final QuizzImageItem generate(int level) {
        // The chosen id fills both id arguments, and the whole set is passed as the choices.
        int index = RandomUtils.nextInt(0, 5);
        int id = imageIds[index];
        return new QuizzImageItem(title, id, id, imageIds);
    }
}
