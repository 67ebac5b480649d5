/*
 * Forwards every click, whichever view it came from, to tryAdvance on the ShuffleLevel given at
 * construction, and keeps the type value alongside it.
 */
package app.cardlist;

import android.view.View;

import app.multiplayer.memory.ShuffleLevel;

public final class ActionClickListener implements View.OnClickListener {
    public final int type;
    public final ShuffleLevel level;

    public ActionClickListener(ShuffleLevel level, int type) {
        this.type = type;
        this.level = level;
    }

    @Override
    public final void onClick(View view) {
        this.level.tryAdvance();
    }
}
