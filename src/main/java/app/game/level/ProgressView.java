/*
 * A GridLevelView subtype that adds no methods.
 */
package app.game.level;

import app.game.levels.GridLevelView;

public interface ProgressView extends GridLevelView {
}
