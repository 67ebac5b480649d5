/*
 * A LevelView subtype with no members of its own.
 */
package app.game.level;

import app.game.base2.LevelView;

public interface Level3View extends LevelView {
}
