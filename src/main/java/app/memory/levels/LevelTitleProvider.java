package app.memory.levels;

import net.selvovex.entities.levels.RPairTriple;
import app.presets.LevelProvider;
import app.ui.util.StringResources;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;

public final class LevelTitleProvider implements LevelProvider {
    public final LinkedHashMap titleIds = app.kotlin.collections.U_2.f(
            new g7.p_2(2131166344, 1),
            new g7.p_2(2131166348, 2),
            new g7.p_2(2131166347, 3),
            new g7.p_2(2131166342, 4),
            new g7.p_2(2131166341, 5),
            new g7.p_2(2131166346, 6),
            new g7.p_2(2131166345, 7),
            new g7.p_2(2131166340, 8),
            new g7.p_2(2131166343, 9)
    );

    @Override
    public long getTimeLimit(int i) {
        if (i != 1) {
            return i != 2 ? 6000L : 5000L;
        }
        return 4000L;
    }

    @Override
    public int getLevelGroup(int i) {
        if (i != 1 && i != 2) {
            return i != 3 ? 0 : 3;
        }
        return 2;
    }

    @Override
    public RPairTriple createLevelConfig(int i) {
        RPairTriple config = new RPairTriple();
        ArrayList keys = new ArrayList();
        LinkedHashMap titleIds = this.titleIds;
        // Shuffled keys, cut down to the number of choices for this level
        keys.addAll((Collection) app.kotlin.collections.I_2.C((Iterable) h7.y_2.b((Iterable) titleIds.keySet()), i != 1 ? i != 2 ? i != 3 ? 0 : 9 : 6 : 4));
        config.title = StringResources.getString(2131821339, String.valueOf(titleIds.get(keys.get(0))));
        config.items = keys;
        // The first kept key is the only correct item and also supplies the value shown in the
        // title.
        config.correctItems = h7.z_2.g(new Integer[]{(Integer) keys.get(0)});
        return config;
    }
}
