/*
 * An empty extension of LevelView with no extra methods.
 */
package app.game.level;

import app.game.base2.LevelView;

public interface Level18View extends LevelView {
}
