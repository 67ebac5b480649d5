/*
 * Supplies image quiz challenges that switch between two fixed six-image sets according to whether
 * the level is even or odd. The initializer block fills the three fields once per instance, and
 * reset keeps no state, so each generate call is independent.
 */
package app.levels3;

import app.game.levels.ChallengeSource;
import app.ui.util.RandomUtils;
import app.ui.util.StringResources;
import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem;

public final class AlternatingImageSetPicker implements ChallengeSource {

    public final int[] oddImageIds;
    public final int[] evenImageIds;
    public final String title;

    {
        oddImageIds = new int[]{
                2131166604,
                2131166605,
                2131166606,
                2131166607,
                2131166608,
                2131166609};
        evenImageIds = new int[]{2131166631, 2131166632, 2131166633, 2131166610, 2131166611, 2131166612};
        title = StringResources.getString(2131820706);
    }


    @Override
    public final void reset() {
    }

    @Override
    public final QuizzImageItem generate(int level) {
        // Level 0 and every even level, negative ones included, use evenImageIds. Any other level
        // falls to oddImageIds, including negative odd levels, where level % 2 is -1.
        if (level % 2 == 0) {
            int index = RandomUtils.nextInt(0, 5);
            int id = evenImageIds[index];
            // Each QuizzImageItem gets the same array instance, so it must not be modified.
            return new QuizzImageItem(title, id, id, evenImageIds);
        }
        int index = RandomUtils.nextInt(0, 5);
        int id = oddImageIds[index];
        return new QuizzImageItem(title, id, id, oddImageIds);
    }
}
